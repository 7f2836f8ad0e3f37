// Stand-in for the platform's VersionSeriesDefinition: definition of a version series; the
// family it belongs to is created from its family definition.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class VersionSeriesDefinition extends PublicObjectDefinition
{
  private FamilyDefinition m_FamilyDefinition = null;

  public VersionSeriesDefinition(LibrarySession session)
  {
    super("VERSIONSERIES", session);
  }

  public void setFamilyDefinition(FamilyDefinition fd)
  {
    m_FamilyDefinition = fd;
  }

  void applyTo(LibraryObject series) throws IfsException
  {
    super.applyTo(series);
    Family family = (Family) series.m_Session.create(m_FamilyDefinition);
    family.put("PRIMARYVERSIONSERIES", AttributeValue.newAttributeValue(series));
    series.m_Session.store(family);
    series.put("FAMILY", AttributeValue.newAttributeValue(family));
    series.put("NAME", family.getAttributeByUpperCaseName("NAME"));
  }
}
