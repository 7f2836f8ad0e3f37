// Stand-in for the platform's PublicObject: an object users see and file in folders, with an
// ACL, an owner and dates.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PublicObject extends LibraryObject
{
  public AccessControlList getAcl() throws IfsException
  {
    return (AccessControlList) ref("ACL");
  }

  public void setAcl(AccessControlList acl) throws IfsException
  {
    setAttribute("ACL", AttributeValue.newAttributeValue(acl));
  }

  public void setSecuringPublicObject(PublicObject po) throws IfsException
  {
    setAttribute("SECURINGPUBLICOBJECT", AttributeValue.newAttributeValue(po));
  }

  public void setName(String name) throws IfsException
  {
    setAttribute("NAME", AttributeValue.newAttributeValue(name));
  }

  /** A path of the object through the folders holding it; null when no folder holds it. */
  public String getAnyFolderPath() throws IfsException
  {
    String delimiter = m_Session.getFolderPathDelimiter();
    if (m_Id.toString().equals(m_Session.getRepositoryParameter("ROOTFOLDER")))
    {
      return delimiter;
    }
    LibraryObject[] folders = m_Session.select("o.ID IN (SELECT r.LEFTOBJECT FROM IFS_OBJECTS r"
        + " WHERE r.CLASSNAME = ? AND r.RIGHTOBJECT = ?)", new Object[] { "FOLDERPATHRELATIONSHIP", m_Id });
    String path = folders.length == 0 ? null : ((PublicObject) folders[0]).getAnyFolderPath();
    return path == null ? null : (path.endsWith(delimiter) ? path : path + delimiter) + getName();
  }

  /** A new object with this one's attributes (and content), changed by the definition. */
  public PublicObject copy(PublicObjectDefinition def) throws IfsException
  {
    return (PublicObject) m_Session.work(() -> {
      String classname = def == null ? null : def.getClassname();
      LibraryObject copy = m_Session.newObject(classname == null ? m_Classname : classname);
      copy.m_Attributes.putAll(m_Attributes);
      copied(copy);
      return m_Session.create(def == null ? new PublicObjectDefinition() : def, copy);
    });
  }
}
