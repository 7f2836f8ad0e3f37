// Stand-in for the platform's NodeConfiguration: a node of the domain, with ACTIVE, its LOCATOR
// (where its node guardian listens) and two property bundles, SERVICES and SERVERS, whose values
// are bundles describing each service and server the node runs.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class NodeConfiguration extends PublicObject
{
  public boolean isActive() throws IfsException
  {
    AttributeValue active = getAttributeByUpperCaseName("ACTIVE");
    return !active.isNullValue() && active.getBoolean(m_Session);
  }

  public void setActive(boolean active) throws IfsException
  {
    setAttribute("ACTIVE", AttributeValue.newAttributeValue(active));
  }

  public String getLocator() throws IfsException
  {
    return getAttributeByUpperCaseName("LOCATOR").getString(m_Session);
  }

  public void setLocator(String locator) throws IfsException
  {
    setAttribute("LOCATOR", AttributeValue.newAttributeValue(locator));
  }

  public PropertyBundle getServices() throws IfsException
  {
    return (PropertyBundle) ref("SERVICES");
  }

  public PropertyBundle getServers() throws IfsException
  {
    return (PropertyBundle) ref("SERVERS");
  }
}
