// Stand-in for the platform's VersionDescription: one version (number, public object) of a
// version series.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class VersionDescription extends PublicObject
{
  public Family getFamily() throws IfsException
  {
    return (Family) ref("VERSIONSERIES").ref("FAMILY");
  }
}
