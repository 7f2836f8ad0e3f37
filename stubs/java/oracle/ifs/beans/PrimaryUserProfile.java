// Stand-in for the platform's PrimaryUserProfile: a user's main profile, naming the home folder.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class PrimaryUserProfile extends UserProfile
{
  public Folder getHomeFolder() throws IfsException
  {
    return (Folder) ref("HOMEFOLDER");
  }
}
