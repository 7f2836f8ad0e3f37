// Stand-in for the platform's PrimaryUserProfile: a user's main profile, naming the home folder.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PrimaryUserProfile extends UserProfile
{
  public Folder getHomeFolder() throws IfsException
  {
    return (Folder) ref("HOMEFOLDER");
  }

  /** An imported profile becomes its user's primary user profile. */
  public void postImport() throws IfsException
  {
    LibraryObject user = ref("DIRECTORYUSER");
    user.put("PRIMARYUSERPROFILE", AttributeValue.newAttributeValue(this));
    m_Session.store(user);
  }
}
