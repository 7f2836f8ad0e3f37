// Stand-in for the platform's EmailUserProfile: a user's e-mail settings, naming the user
// (DIRECTORYUSER).
package oracle.ifs.protocols.email.beans;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.UserProfile;
import oracle.ifs.common.IfsException;

public class EmailUserProfile extends UserProfile
{
  public DirectoryUser getDirectoryUser() throws IfsException
  {
    return (DirectoryUser) getAttributeByUpperCaseName("DIRECTORYUSER").getDirectoryObject(getSession());
  }
}
