// Stand-in for the platform's AccessControlList: an ACL set on public objects; the system ACLs
// (Published, Public, Protected, Private) are seeded with the repository, without entries. Each
// entry (AccessControlEntry, its LEFTOBJECT this ACL) grants or revokes access to a grantee.
package oracle.ifs.beans;

import oracle.ifs.common.AccessLevel;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class AccessControlList extends PublicObject
{
  public AccessControlEntry grantAccess(AccessControlEntryDefinition def) throws IfsException
  {
    return addEntry(def, true);
  }

  public AccessControlEntry revokeAccess(AccessControlEntryDefinition def) throws IfsException
  {
    return addEntry(def, false);
  }

  private AccessControlEntry addEntry(AccessControlEntryDefinition def, boolean granted) throws IfsException
  {
    def.setAttribute("LEFTOBJECT", AttributeValue.newAttributeValue(this));
    def.setAttribute("GRANTED", AttributeValue.newAttributeValue(granted));
    return (AccessControlEntry) m_Session.create(def);
  }

  public AccessControlEntry[] getAccessControlEntrys() throws IfsException
  {
    LibraryObject[] found = m_Session.select("o.CLASSNAME = ? AND o.LEFTOBJECT = ?",
                                             new Object[] { "ACCESSCONTROLENTRY", m_Id });
    AccessControlEntry[] entries = new AccessControlEntry[found.length];
    System.arraycopy(found, 0, entries, 0, found.length);
    return entries;
  }

  /** The access the entries grant the session's user, less what they revoke from it. */
  public AccessLevel getGrantedAccessLevel() throws IfsException
  {
    long granted = 0;
    long revoked = 0;
    AccessControlEntry[] entries = getAccessControlEntrys();
    for (int i = 0; i < entries.length; i++)
    {
      if (entries[i].ref("RIGHTOBJECT") != null && entries[i].ref("RIGHTOBJECT").equals(m_Session.getUser()))
      {
        if (entries[i].getAttributeByUpperCaseName("GRANTED").getBoolean(m_Session))
        {
          granted |= entries[i].getAccessLevel();
        }
        else
        {
          revoked |= entries[i].getAccessLevel();
        }
      }
    }
    return new AccessLevel(granted & ~revoked);
  }

  void freeing() throws IfsException
  {
    super.freeing();
    AccessControlEntry[] entries = getAccessControlEntrys();
    for (int i = 0; i < entries.length; i++)
    {
      m_Session.delete(entries[i]);
    }
  }
}
