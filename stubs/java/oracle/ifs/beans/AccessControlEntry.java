// Stand-in for the platform's AccessControlEntry: one entry of an ACL (LEFTOBJECT), granting or
// revoking (GRANTED) to a grantee (RIGHTOBJECT) its distinct access level and the access levels
// of its permission bundles.
package oracle.ifs.beans;

import oracle.ifs.common.AccessLevel;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class AccessControlEntry extends SystemObject
{
  /** The access level given besides the permission bundles; 0 when none. */
  public AccessLevel getDistinctAccessLevel() throws IfsException
  {
    AttributeValue level = getAttributeByUpperCaseName("DISTINCTACCESSLEVEL");
    return new AccessLevel(level.isNullValue() ? 0 : level.getLong(m_Session));
  }

  long getAccessLevel() throws IfsException
  {
    long level = getDistinctAccessLevel().toLong();
    SystemObject[] bundles = getAttributeByUpperCaseName("PERMISSIONBUNDLES").getSystemObjectArray(m_Session);
    for (int i = 0; i < bundles.length; i++)
    {
      level |= ((PermissionBundle) bundles[i]).getAccessLevel();
    }
    return level;
  }
}
