// Stand-in for the platform's DirectoryUser: a user of the repository; its password is kept by
// the service's credential table.
// A user without a primary user profile is a phantom (ghost) user, as an import creates one for a
// user that content refers to. A freed user leaves no dangling reference: the attributes of other
// objects that refer to it (owner, creator and the like) are handed to the session's user.
package oracle.ifs.beans;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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

  /** Also hands the references of other objects to the session's user and drops the password. */
  void freeing() throws IfsException
  {
    super.freeing();
    Long to = m_Session.getUser().getId();
    LibraryObject[] objects = m_Session.select("o.ID <> ?", new Object[] { m_Id });
    for (int i = 0; i < objects.length; i++)
    {
      boolean changed = false;
      for (Object o : objects[i].m_Attributes.entrySet().toArray())
      {
        Map.Entry entry = (Map.Entry) o;
        AttributeValue value = (AttributeValue) entry.getValue();
        if (!Attribute.attributeDataTypeIsObjectType(value.getDataType()))
        {
          continue;
        }
        List ids = Arrays.asList(value.getLongObjectArray(m_Session));
        if (Collections.replaceAll(ids, m_Id, to))
        {
          objects[i].put((String) entry.getKey(), value.isArrayType()
            ? AttributeValue.newAttributeValue((Long[]) ids.toArray(new Long[0]), value.getDataType())
            : AttributeValue.newAttributeValue(to, value.getDataType()));
          changed = true;
        }
      }
      if (changed)
      {
        m_Session.store(objects[i]);
      }
    }
    m_Session.execute("DELETE FROM IFSCREDENTIALMANAGER WHERE UPPER(NAME) = UPPER(?)", new Object[] { getName() });
  }
}
