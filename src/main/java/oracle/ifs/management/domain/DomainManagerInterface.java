package oracle.ifs.management.domain;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.remoted.Remoteable;

/** 

The <CODE>DomainManagerInterface</CODE> interface is implemented by all 
Oracle iFS Domain Managers. A Domain Manager provides management services 
to the nodes of an Oracle iFS Domain

**/

public interface DomainManagerInterface extends Remoteable {


/**

Returns the locators of nodes currently connected to the Domain.

@return
The locators of nodes currently connected to the Domain.

@exception IfsException

**/

public String[] getNodeLocators() throws IfsException;

/**

Returns the manager interface of a given node.

@param nodeLocator
The locator of a node. The <CODE>getNodeLocators()</CODE> method on the 
<CODE>DomainManagerInterface</CODE> returns the identifiers of all currently 
connected nodes.

@return
A manager interface for the subject node.

@exception IfsException

**/

public NodeManagerInterface getNodeManager(String nodeLocator) throws IfsException;

/**

Returns the names of all available service configurations.

Returns only the names of the service configurations rather than the configuration 
data for the service Use the <CODE>getServiceConfiguration(name)</CODE> method to 
retrieve the actual configuration for any named service.

@return
The names of all available service configurations.

@exception IfsException

**/

public String[] getServiceConfigurationNames() throws IfsException;

/**

Returns the service configuration of a named service.

@param name
The name of the service.

@return
The configuration data.

@exception IfsException

**/

public AttributeValue[] getServiceConfiguration(String name) throws IfsException;

/**

Returns the default service configuration template.

@return
The default service configuration.

@exception IfsException

**/

public AttributeValue[] getDefaultServiceConfiguration() throws IfsException;

/**

Returns a list of all available server configurations.

@return
The names of the available server configurations.

@exception IfsException

**/

public String[] getServerConfigurationNames() throws IfsException;

/**

Returns the server configuration of a named server.

@param name
The name of the server configuration.

@return
A <CODE>ParameterTable</CODE> containing the various parameters that configure a server.

@exception IfsException

**/

public ParameterTable getServerConfiguration(String name) throws IfsException;


/**

 Returns paths to extended resource bundles.

@return
An array of paths to extended bundle locations. This is used by the 
<CODE>oracle.ifs.logging.Logger</CODE> class to load for messages. If <CODE>null</CODE> is 
returned, it indicates that there are no extended bundles.

@exception IfsException 

**/

public String[] getExtendedResourceBundles() throws IfsException;

 
}
