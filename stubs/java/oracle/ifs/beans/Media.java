// Stand-in for the platform's Media: where document content is kept, here the database table
// named by its CONTENTTABLE attribute (one seeded media: its table IFS_CONTENTS).
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class Media extends SchemaObject
{
  String getContentTable() throws IfsException
  {
    return getAttributeByUpperCaseName("CONTENTTABLE").getString(m_Session);
  }
}
