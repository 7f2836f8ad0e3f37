// Stand-in for the platform's Family: the versions of one document; it resolves to the public
// object of its primary version series' latest version.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class Family extends PublicObject
{
  public VersionSeries getPrimaryVersionSeries() throws IfsException
  {
    return (VersionSeries) ref("PRIMARYVERSIONSERIES");
  }

  public PublicObject getResolvedPublicObject() throws IfsException
  {
    VersionDescription last = (VersionDescription) getPrimaryVersionSeries().ref("LASTVERSIONDESCRIPTION");
    return last == null ? null : (PublicObject) last.ref("PUBLICOBJECT");
  }
}
