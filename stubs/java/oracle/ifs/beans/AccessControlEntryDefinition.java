// Stand-in for the platform's AccessControlEntryDefinition: the grantee and the permission
// bundles of an ACL entry to grant or revoke.
package oracle.ifs.beans;

import java.util.Vector;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class AccessControlEntryDefinition extends LibraryObjectDefinition
{
  private final Vector m_PermissionBundles = new Vector();

  public AccessControlEntryDefinition(LibrarySession session)
  {
    super("ACCESSCONTROLENTRY", session);
  }

  public void setGrantee(DirectoryObject grantee)
  {
    setAttribute("RIGHTOBJECT", AttributeValue.newAttributeValue(grantee));
  }

  public void addPermissionBundle(PermissionBundle bundle)
  {
    m_PermissionBundles.addElement(bundle);
  }

  void applyTo(LibraryObject entry) throws IfsException
  {
    super.applyTo(entry);
    entry.put("PERMISSIONBUNDLES", AttributeValue.newAttributeValue(
        (PermissionBundle[]) m_PermissionBundles.toArray(new PermissionBundle[0])));
  }
}
