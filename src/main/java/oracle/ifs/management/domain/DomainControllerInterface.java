package oracle.ifs.management.domain;

import java.util.Hashtable;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.remoted.Remoteable;

/**

The <CODE>DomainControllerInterface</CODE> interface is implemented by all 
Oracle iFS Domain Controllers. A Domain Controller manages the life cycles of
Oracle iFS Domains and the nodes within them.

**/

public interface DomainControllerInterface extends Remoteable {

/**

Factory locator path for the <CODE>DomainController</CODE> factory.

**/

public final static String DOMAINCONTROLLER_LOCATOR = "IFS.DOMAIN.DOMAINCONTROLLER.Locator";


/**

Returns the name of this <CODE>DomainController</CODE> instance.

@return
The name of this <CODE>DomainController</CODE> instance.

@exception IfsException

**/

public String getName() throws IfsException;

/**

Indicates whether this <CODE>DomainController</CODE> instance has started.

@return
<BLOCKQUOTE>
<CODE>true</CODE>&nbsp;-&nbsp;this <CODE>DomainController</CODE> instance
has started<BR>
<CODE>false</CODE>&nbsp;-&nbsp;this <CODE>DomainController</CODE> instance
has not started
</BLOCKQUOTE>

@exception IfsException

**/

public boolean isStarted() throws IfsException;


/**

Starts this <CODE>DomainController</CODE> instance.

@param schemaPassword
The Oracle database password.

@exception IfsException

**/

public void start(String schemaPassword) throws IfsException;

/**

Stops this <CODE>DomainController</CODE> instance.

@param schemaPassword
The Oracle database password.

@param stopNodes
If <CODE>true</CODE>, also stops all nodes in the domain.

@exception IfsException

**/

public void stop(String schemaPassword, boolean stopNodes) throws IfsException;

/**

Stops a node of this <CODE>DomainController</CODE> instance.

@param nodeLocator
The locator of the node.

@param schemaPassword
The Oracle database password.

@exception IfsException

**/

public void stop(String nodeLocator, String schemaPassword) throws IfsException;


/**

Connects to an Oracle iFS domain.

@param credential
The credential object for the authenticating user.

@return
An object that implements the <CODE>DomainManagerInterface</CODE> interface.

@exception IfsException

**/

public DomainManagerInterface connect(Credential credential) throws IfsException;

/**

Get a <CODE>Credential</CODE> object.

@param userName
User name for the <CODE>Credential</CODE>.

@param schemaPassword
The Oracle database password.

@return 
A credential object.

@exception IfsException

**/

public Credential getCredential(String userName, String schemaPassword) throws IfsException;


/**

Returns the names of all available service configurations.

The actual configuration data is not returned, simply the names of the 
service configurations. The <CODE>getServiceConfiguration(String serviceName)</CODE>
method can be used to retrieve the actual configuration of any named service.

@param schemaPassword
The Oracle database password.

@return
The names of all available service configurations.

@exception IfsException

**/

public String[] getServiceConfigurationNames(String schemaPassword) throws IfsException;

/**

Returns the service configuration of a named service.

@param serviceName
The name of the service.

@param schemaPassword
The Oracle database password.

@return
The service configuration data.

@exception IfsException

**/

public AttributeValue[] getServiceConfiguration(String serviceName, String schemaPassword) 
			 throws IfsException;

/**

Returns the default service configuration template.

@param schemaPassword
The Oracle databse password.

@return
The default service configuration.

@exception IfsException 

**/

public AttributeValue[] getDefaultServiceConfiguration(String schemaPassword)
		throws IfsException;

/**

Returns a list of all available server configurations.

@param schemaPassword
The Oracle database password.

@return
The available server configurations.

@exception IfsException 

**/

public String[] getServerConfigurationNames(String schemaPassword) throws IfsException;

/**

Returns the server configuration of a named server.

@param configName
The name of the server configuration.

@param schemaPassword
The Oracle database password.

@return
The server configuration. A <CODE>ParameterTable</CODE> containing the various parameters 
that configure a server.

@exception IfsException

**/

public ParameterTable getServerConfiguration(String configName, String schemaPassword) 
			 throws IfsException;

/**

Returns the node configuration for a node.

@param nodeName
The name of a node.

@param schemaPassword
The Oracle database password.

@return
A <CODE>Hashtable</CODE> of the node configuration for <CODE>nodeName</CODE>.

@exception IfsException 

**/

public Hashtable getNodeConfiguration(String nodeName, String schemaPassword) throws IfsException;

/**

 Returns paths to extended resource bundles.

@param schemaPassword
The Oracle database password.

@return
An array of paths to extended bundle locations. This is used by the 
<CODE>oracle.ifs.logging.Logger</CODE> class to load for messages. If <CODE>null</CODE> is 
returned, it indicates that there are no extended bundles.

@exception IfsException 

**/

public String[] getExtendedResourceBundles(String schemaPassword) throws IfsException;

}
