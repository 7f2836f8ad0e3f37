// Stand-in for the platform's NodeConfigurationDefinition: definition of a node configuration
// (NAME, ACTIVE, LOCATOR and the SERVICES and SERVERS bundles, set as attributes), unique by name.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class NodeConfigurationDefinition extends PublicObjectDefinition
{
  public NodeConfigurationDefinition(LibrarySession session)
  {
    super("NODECONFIGURATION", session);
  }

  void finish(LibraryObject lo) throws IfsException
  {
    super.finish(lo);
    PropertyBundleDefinition.checkUniqueName(lo);
  }
}
