package oracle.ifs.management.domain;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

/**

A DomainManager instance is acquired by an operator as a result of connecting to a 
Domain Controller by invoking connect(oracle.ifs.common.Credential) method on an 
existing Domain Controller Connection instance.

@see
oracle.ifs.management.domain.DomainControllerInterface

**/


public class DomainManager implements DomainManagerInterface {


/**
 * @undocumented
 * @associates "DomainController"
 * @supplierCardinality 1
 */
private DomainController m_DomainController;
 
/**

This string contains the user's connect credential.

@supplierCardinality 1

**/

private String m_SchemaPassword;

/**

Accessible constructor.

@param domainController
The subject Domain Controller.

@param schemaPassword
The Oracle database connect password.

@exception IfsException

**/

protected DomainManager(DomainController domainController, String schemaPassword) throws IfsException {
	// The controller and password are kept exactly as given for the life of this manager; no null
	// check is made here.
	m_DomainController = domainController;
	// Every configuration call below forwards this password, so callers of the manager never
	// supply it themselves.
	m_SchemaPassword = schemaPassword;
}

/**

Returns the locators of currently connected nodes.

@return
The locators of nodes currently connected to the domain.

@exception IfsException 

**/

public String[] getNodeLocators() throws IfsException {
	try {
		String[] result = m_DomainController.getNodeLocators();
		return(result);
	}
	catch (Exception e) {
		// Any failure, including an IfsException from the controller, is rewrapped here; each
		// method uses its own code so a log shows which operation failed.
		throw new IfsException(45120, e);
	}
}

/**

Returns the manager interface of a given node.

@param locator
The locator of a node. The <CODE>getNodeLocators()</CODE> method on the <CODE>DomainManager</CODE> interface returns currently 
connected node locators.

@return
The manager interface of the given node.

@exception IfsException

**/

public NodeManagerInterface getNodeManager(String locator) throws IfsException {
	try {
		// Node lookups pass no password, unlike the configuration calls below.
		NodeManagerInterface result = m_DomainController.getNodeManager(locator);
		return(result);
	}
	catch (Exception e) {
		// The locator is passed as the message argument so the failing node can be identified.
		throw new IfsException(45121, new Object[]{locator}, e);
	}
}

/**

Returns the names of all available service configurations.

The actual configuration data is not returned, simply the names of the service configurations. 
The <CODE>getServiceConfiguration(String serviceName)</CODE> method, which can be used to 
retrieve the actual configuration of any named service.

@return
The names of all available service configurations.

@exception IfsException 

**/

public String[] getServiceConfigurationNames() throws IfsException {
	try {
		String[] result = m_DomainController.getServiceConfigurationNames(m_SchemaPassword);
		return(result);
	}
	catch (Exception e) {
		throw new IfsException(45122, e);
	}
}

/**

Returns the service configuration of a named service.

@param serviceName
The name of the service.

@return
The service configuration data.

@exception IfsException 

**/

public AttributeValue[] getServiceConfiguration(String serviceName) throws IfsException {
	try {
		AttributeValue[] result = m_DomainController.getServiceConfiguration(serviceName, m_SchemaPassword);
		return(result);
	}
	catch (Exception e) {
		// The service name goes into the message, as the locator does for node lookups.
		throw new IfsException(45123, new Object[]{serviceName}, e);
	}
}

/**

Returns the default service configuration template.

@return
The default service configuration.

@exception IfsException 

**/

public AttributeValue[] getDefaultServiceConfiguration() throws IfsException {
	try {
		AttributeValue[] result = m_DomainController.getDefaultServiceConfiguration(m_SchemaPassword);
		return(result);
	}
	catch (Exception e) {
		throw new IfsException(45126, e);
	}
}

/**

Returns a list of all available server configurations.

@return
The available server configurations.

@exception IfsException 

**/

public String[] getServerConfigurationNames() throws IfsException {
	try {
		String[] result = m_DomainController.getServerConfigurationNames(m_SchemaPassword);
		return(result);
	}
	catch (Exception e) {
		throw new IfsException(45124, e);
	}
}

/**

Returns the server configuration of a named server.

@param configName
The name of the server configuration.

@return
The server configuration. A <CODE>ParameterTable</CODE> containing the various parameters 
that configure a server.

@exception IfsException

**/

public ParameterTable getServerConfiguration(String configName) throws IfsException {
	try {
		ParameterTable result = m_DomainController.getServerConfiguration(configName, m_SchemaPassword);
		return(result);
	}
	catch (Exception e) {
		// The configuration name goes into the message, as with the service name above.
		throw new IfsException(45125, new Object[]{configName}, e);
	}
}


/**

 Returns paths to extended resource bundles.

@return
An array of paths to extended bundle locations. This is used by the 
<CODE>oracle.ifs.logging.Logger</CODE> class to load for messages. If <CODE>null</CODE> is 
returned, it indicates that there are no extended bundles.

@exception IfsException 

**/

public String[] getExtendedResourceBundles() throws IfsException {
	try {
		// A null result is passed back unchanged; it means there are no extended bundles.
		String[] result = m_DomainController.getExtendedResourceBundles(m_SchemaPassword);
		return(result);
	}
	catch (Exception e) {
		throw new IfsException(45127, e);
	}
}

}
