// Stand-in for the platform's VersionDescriptionDefinition: definition of a new version: the
// public object that is the version (existing, or created from a definition) and the version
// series (a new one from its definition, or the series that makes the new version).
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class VersionDescriptionDefinition extends PublicObjectDefinition
{
  private VersionSeriesDefinition m_VersionSeriesDefinition = null;
  private PublicObject m_PublicObject = null;
  private PublicObjectDefinition m_PublicObjectDefinition = null;
  VersionSeries m_VersionSeries = null;

  public VersionDescriptionDefinition(LibrarySession session)
  {
    super("VERSIONDESCRIPTION", session);
  }

  public void setVersionSeriesDefinition(VersionSeriesDefinition vsd)
  {
    m_VersionSeriesDefinition = vsd;
  }

  public void setPublicObject(PublicObject po)
  {
    m_PublicObject = po;
  }

  public void setPublicObjectDefinition(PublicObjectDefinition pod)
  {
    m_PublicObjectDefinition = pod;
  }

  void applyTo(LibraryObject version) throws IfsException
  {
    super.applyTo(version);
    LibrarySession session = version.m_Session;
    VersionSeries series = m_VersionSeries != null ? m_VersionSeries
      : (VersionSeries) session.create(m_VersionSeriesDefinition);
    PublicObject po = m_PublicObject != null ? m_PublicObject
      : (PublicObject) session.create(m_PublicObjectDefinition);
    VersionDescription last = (VersionDescription) series.ref("LASTVERSIONDESCRIPTION");
    long number = last == null ? 1 : last.getAttributeByUpperCaseName("VERSIONNUMBER").getLong(session) + 1;
    version.put("NAME", po.getAttributeByUpperCaseName("NAME"));
    version.put("VERSIONSERIES", AttributeValue.newAttributeValue(series));
    version.put("PUBLICOBJECT", AttributeValue.newAttributeValue(po));
    version.put("VERSIONNUMBER", AttributeValue.newAttributeValue(number));
    po.put("FAMILY", series.getAttributeByUpperCaseName("FAMILY"));
    session.store(po);
    series.put("LASTVERSIONDESCRIPTION", AttributeValue.newAttributeValue(version));
    series.put("RESERVOR", null);
    series.put("PENDINGPUBLICOBJECT", null);
    session.store(series);
  }
}
