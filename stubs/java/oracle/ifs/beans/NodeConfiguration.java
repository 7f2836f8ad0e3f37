// Stand-in for the platform's NodeConfiguration: a node of the domain, with ACTIVE, its LOCATOR
// (where its node guardian listens) and two property bundles, SERVICES and SERVERS, whose values
// are bundles describing each service and server the node runs.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class NodeConfiguration extends PublicObject
{
  public String getLocator() throws IfsException
  {
    return getAttributeByUpperCaseName("LOCATOR").getString(m_Session);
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
