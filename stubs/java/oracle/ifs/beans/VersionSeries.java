// Stand-in for the platform's VersionSeries: a line of versions of a family; reserving it lets
// its reservor add the next version (or set a pending object).
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class VersionSeries extends PublicObject
{
  public DirectoryUser getReservor() throws IfsException
  {
    return (DirectoryUser) ref("RESERVOR");
  }

  /** Reserves the series for the session's user. */
  public void reserveNext(PublicObject pendingObject, String comment) throws IfsException
  {
    setAttribute("RESERVOR", AttributeValue.newAttributeValue(m_Session.getUser()));
    if (pendingObject != null)
    {
      setPendingPublicObject(pendingObject);
    }
  }

  /** Adds the next version; it ends the reservation. */
  public VersionDescription newVersion(VersionDescriptionDefinition vdd) throws IfsException
  {
    vdd.m_VersionSeries = this;
    return (VersionDescription) m_Session.createPublicObject(vdd);
  }

  public PublicObject getPendingPublicObject() throws IfsException
  {
    return (PublicObject) ref("PENDINGPUBLICOBJECT");
  }

  public void setPendingPublicObject(PublicObject po) throws IfsException
  {
    setAttribute("PENDINGPUBLICOBJECT", AttributeValue.newAttributeValue(po));
  }
}
