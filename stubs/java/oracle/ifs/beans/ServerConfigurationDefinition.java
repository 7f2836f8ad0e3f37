// Stand-in for the platform's ServerConfigurationDefinition: definition of a server
// configuration (a property bundle of IFS.SERVER.* settings), unique by name.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class ServerConfigurationDefinition extends PropertyBundleDefinition
{
  public ServerConfigurationDefinition(LibrarySession session)
  {
    super("SERVERCONFIGURATION", session);
  }

  void finish(LibraryObject lo) throws IfsException
  {
    super.finish(lo);
    PropertyBundleDefinition.checkUniqueName(lo);
  }
}
