// Stand-in for the platform's PublicObject: an object users see and file in folders, with an
// ACL, an owner and dates.
package oracle.ifs.beans;

import oracle.ifs.common.AccessLevel;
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

  /**
   * True when the session may do all of the access level: in administration mode, without an ACL
   * or with an ACL without entries (such as the seeded system ACLs); else as its entries say.
   */
  public boolean checkEffectiveAccess(AccessLevel level) throws IfsException
  {
    AccessControlList acl = getAcl();
    return m_Session.isAdministrationMode() || acl == null || acl.getAccessControlEntrys().length == 0
      || (acl.getGrantedAccessLevel().toLong() & level.toLong()) == level.toLong();
  }

  public void setOwner(DirectoryUser owner) throws IfsException
  {
    setAttribute("OWNER", AttributeValue.newAttributeValue(owner));
  }

  /** Lock state 1 (locked) or 0 (unlocked), in the attribute LOCKSTATE. */
  public void lock() throws IfsException
  {
    setAttribute("LOCKSTATE", AttributeValue.newAttributeValue(1));
  }

  public void unlock() throws IfsException
  {
    setAttribute("LOCKSTATE", AttributeValue.newAttributeValue(0));
  }

  /** The FLAGS attribute; 0 when unset. */
  public int getFlags() throws IfsException
  {
    AttributeValue flags = getAttributeByUpperCaseName("FLAGS");
    return flags.isNullValue() ? 0 : flags.getInteger(m_Session);
  }

  /** The number of relationships of the class that have this object on their right. */
  public int getLeftwardRelationshipsCount(String classname) throws IfsException
  {
    return m_Session.select("o.CLASSNAME = ? AND o.RIGHTOBJECT = ?",
                            new Object[] { classname.toUpperCase(), m_Id }).length;
  }

  /** The folders holding this object. */
  public Folder[] getFolderReferences() throws IfsException
  {
    LibraryObject[] found = m_Session.select("o.ID IN (SELECT r.LEFTOBJECT FROM IFS_OBJECTS r"
        + " WHERE r.CLASSNAME = ? AND r.RIGHTOBJECT = ?)", new Object[] { "FOLDERPATHRELATIONSHIP", m_Id });
    Folder[] folders = new Folder[found.length];
    System.arraycopy(found, 0, folders, 0, found.length);
    return folders;
  }

  /** A path of the object through the first folder holding it ("/" for the root); null when none does. */
  public String getAnyFolderPath() throws IfsException
  {
    if (m_Id.equals(m_Session.getRootFolder().getId()))
    {
      return m_Session.getFolderPathDelimiter();
    }
    Folder[] folders = getFolderReferences();
    String parent = folders.length == 0 ? null : folders[0].getAnyFolderPath();
    return parent == null ? null
      : (parent.endsWith(m_Session.getFolderPathDelimiter()) ? parent : parent + m_Session.getFolderPathDelimiter()) + getName();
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
