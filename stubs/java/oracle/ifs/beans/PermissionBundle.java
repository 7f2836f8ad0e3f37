// Stand-in for the platform's PermissionBundle: a named access level (ACCESSLEVEL, bits as in
// AccessLevel) that ACL entries grant or revoke. The repository is seeded with the bundles below.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PermissionBundle extends SystemObject
{
  /** Name and access level of the seeded bundles. */
  private static final Object[][] BUNDLES = {
    { "Discover", Long.valueOf(1) }, { "Read", Long.valueOf(3) }, { "Write", Long.valueOf(15) },
    { "Delete", Long.valueOf(17) }, { "All", Long.valueOf(31) },
  };

  long getAccessLevel() throws IfsException
  {
    return getAttributeByUpperCaseName("ACCESSLEVEL").getLong(m_Session);
  }

  static void createBundles(LibrarySession session) throws IfsException
  {
    for (int i = 0; i < BUNDLES.length; i++)
    {
      LibraryObjectDefinition def = new LibraryObjectDefinition("PERMISSIONBUNDLE", session);
      def.setName((String) BUNDLES[i][0]);
      def.setAttribute("ACCESSLEVEL", AttributeValue.newAttributeValue(((Long) BUNDLES[i][1]).longValue()));
      session.create(def);
    }
  }
}
