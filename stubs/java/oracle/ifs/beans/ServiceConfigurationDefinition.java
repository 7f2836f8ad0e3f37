// Stand-in for the platform's ServiceConfigurationDefinition: definition of a service
// configuration (a property bundle of IFS.SERVICE.* settings), unique by name.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class ServiceConfigurationDefinition extends PropertyBundleDefinition
{
  public ServiceConfigurationDefinition(LibrarySession session)
  {
    super("SERVICECONFIGURATION", session);
  }

  void finish(LibraryObject lo) throws IfsException
  {
    super.finish(lo);
    PropertyBundleDefinition.checkUniqueName(lo);
  }
}
