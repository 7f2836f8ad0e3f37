// Stand-in for the platform's DirectoryUser: a user of the repository; its password is kept by
// the service's credential table.
// A user without a primary user profile is a phantom (ghost) user, as an import creates one for a
// user that content refers to.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

public class DirectoryUser extends DirectoryObject
{
  public boolean isSystemAdminEnabled() throws IfsException
  {
    AttributeValue value = getAttributeByUpperCaseName("ADMINENABLED");
    return !value.isNullValue() && value.getBoolean(m_Session);
  }

  /** The user's primary user profile; IfsException 10104 for a phantom user, which has none. */
  public PrimaryUserProfile getPrimaryUserProfile() throws IfsException
  {
    PrimaryUserProfile profile = m_Session.getPrimaryUserProfile(this);
    if (profile == null)
    {
      throw new IfsException(LibraryService.OBJECT_NOT_FOUND, new Object[] { "PRIMARYUSERPROFILE", getName() });
    }
    return profile;
  }

  /** The profile refers to its user and is exported with it by the user tools only. */
  void exporting(S_ExportedLibraryObjectDefinition def) throws IfsException
  {
    AttributeValue none = AttributeValue.newAttributeValue((LibraryObject) null);
    none.setName("PRIMARYUSERPROFILE");
    def.setSystemSetAttribute(none);
  }

  /** Also drops the user's password. */
  void freeing() throws IfsException
  {
    super.freeing();
    m_Session.execute("DELETE FROM IFSCREDENTIALMANAGER WHERE UPPER(NAME) = UPPER(?)", new Object[] { getName() });
  }
}
