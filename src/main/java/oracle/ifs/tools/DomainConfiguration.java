/*
 * Applies a parameter file, plus name=value overrides from the command line, to the repository's
 * service, server and node configurations inside one transaction, creating, replacing, deleting,
 * updating or printing them. run connects and fills a table of angle-bracket macros that later
 * parameter reads are expanded against. It then performs deletions in node, server, service order,
 * creations in service, server, node order, then property updates and displays, each chosen by the
 * ServiceAction, ServerAction and NodeAction parameters. The parameter table's current section is
 * shared state: each per-object method switches to the section named after the object, reads its
 * keys, and returns to no section when it finishes. Nodes are built as property bundles that refer
 * to service and server configurations, so configurations are created before nodes and nodes are
 * freed before configurations.
 */
package oracle.ifs.tools;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.NodeConfiguration;
import oracle.ifs.beans.NodeConfigurationDefinition;
import oracle.ifs.beans.Property;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.PropertyBundleDefinition;
import oracle.ifs.beans.Selector;
import oracle.ifs.beans.ServerConfiguration;
import oracle.ifs.beans.ServerConfigurationDefinition;
import oracle.ifs.beans.ServiceConfiguration;
import oracle.ifs.beans.ServiceConfigurationDefinition;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.Collection;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.Transaction;
import oracle.ifs.common.UncachedSelectorCollection;

/**
 * Creates, replaces, deletes, updates or displays the service, server and
 * node configurations described in a parameter file.  Parameter values may
 * contain macros such as &lt;LocalHost&gt;, which are substituted before use.
 */
public class DomainConfiguration
{
  //---------------------------------------------------------
  //  Attributes
  //---------------------------------------------------------

  // parameter value that removes a property instead of setting it
  private String s_DeleteProperty = "<delete>";
  
  /**
   * Holds both top-level and per-section parameters; setSection changes which section later
   * getString and getStrings calls read, and each method that switches section sets it back to
   * null before returning so the next phase reads top-level lists again.
   */
  private ParameterTable m_ParameterTable;
  /**
   * Administration-mode session opened in run and used by every query, create, update and free
   * call; all changes made through it belong to the single transaction that run begins and either
   * commits or aborts.
   */
  private LibrarySession m_Session;
  /**
   * The system ACL named Private, wrapped as an attribute value named ACL; run sets it before any
   * action runs, and every definition built here (service and server configurations, nodes and all
   * their bundles) receives it through setAttribute.
   */
  private AttributeValue m_PrivateAcl;
  /**
   * Set from the Verbose parameter, default false; when true, verbose prints every attribute value
   * as it is copied, set or removed.
   */
  private boolean m_Verbose;
  /**
   * Maps each macro token, angle brackets included, to its replacement text; it stays null until
   * run creates it, so expandMacros returns its input unchanged for any parameter read before that
   * point.
   */
  private Hashtable m_MacroValues;

  //---------------------------------------------------------
  //  Public Methods
  //---------------------------------------------------------

  public static void main(String[] args)
  {
    // Process exit status: 0 when run finishes, -1 when no arguments are given or any exception
    // escapes; it reaches System.exit at the end, which stops the JVM whatever threads the started
    // service left running.
    int error = 0;
    
    try
    {
      IfsException.setVerboseMessage(true);
      String version = LibraryService.getVersionString();

      System.out.println();
      System.out.println("Oracle Internet File System");
      System.out.println("Domain Configuration " + version);
      System.out.println("Copyright (c) 2001, 2002 Example Vendor Inc. All rights reserved.");
      System.out.println();

      // Without arguments there is no parameter file to read, so only the usage text is printed
      // and no service is touched.
      if (args == null || args.length == 0)
      {
        System.out.println("Usage: java oracle.ifs.tools.DomainConfiguration parameterfile=< file> [<name>=<value> ...]");
        System.out.println();
        System.out.println("where: < file> is the name of a parameter file");
        System.out.println("       <name> is a parameter name");
        System.out.println("       <value> is a parameter value");
        System.out.println();

        error = -1;
      }
      else
      {
        // Connection, transaction and service shutdown all happen inside run; anything it throws,
        // including a rolled-back transaction's original exception, lands in the catch below.
        DomainConfiguration domainConfiguration = new DomainConfiguration(args);
        domainConfiguration.run();
      }
    }
    catch (Exception e)
    {
      System.out.println();
      System.out.println("DomainConfiguration - " + e.toString());
      System.out.println();

      // The stack trace goes to standard output, the same stream as the progress messages, so a
      // captured log keeps failure and progress lines in order.
      e.printStackTrace(System.out);
      error = -1;
    }

    System.exit(error);
  }

  /**
   * Only parses the arguments; the parameterfile key names the file to load and other name=value
   * pairs sit alongside it. Nothing connects until run is called.
   */
  public DomainConfiguration(String[] args)
  {
    m_ParameterTable = new ParameterTable(args, "parameterfile");
  }

  /**
   * Order of work: read connection parameters, start or reuse the named service, connect, fill the
   * macro table, resolve the Private ACL, read the three actions, then do every change inside one
   * transaction. The finally block always aborts an uncommitted transaction, disconnects and
   * disposes the service, in that order.
   */
  public void run() throws Exception
  {
    // These five reads happen before m_MacroValues exists; expandMacros then hits a null table,
    // swallows the exception and returns the text as given, so macros written in Verbose, Service,
    // SchemaPassword, Username or Password are not expanded.
    m_Verbose = this.getBoolean("Verbose", false);

    String serviceName = this.getString("Service");
    String schemaPassword = this.getString("SchemaPassword");

    String username = this.getString("Username");
    String password = this.getString("Password");
    
    LibraryService service;
    
    // Reuses a service already running under this name in the JVM; otherwise starts one with the
    // schema password, which is kept because dispose needs it in the finally block.
    if (LibraryService.isServiceStarted(serviceName))
    {
      System.out.println("Using existing service");
      service = LibraryService.findService(serviceName);
    }
    else
    {
      System.out.println("Starting service");
      service = LibraryService.startService(serviceName, schemaPassword);
    }

    System.out.println("Connecting to service");
    ConnectOptions options = new ConnectOptions();
    if (username == null) // without a username, connect with the schema password
    {
    	options.setForSchemaUpgrade(true);
    	password = schemaPassword;
    }
    // Username may still be null here; the password is then the schema password rather than the
    // Password parameter.
    CleartextCredential credential = new CleartextCredential(username, password);
    m_Session = service.connect(credential, options);
    // Set right after connecting, before any configuration is queried or written.
    m_Session.setAdministrationMode(true);
    
    // Created only now, and each macro is added right after its value is read, so a value may use
    // macros registered above it but not below: a DatabaseUrl parameter containing <LocalHost>
    // expands to the host name, while LocalHost itself cannot refer to later macros.
    m_MacroValues = new Hashtable();
    
    System.out.println("Macro values");
    // Defaults to this machine's host name from InetAddress; a LocalHost parameter replaces it
    // before it becomes the <LocalHost> macro used in section names and values.
    String localHost = this.getString("LocalHost", InetAddress.getLocalHost().getHostName());
    m_MacroValues.put("<LocalHost>", localHost);
    System.out.println("    <LocalHost> = " + localHost);

    // Nt and Unix default to the text false; because node sections' If entries are macro-expanded
    // and then parsed as booleans, an If entry of <Nt> enables its server only when Nt is set to
    // true.
    String nt = this.getString("Nt", "false");
    m_MacroValues.put("<Nt>", nt);
    System.out.println("    <Nt> = " + nt);

    String unix = this.getString("Unix", "false");
    m_MacroValues.put("<Unix>", unix);
    System.out.println("    <Unix> = " + unix);

    // These four node flags default to true and are only stored as macro text; nothing else here
    // reads them, so their effect depends solely on where the parameter file places the tokens.
    String createNodeAgents = this.getString("CreateNodeAgents", "true");
    m_MacroValues.put("<CreateNodeAgents>", createNodeAgents);
    System.out.println("    <CreateNodeAgents> = " + createNodeAgents);
    
    String activateNodeAgents = this.getString("ActivateNodeAgents", "true");
    m_MacroValues.put("<ActivateNodeAgents>", activateNodeAgents);
    System.out.println("    <ActivateNodeAgents> = " + activateNodeAgents);
    
    String startNodeAgents = this.getString("StartNodeAgents", "true");
    m_MacroValues.put("<StartNodeAgents>", startNodeAgents);
    System.out.println("    <StartNodeAgents> = " + startNodeAgents);
    
    String activateNodeProtocolServers = this.getString("ActivateNodeProtocolServers", "true");
    m_MacroValues.put("<ActivateNodeProtocolServers>", activateNodeProtocolServers);
    System.out.println("    <ActivateNodeProtocolServers> = " + activateNodeProtocolServers);
    
    String startNodeProtocolServers = this.getString("StartNodeProtocolServers", "true");
    m_MacroValues.put("<StartNodeProtocolServers>", startNodeProtocolServers);
    System.out.println("    <StartNodeProtocolServers> = " + startNodeProtocolServers);
    
    // Default port values are kept as text and registered as macros like the rest, so sections can
    // write <IFS.DOMAIN.DEFAULTPORT.DomainController> and similar tokens instead of fixed numbers.
    String defaultPortDomainController = this.getString("IFS.DOMAIN.DEFAULTPORT.DomainController", "53140");
    m_MacroValues.put("<IFS.DOMAIN.DEFAULTPORT.DomainController>", defaultPortDomainController);
    System.out.println("    <IFS.DOMAIN.DEFAULTPORT.DomainController> = " + defaultPortDomainController);
    
    String defaultPortNodeGuardian = this.getString("IFS.DOMAIN.DEFAULTPORT.NodeGuardian", "53141");
    m_MacroValues.put("<IFS.DOMAIN.DEFAULTPORT.NodeGuardian>", defaultPortNodeGuardian);
    System.out.println("    <IFS.DOMAIN.DEFAULTPORT.NodeGuardian> = " + defaultPortNodeGuardian);
    
    String defaultPortNodeManager = this.getString("IFS.DOMAIN.DEFAULTPORT.NodeManager", "53142");
    m_MacroValues.put("<IFS.DOMAIN.DEFAULTPORT.NodeManager>", defaultPortNodeManager);
    System.out.println("    <IFS.DOMAIN.DEFAULTPORT.NodeManager> = " + defaultPortNodeManager);
    
    String defaultPortHttpNodeGuardian = this.getString("IFS.DOMAIN.DEFAULTPORT.HttpNodeGuardian", "53143");
    m_MacroValues.put("<IFS.DOMAIN.DEFAULTPORT.HttpNodeGuardian>", defaultPortHttpNodeGuardian);
    System.out.println("    <IFS.DOMAIN.DEFAULTPORT.HttpNodeGuardian> = " + defaultPortHttpNodeGuardian);
    
    String defaultPortHttpNodeManager = this.getString("IFS.DOMAIN.DEFAULTPORT.HttpNodeManager", "53144");
    m_MacroValues.put("<IFS.DOMAIN.DEFAULTPORT.HttpNodeManager>", defaultPortHttpNodeManager);
    System.out.println("    <IFS.DOMAIN.DEFAULTPORT.HttpNodeManager> = " + defaultPortHttpNodeManager);
    
    // Read before the credential-manager schema so that default can be derived from it: with no
    // overrides, schema is ifssys and cmSchema becomes ifssys$cm; overriding only the schema to
    // abc gives abc$cm.
    String schema = this.getString("IFS.SERVICE.JDBC.Schema", "ifssys");
    m_MacroValues.put("<IFS.SERVICE.JDBC.Schema>", schema);
    System.out.println("    <IFS.SERVICE.JDBC.Schema> = " + schema);
    
    String databaseUrl = this.getString("IFS.SERVICE.JDBC.DatabaseUrl", "jdbc:oracle:oci8:@");
    m_MacroValues.put("<IFS.SERVICE.JDBC.DatabaseUrl>", databaseUrl);
    System.out.println("    <IFS.SERVICE.JDBC.DatabaseUrl> = " + databaseUrl);
    
    String cmSchema = this.getString("IFS.SERVICE.CREDENTIALMANAGER.Ifs.Schema", schema + "$cm");
    m_MacroValues.put("<IFS.SERVICE.CREDENTIALMANAGER.Ifs.Schema>", cmSchema);
    System.out.println("    <IFS.SERVICE.CREDENTIALMANAGER.Ifs.Schema> = " + cmSchema);
    
    // Character set and language defaults, like the other values, are only offered as macros for
    // the parameter file to use.
    String defaultCharacterSet = this.getString("IFS.SERVICE.DefaultCharacterSet", "ISO-8859-1");
    m_MacroValues.put("<IFS.SERVICE.DefaultCharacterSet>", defaultCharacterSet);
    System.out.println("    <IFS.SERVICE.DefaultCharacterSet> = " + defaultCharacterSet);
    
    String defaultLanguage = this.getString("IFS.SERVICE.DefaultLanguage", "English");
    m_MacroValues.put("<IFS.SERVICE.DefaultLanguage>", defaultLanguage);
    System.out.println("    <IFS.SERVICE.DefaultLanguage> = " + defaultLanguage);
    
    // The Private ACL is looked up once here; a failure throws before the transaction begins, so
    // nothing has been changed yet.
    Collection collection = m_Session.getSystemAccessControlListCollection();
    AccessControlList acl = (AccessControlList)collection.getItems("Private");
    m_PrivateAcl = AttributeValue.newAttributeValue(acl);
    m_PrivateAcl.setName("ACL");
    
    // Each action defaults to REPLACE_ALL, so with no action parameters the run frees every
    // existing node, server and service configuration and rebuilds them from the file. Comparisons
    // are exact, so a value not tested below, including a lower-case spelling, does nothing for
    // that kind.
    String serviceAction = this.getString("ServiceAction", "REPLACE_ALL");
    String serverAction = this.getString("ServerAction", "REPLACE_ALL");
    String nodeAction = this.getString("NodeAction", "REPLACE_ALL");
    
    System.out.println("Actions to be performed");
    System.out.println("    ServiceAction = " + serviceAction);
    System.out.println("    ServerAction = " + serverAction);
    System.out.println("    NodeAction = " + nodeAction);
    
    // Everything up to completeTransaction is one unit: an exception anywhere leaves tx non-null,
    // the finally block aborts it, and a partly applied file is never committed.
    Transaction tx = m_Session.beginTransaction();
    
    try
    {
      // Delete objects first
      
      if
      (false
        || nodeAction.equals("DELETE_ALL")
        || nodeAction.equals("REPLACE_ALL")
      )
      {
        // Nodes go first because their bundles hold references to service and server
        // configurations; freeing them before the configurations removes those references before
        // the objects they point at.
        freeNodes();
      }
      
      if
      (false
        || serverAction.equals("DELETE_ALL")
        || serverAction.equals("REPLACE_ALL")
      )
      {
        // Servers are freed before services, the reverse of the creation order used below.
        freeServers();
      }
      
      if
      (false
        || serviceAction.equals("DELETE_ALL")
        || serviceAction.equals("REPLACE_ALL")
      )
      {
        freeServices();
      }
      
      // Now create and update objects
      
      if
      (false
        || serviceAction.equals("CREATE")
        || serviceAction.equals("CREATE_OR_REPLACE")
        || serviceAction.equals("CREATE_MISSING")
        || serviceAction.equals("REPLACE_ALL")
      )
      {
        // REPLACE_ALL reaches here after the free above, so createServices skips its existence
        // check and creates every listed service fresh.
        createServices(serviceAction);
      }
      
      if
      (false
        || serverAction.equals("CREATE")
        || serverAction.equals("CREATE_OR_REPLACE")
        || serverAction.equals("CREATE_MISSING")
        || serverAction.equals("REPLACE_ALL")
      )
      {
        // Servers are created after services and before nodes, because createNodes looks up both
        // kinds of configuration by name and throws when one cannot be found.
        createServers(serverAction);
      }
      
      if
      (false
        || nodeAction.equals("CREATE")
        || nodeAction.equals("CREATE_OR_REPLACE")
        || nodeAction.equals("CREATE_MISSING")
        || nodeAction.equals("REPLACE_ALL")
      )
      {
        // Nodes come last among creations, so every configuration a node section names, whether
        // created in this run or already present, can be resolved.
        createNodes(nodeAction);
      }
      
      // Now set properties
      
      if
      (true
        && serviceAction.equals("SET_PROPERTIES")
      )
      {
        // Property updates run after any creations chosen for the other kinds, so for example
        // ServiceAction=SET_PROPERTIES with NodeAction=REPLACE_ALL changes services after nodes
        // have been rebuilt against them.
        setServiceProperties();
      }
      
      if
      (true
        && serverAction.equals("SET_PROPERTIES")
      )
      {
        setServerProperties();
      }
      
      if
      (true
        && nodeAction.equals("SET_PROPERTIES")
      )
      {
        setNodeProperties();
      }
      
      // Show what we got
      
      if
      (true
        && serviceAction.equals("DISPLAY")
      )
      {
        // Displays come after all changes, so they show this run's uncommitted state through the
        // same session.
        displayServices();
      }
      
      if
      (true
        && serverAction.equals("DISPLAY")
      )
      {
        displayServers();
      }
      
      if
      (true
        && nodeAction.equals("DISPLAY")
      )
      {
        displayNodes();
      }
      
      // Commit the transaction
      
      m_Session.completeTransaction(tx);
      // Clearing tx records that the commit succeeded, which makes the finally block skip the
      // abort.
      tx = null;
      System.out.println("Changes committed");
    }
    finally
    {
    	// A failing abort is printed, not rethrown, so disconnect and dispose still run and the
    	// original exception from the try keeps propagating to main.
    	if (tx != null)
    	{
	    	try
	    	{
	      	m_Session.abortTransaction(tx);
	      	tx = null;
	      	System.out.println("Changes rolled back");
	      }
	      catch (Exception e)
	      {
	      	e.printStackTrace();
	      }
      }
    	
    	// Disconnect and dispose each have their own try so one failing does not skip the other;
    	// dispose runs whether the service was started here or found already running.
    	try
    	{
      	System.out.println("Disconnecting");
      	m_Session.disconnect();
      }
      catch (Exception e)
      {
      	e.printStackTrace();
      }
    	
    	try
    	{
      	System.out.println("Stopping service");
      	service.dispose(schemaPassword);
      }
      catch (Exception e)
      {
      	e.printStackTrace();
      }
    }
  }

  //---------------------------------------------------------
  //  Private Methods - Deletions
  //---------------------------------------------------------

  private void freeNodes()
    throws IfsException
  {
    // Frees every object found by a Selector on NODECONFIGURATION, printing each node's name
    // before freeNode lists its bundles; a null or empty result frees nothing.
    System.out.println("Freeing existing nodes");
    
    Selector selector = new Selector(m_Session);
    selector.setSearchClassname("NODECONFIGURATION");
    
    LibraryObject[] nodes = selector.getItems();
    int count = nodes == null ? 0 : nodes.length;
    
    for (int i = 0; i < count; i++)
    {
      NodeConfiguration node = (NodeConfiguration)nodes[i];
      
      String name = node.getName();
      System.out.println("    " + name);
      
      freeNode(node, true);
    }
  }
  
  /**
   * Frees child-first: each per-server bundle referenced from the node's servers bundle, then that
   * bundle, then the same for services, and the node last. Entries whose reference no longer
   * resolves to a bundle are skipped. print is true from freeNodes and false from createNodes, so
   * only the bulk free lists the children.
   */
  private void freeNode(NodeConfiguration node, boolean print)
    throws IfsException
  {
  	String name = node.getName();
  	
    PropertyBundle nodeServersBundle = node.getServers();
    Property[] nodeServers =  nodeServersBundle == null ? null : nodeServersBundle.getProperties();
    int nodeServersCount = nodeServers == null ? 0 : nodeServers.length;
    
    for (int j = 0; j < nodeServersCount; j++)
    {
      Property nodeServer = nodeServers[j];
      
      AttributeValue av = nodeServer.getValue();
      // Each property's value is a reference to a per-server bundle; getPublicObject resolves it
      // through the session and yields null when nothing resolves.
      PropertyBundle nodeServerBundle = (PropertyBundle)av.getPublicObject(m_Session);
      if (nodeServerBundle != null)
      {
        // The printed name comes from the IFS.SERVER.Name property inside the bundle, which is
        // null when the bundle lacks it.
        AttributeValue avNodeServerName = nodeServerBundle.getPropertyValue("IFS.SERVER.Name");
        String nodeServerName = avNodeServerName == null ? null : avNodeServerName.getString(m_Session);
        
        if (print)
        {
          System.out.println("        Server " + nodeServerName + " on node " + name);
        }
        
        nodeServerBundle.free();
      }
    }
    // The bundle is freed only after the loop has used its properties to reach every per-server
    // bundle it referred to.
    if (nodeServersBundle != null)
      nodeServersBundle.free();

    PropertyBundle nodeServicesBundle = node.getServices();
    Property[] nodeServices =  nodeServicesBundle == null ? null : nodeServicesBundle.getProperties();
    int nodeServicesCount = nodeServices == null ? 0 : nodeServices.length;
    
    for (int j = 0; j < nodeServicesCount; j++)
    {
      Property nodeService = nodeServices[j];
      
      AttributeValue av = nodeService.getValue();
      PropertyBundle nodeServiceBundle = (PropertyBundle)av.getPublicObject(m_Session);
      if (nodeServiceBundle != null)    
      {
        AttributeValue avNodeServiceName = nodeServiceBundle.getPropertyValue("IFS.SERVICE.Name");
        String nodeServiceName = avNodeServiceName == null ? null : avNodeServiceName.getString(m_Session);
        
        if (print)
        {
          System.out.println("        Service " + nodeServiceName + " on node " + name);
        }
        
        nodeServiceBundle.free();
      }
    }
    if (nodeServicesBundle != null)
      nodeServicesBundle.free();
      
    // The node itself is freed only after both of its bundles and their entries.
    node.free();
  }
  
  private void freeServers()
    throws IfsException
  {
    // Frees every object found by a Selector on SERVERCONFIGURATION, printing each name; a null or
    // empty result frees nothing.
    System.out.println("Freeing existing servers");
    
    Selector selector = new Selector(m_Session);
    selector.setSearchClassname("SERVERCONFIGURATION");
    
    LibraryObject[] servers = selector.getItems();
    int count = servers == null ? 0 : servers.length;
    
    for (int i = 0; i < count; i++)
    {
      ServerConfiguration server = (ServerConfiguration)servers[i];
      
      String name = server.getName();
      System.out.println("    " + name);
      
      freeServer(server);
    }
  }
  
  /**
   * Also used by createServers to drop an existing server before recreating it under
   * CREATE_OR_REPLACE.
   */
  private void freeServer(ServerConfiguration server)
    throws IfsException
  {
    server.free();
  }
  
  private void freeServices()
    throws IfsException
  {
    // Frees every object found by a Selector on SERVICECONFIGURATION, printing each name; a null
    // or empty result frees nothing.
    System.out.println("Freeing existing services");
    
    Selector selector = new Selector(m_Session);
    selector.setSearchClassname("SERVICECONFIGURATION");
    
    LibraryObject[] services = selector.getItems();
    int count = services == null ? 0 : services.length;
    
    for (int i = 0; i < count; i++)
    {
      ServiceConfiguration service = (ServiceConfiguration)services[i];
      
      String name = service.getName();
      System.out.println("    " + name);
      
      freeService(service);
    }
  }
  
  /**
   * Also used by createServices to drop an existing service before recreating it under
   * CREATE_OR_REPLACE.
   */
  private void freeService(ServiceConfiguration service)
    throws IfsException
  {
    service.free();
  }
  
  //---------------------------------------------------------
  //  Private Methods - Creation
  //---------------------------------------------------------
  
  private void createServices(String action)
    throws Exception
  {
    // For each name in the Services list: switch to that name's section, expand macros in the
    // name, deal with an existing configuration according to the action, build a definition with
    // the Private ACL and NAME, copy template properties from a Like configuration, add every
    // section key as a property, and create it.
    System.out.println("Creating services");
    
    // The list is read before any section is selected; a null or empty list creates nothing and
    // only resets the section at the end.
    String[] serviceNames = m_ParameterTable.getStrings("Services");
    int serviceCount = serviceNames == null ? 0 : serviceNames.length;
    
    for (int i = 0; i < serviceCount; i++)
    {
      String serviceName = serviceNames[i];

      // The section is selected by the raw, unexpanded name, while the object is named after
      // expansion. The returned table's keys are what the section sets, used both to shadow
      // template properties and to drive the property loop below.
      Hashtable serviceConfiguration = m_ParameterTable.setSection(serviceName);
      
      // Now on serviceName section

      serviceName = this.expandMacros(serviceName);
      System.out.println("    " + serviceName);
      
      // Only these two actions check existence, and any lookup failure counts as absent.
      // CREATE_MISSING leaves an existing service untouched; CREATE_OR_REPLACE frees it and falls
      // through to recreate it.
      if (action.equals("CREATE_OR_REPLACE") || action.equals("CREATE_MISSING"))
      {
        ServiceConfiguration sc = null;

        try
        {
          sc = this.getServiceConfiguration(serviceName);
        }
        catch (Exception e)
        {
          sc = null;
        }
        
        if (sc != null)
        {
          if (action.equals("CREATE_MISSING"))
          {
            System.out.println("        already exists; skipping");
            // Skipping leaves this section selected; the next iteration's setSection or the final
            // setSection(null) replaces it.
            continue;
          }
          
          this.freeService(sc);
        }
      }
      
      ServiceConfigurationDefinition scdef;
      scdef = new ServiceConfigurationDefinition(m_Session);
      scdef.setAttribute(m_PrivateAcl);
      scdef.setAttribute(this.getAttributeValue("NAME", serviceName));
      
      // Like names an existing service configuration used as a template; it is resolved with
      // getServiceConfiguration, so an unknown name throws and the whole run is rolled back.
      String like = this.getString("Like");
      if (like != null)
      {
        ServiceConfiguration scLike = this.getServiceConfiguration(like);
        Property[] properties = scLike.getProperties();
        int propertyCount = properties == null ? 0 : properties.length;
        
        for (int j = 0; j < propertyCount; j++)
        {
          Property property = properties[j];
          String name = property.getName();
          
          // Section keys win over the template. Example: template properties A=1 and B=2 with a
          // section setting B=3 and C=4 copy A=1 from the template here, while B=3 and C=4 are
          // added by the loop below.
          if (!serviceConfiguration.containsKey(name))
          {
            AttributeValue av = property.getValue();
            // overrideName labels the copied value with the template property's name, so the new
            // configuration gets the property under that same name.
            av = AttributeValue.overrideName(name, av);
            scdef.addPropertyValue(av);
            
            this.verbose("        ", av);
          }
        }
      }
      
      Enumeration enumeration = serviceConfiguration.keys();
      while (enumeration.hasMoreElements())
      {
        String key = (String)enumeration.nextElement();
        // Like is a directive to this code, not a property, so it is not written to the
        // configuration.
        if (!key.equals("Like"))
        {
          // getStrings expands macros and turns empty entries into null; getAttributeValue then
          // picks integer, double, boolean, string or string-array type and names the value after
          // the key.
          String[] value = this.getStrings(key);
          AttributeValue av = this.getAttributeValue(key, value);
          scdef.addPropertyValue(av);
          
          this.verbose("        ", av);
        }
      }
      
      // Now create the service configuration

      m_Session.createPublicObject(scdef);
    }
    
    // done with serviceName section
    
    m_ParameterTable.setSection(null);
  }
  
  /**
   * Same steps as createServices, but driven by the Servers list and SERVERCONFIGURATION:
   * existence check for CREATE_OR_REPLACE and CREATE_MISSING, optional Like template taken from an
   * existing server configuration, then every section key except Like added as a property.
   */
  private void createServers(String action)
    throws Exception
  {
    System.out.println("Creating servers");
    
    String[] serverNames = m_ParameterTable.getStrings("Servers");
    int serverCount = serverNames == null ? 0 : serverNames.length;
    
    for (int i = 0; i < serverCount; i++)
    {
      String serverName = serverNames[i];

      // The raw name selects the section and the expanded name names the object; the section's
      // keys decide which template properties are shadowed.
      Hashtable serverConfiguration = m_ParameterTable.setSection(serverName);
      
      // Now on serverName section

      serverName = this.expandMacros(serverName);
      System.out.println("    " + serverName);
      
      if (action.equals("CREATE_OR_REPLACE") || action.equals("CREATE_MISSING"))
      {
        ServerConfiguration sc = null;

        // Any exception from the lookup, not only a not-found one, is treated as the server being
        // absent.
        try
        {
          sc = this.getServerConfiguration(serverName);
        }
        catch (Exception e)
        {
          sc = null;
        }
        
        if (sc != null)
        {
          if (action.equals("CREATE_MISSING"))
          {
            System.out.println("        already exists; skipping");
            continue;
          }
          
          this.freeServer(sc);
        }
      }
      
      ServerConfigurationDefinition scdef;
      scdef = new ServerConfigurationDefinition(m_Session);
      scdef.setAttribute(m_PrivateAcl);
      scdef.setAttribute(this.getAttributeValue("NAME", serverName));
      
      String like = this.getString("Like");
      if (like != null)
      {
        // An unknown template name throws from getServerConfiguration and rolls back the whole
        // run.
        ServerConfiguration scLike = this.getServerConfiguration(like);
        Property[] properties = scLike.getProperties();
        int propertyCount = properties == null ? 0 : properties.length;
        
        for (int j = 0; j < propertyCount; j++)
        {
          Property property = properties[j];
          String name = property.getName();
          
          // Template properties are copied only when the section does not set the same key, so
          // section values always take precedence.
          if (!serverConfiguration.containsKey(name))
          {
            AttributeValue av = property.getValue();
            av = AttributeValue.overrideName(name, av);
            scdef.addPropertyValue(av);
            
            this.verbose("        ", av);
          }
        }
      }
      
      Enumeration enumeration = serverConfiguration.keys();
      while (enumeration.hasMoreElements())
      {
        String key = (String)enumeration.nextElement();
        if (!key.equals("Like"))
        {
          // Values come macro-expanded with empty entries as null, and are typed by
          // getAttributeValue before being added.
          String[] value = this.getStrings(key);
          AttributeValue av = this.getAttributeValue(key, value);
          scdef.addPropertyValue(av);
          
          this.verbose("        ", av);
        }
      }
      
      // Now create the server configuration

      m_Session.createPublicObject(scdef);
    }
    
    // done with serverName section
    
    m_ParameterTable.setSection(null);
  }
  
  /**
   * Builds each node in the Nodes list as a node definition whose SERVICES and SERVERS attributes
   * refer to two bundles; each entry in those bundles refers to its own per-service or per-server
   * bundle. The node's services and servers come from parallel lists in its section, where index j
   * across the lists describes one entry.
   */
  private void createNodes(String action)
    throws Exception
  {
    System.out.println("Creating nodes");
    
    String[] nodeNames = m_ParameterTable.getStrings("Nodes");
    int nodeCount = nodeNames == null ? 0 : nodeNames.length;
    
    for (int i = 0; i < nodeCount; i++)
    {
      String nodeName = nodeNames[i];

      // The returned key table is not needed; node settings are read by fixed key names from the
      // selected section.
      m_ParameterTable.setSection(nodeName);
      
      // Now on nodeName section

      nodeName = this.expandMacros(nodeName);
      System.out.println("    " + nodeName);
      
      if (action.equals("CREATE_OR_REPLACE") || action.equals("CREATE_MISSING"))
      {
        NodeConfiguration nodeConfiguration = null;

        try
        {
          nodeConfiguration = this.getNodeConfiguration(nodeName);
        }
        catch (Exception e)
        {
          nodeConfiguration = null;
        }
        
        if (nodeConfiguration != null)
        {
          if (action.equals("CREATE_MISSING"))
          {
            System.out.println("        already exists; skipping");
            continue;
          }
          
          // The existing node and all bundles hanging from it are freed quietly before it is
          // recreated.
          this.freeNode(nodeConfiguration, false);
        }
      }
      
      // Create the node

      NodeConfigurationDefinition ncdef;
      ncdef = new NodeConfigurationDefinition(m_Session);
      ncdef.setAttribute(m_PrivateAcl);
      
      // Absent Active means false, and any text other than true, ignoring case, also gives false.
      boolean nodeActive = this.getBoolean("Active", false);
      // Locator may be null; it is still stored as the LOCATOR attribute through
      // getAttributeValue.
      String nodeLocator = this.getString("Locator");
      
      AttributeValue avNodeName = this.getAttributeValue("NAME", nodeName);
      AttributeValue avNodeActive = AttributeValue.newAttributeValue(nodeActive);
      avNodeActive.setName("ACTIVE");
      AttributeValue avNodeLocator = this.getAttributeValue("LOCATOR", nodeLocator);
      
      this.verbose("        ", avNodeName);
      this.verbose("        ", avNodeActive);
      this.verbose("        ", avNodeLocator);
      
      ncdef.setAttribute(avNodeName);
      ncdef.setAttribute(avNodeActive);
      ncdef.setAttribute(avNodeLocator);
      
      // Build the services for the node from the services in the nodeName section
      
      PropertyBundleDefinition pb1def;
      // This bundle collects the node's services; it is created only after every per-service
      // bundle exists, so its properties can refer to them.
      pb1def = new PropertyBundleDefinition(m_Session);
      pb1def.setAttribute(m_PrivateAcl);
      pb1def.setAttribute(this.getAttributeValue("NAME", nodeName + " Default Services"));
      
      // Three parallel lists: entry j of each describes one service. Example: names S1,S2 with
      // configurations C1,C2 and actives true,false give service S1 using C1 and active, and S2
      // using C2 and inactive.
      String[] nodeServiceNames = this.getStrings("IFS.SERVICE.Name");
      String[] nodeServiceConfigurations = this.getStrings("IFS.SERVICE.ServiceConfiguration");
      String[] nodeServiceActives = this.getStrings("IFS.SERVICE.Active");
      
      int nodeServiceNamesCount = nodeServiceNames == null ? 0 : nodeServiceNames.length;
      int nodeServiceConfigurationsCount = nodeServiceConfigurations == null ? 0 : nodeServiceConfigurations.length;
      int nodeServiceActivesCount = nodeServiceActives == null ? 0 : nodeServiceActives.length;
      
      // All three lists must have the same length; all absent counts as zero services. A mismatch
      // sends control to the else branch, which throws.
      if (nodeServiceNamesCount == nodeServiceConfigurationsCount && nodeServiceNamesCount == nodeServiceActivesCount)
      {
        for (int j = 0; j < nodeServiceNamesCount; j++)
        {
          String nodeServiceName = nodeServiceNames[j];
          System.out.println("        Service " + nodeServiceName + " on node " + nodeName);
          // The named service configuration must exist, or getServiceConfiguration throws and the
          // run is rolled back.
          ServiceConfiguration nodeServiceConfiguration = this.getServiceConfiguration(nodeServiceConfigurations[j]);
          // new Boolean yields true only for the text true, ignoring case; an empty entry, nulled
          // by getStrings, gives false.
          boolean nodeServiceActive = (new Boolean(nodeServiceActives[j])).booleanValue();
          
          AttributeValue avNodeServiceName = this.getAttributeValue("IFS.SERVICE.Name", nodeServiceName);
          AttributeValue avNodeServiceConfiguration = AttributeValue.newAttributeValue(nodeServiceConfiguration);
          avNodeServiceConfiguration.setName("IFS.SERVICE.ServiceConfiguration");
          AttributeValue avNodeServiceActive = AttributeValue.newAttributeValue(nodeServiceActive);
          avNodeServiceActive.setName("IFS.SERVICE.Active");
          
          this.verbose("            ", avNodeServiceName);
          this.verbose("            ", avNodeServiceConfiguration);
          this.verbose("            ", avNodeServiceActive);
          
          PropertyBundleDefinition pbdef;
          pbdef = new PropertyBundleDefinition(m_Session);
          pbdef.setAttribute(m_PrivateAcl);
          // Each per-service bundle is named from both names, for example Service S1 on node N1.
          pbdef.setAttribute(this.getAttributeValue("NAME", "Service " + nodeServiceName + " on node " + nodeName));

          pbdef.addPropertyValue(avNodeServiceName);
          pbdef.addPropertyValue(avNodeServiceConfiguration);
          pbdef.addPropertyValue(avNodeServiceActive);
          
          // Create the service
          PropertyBundle pb = (PropertyBundle)m_Session.createPublicObject(pbdef);
          
          // Add the service to the node's service-bundle
          pb1def.addPropertyValue(nodeServiceName.toUpperCase(), AttributeValue.newAttributeValue(pb));
        }
        
        // The services bundle is created before servers are processed because each server's
        // IFS.SERVER.Service is checked against it.
        PropertyBundle pb1 = (PropertyBundle)m_Session.createPublicObject(pb1def);
        
        // Add the service-bundle to the node
        ncdef.setAttribute("SERVICES", AttributeValue.newAttributeValue(pb1));
        
        // Build the servers for the node from the servers in the nodeName section
        
        PropertyBundleDefinition pb2def;
        pb2def = new PropertyBundleDefinition(m_Session);
        pb2def.setAttribute(m_PrivateAcl);
        pb2def.setAttribute(this.getAttributeValue("NAME", nodeName + " Default Servers"));

        // If gates each server entry; entries are macro-expanded, so <Nt> or <Unix> turn into true
        // or false and select platform-specific servers. Every server list must still have as many
        // entries as If, including entries that If disables.
        String[] nodeServerIfs = this.getStrings("If");
        
        String[] nodeServerNames = this.getStrings("IFS.SERVER.Name");
        String[] nodeServerConfigurations = this.getStrings("IFS.SERVER.ServerConfiguration");
        String[] nodeServerActives = this.getStrings("IFS.SERVER.Active");
        String[] nodeServerServices = this.getStrings("IFS.SERVER.Service");
        String[] nodeServerInitialPriorities = this.getStrings("IFS.SERVER.InitialPriority");
        String[] nodeServerInitiallyStarteds = this.getStrings("IFS.SERVER.InitiallyStarted");
        
        int nodeServerIfsCount = nodeServerIfs == null ? 0 : nodeServerIfs.length;
        
        int nodeServerNamesCount = nodeServerNames == null ? 0 : nodeServerNames.length;
        int nodeServerConfigurationsCount = nodeServerConfigurations == null ? 0 : nodeServerConfigurations.length;
        int nodeServerActivesCount = nodeServerActives == null ? 0 : nodeServerActives.length;
        int nodeServerServicesCount = nodeServerServices == null ? 0 : nodeServerServices.length;
        int nodeServerInitialPrioritiesCount = nodeServerInitialPriorities == null ? 0 : nodeServerInitialPriorities.length;
        int nodeServerInitiallyStartedsCount = nodeServerInitiallyStarteds == null ? 0 : nodeServerInitiallyStarteds.length;

        // If's length is the reference for every other list, so a section without an If list must
        // have no server lists at all.
        if
        (false
          || nodeServerIfsCount != nodeServerNamesCount
          || nodeServerIfsCount != nodeServerConfigurationsCount
          || nodeServerIfsCount != nodeServerActivesCount
          || nodeServerIfsCount != nodeServerServicesCount
          || nodeServerIfsCount != nodeServerInitialPrioritiesCount
          || nodeServerIfsCount != nodeServerInitiallyStartedsCount
        )
        {
          throw new Exception("Invalid servers specification for node " + nodeName);
        }

        for (int j = 0; j < nodeServerIfsCount; j++)
        {
        	// Disabled entries are skipped entirely; their other list values are never parsed.
        	if ((new Boolean(nodeServerIfs[j])).booleanValue())
        	{
	          String nodeServerName = nodeServerNames[j];
	          System.out.println("        Server " + nodeServerName + " on node " + nodeName);
	          // An unknown server configuration name throws and aborts the run.
	          ServerConfiguration nodeServerConfiguration = this.getServerConfiguration(nodeServerConfigurations[j]);
	          boolean nodeServerActive = (new Boolean(nodeServerActives[j])).booleanValue();
	          String nodeServerService = nodeServerServices[j];
	          
	          // Verify existence of specified service
	          if (pb1.getPropertyValue(nodeServerService) == null)
	          {
	          	 // Unlike setNodeProperties, which only warns, a server naming a service that is
	          	 // not on this node aborts the whole run here.
	          	 throw new Exception("No service named " + nodeServerService + " on node " + nodeName);
	          }
	          
	          // parseInt throws NumberFormatException for non-numeric text and for an empty entry,
	          // which getStrings turned into null.
	          int nodeServerInitialPriority = Integer.parseInt(nodeServerInitialPriorities[j]);
	          boolean nodeServerInitiallyStarted = (new Boolean(nodeServerInitiallyStarteds[j])).booleanValue();
	          
	          AttributeValue avNodeServerName = this.getAttributeValue("IFS.SERVER.Name", nodeServerName);
	          AttributeValue avNodeServerConfiguration = AttributeValue.newAttributeValue(nodeServerConfiguration);
	          avNodeServerConfiguration.setName("IFS.SERVER.ServerConfiguration");
	          AttributeValue avNodeServerActive = AttributeValue.newAttributeValue(nodeServerActive);
	          avNodeServerActive.setName("IFS.SERVER.Active");
	          AttributeValue avNodeServerService = AttributeValue.newAttributeValue(nodeServerService);
	          avNodeServerService.setName("IFS.SERVER.Service");
	          AttributeValue avNodeServerInitialPriority = AttributeValue.newAttributeValue(nodeServerInitialPriority);
	          avNodeServerInitialPriority.setName("IFS.SERVER.InitialPriority");
	          AttributeValue avNodeServerInitiallyStarted = AttributeValue.newAttributeValue(nodeServerInitiallyStarted);
	          avNodeServerInitiallyStarted.setName("IFS.SERVER.InitiallyStarted");
	          
	          this.verbose("            ", avNodeServerName);
	          this.verbose("            ", avNodeServerConfiguration);
	          this.verbose("            ", avNodeServerActive);
	          this.verbose("            ", avNodeServerService);
	          this.verbose("            ", avNodeServerInitialPriority);
	          this.verbose("            ", avNodeServerInitiallyStarted);
	          
	          PropertyBundleDefinition pbdef;
	          pbdef = new PropertyBundleDefinition(m_Session);
	          pbdef.setAttribute(m_PrivateAcl);
	          // Per-server bundles follow the same naming pattern, for example Server W1 on node
	          // N1.
	          pbdef.setAttribute(this.getAttributeValue("NAME", "Server " + nodeServerName + " on node " + nodeName));
	          
	          pbdef.addPropertyValue(avNodeServerName);
	          pbdef.addPropertyValue(avNodeServerConfiguration);
	          pbdef.addPropertyValue(avNodeServerActive);
	          pbdef.addPropertyValue(avNodeServerService);
	          pbdef.addPropertyValue(avNodeServerInitialPriority);
	          pbdef.addPropertyValue(avNodeServerInitiallyStarted);
	          
	          // Create the server
	          PropertyBundle pb = (PropertyBundle)m_Session.createPublicObject(pbdef);
	          
	          // Add the server to the node's server-bundle
	          pb2def.addPropertyValue(nodeServerName.toUpperCase(), AttributeValue.newAttributeValue(pb));
        	}
        }

        // Created after its entries so each property can refer to an existing per-server bundle;
        // the node definition then points at it.
        PropertyBundle pb2 = (PropertyBundle)m_Session.createPublicObject(pb2def);
        
        // Add the server-bundle to the node
        ncdef.setAttribute("SERVERS", AttributeValue.newAttributeValue(pb2));
        
        // Now create the node
        
        m_Session.createPublicObject(ncdef);
      }
      else
      {
        // Thrown when the three service lists differ in length; the run is rolled back, including
        // any bundles already created for earlier nodes.
        throw new Exception("Invalid services specification for node " + nodeName);
      }
    }
    
    // done with nodeName section
    
    m_ParameterTable.setSection(null);
  }

  /**
   * For each Services entry, picks target configurations according to For (ALL means every service
   * configuration, anything else means just the named one) and applies each section key other than
   * For to each target, removing the property when the value is <delete> and setting it otherwise.
   */
  private void setServiceProperties()
    throws Exception
  {
    System.out.println("Setting service properties");
    
    String[] serviceNames = m_ParameterTable.getStrings("Services");
    int serviceCount = serviceNames == null ? 0 : serviceNames.length;
    
    for (int i = 0; i < serviceCount; i++)
    {
      String serviceName = serviceNames[i];

      // The section's keys decide which properties are touched; keys absent from the section are
      // left as they are.
      Hashtable serviceConfiguration = m_ParameterTable.setSection(serviceName);
      
      // Now on serviceName section

      serviceName = this.expandMacros(serviceName);
      
      // Defaults to NAMED; every value other than ALL behaves as NAMED.
      String fer = this.getString("For", "NAMED");
      
      String prefix = "    ";
      ServiceConfiguration[] scs = null;

      if (fer.equals("ALL"))
      {
      	System.out.println(prefix + "For " + "ALL:");
      	prefix += "    ";
      	
	      Selector selector = new Selector(m_Session);
	      selector.setSearchClassname("SERVICECONFIGURATION");
	      
	      LibraryObject[] los = selector.getItems();
	      if (los != null)
	      {
	      	// Copied into a typed array; the Selector only returns service configurations, so each
	      	// element fits.
	      	scs = new ServiceConfiguration[los.length];
	      	System.arraycopy(los, 0, scs, 0, los.length);
	      }
      }
      else
      {
	      try
	      {
	      	// On failure the name is printed here and scs stays null, which leads to the "does not
	      	// exist; skipping" line; on success the name is printed by the loop instead.
	      	scs = new ServiceConfiguration[]{getServiceConfiguration(serviceName)};
	      }
	      catch (Exception e)
	      {
	      	System.out.println(prefix + serviceName);
	      	prefix += "    ";
	      }
      }
      
      int scsCount = scs == null ? 0 : scs.length;
      
      // Also reached with For=ALL when no service configuration exists.
      if (scsCount == 0)
      {
      	System.out.println(prefix + "does not exist; skipping");
      }
      
      for (int j = 0; j < scsCount; j++)
      {
      	ServiceConfiguration sc = scs[j];
        
        System.out.println(prefix + sc.getName());
        
	      // The same section keys go to every target; with For=ALL and a key X=5, every service
	      // configuration gets X set to 5.
	      Enumeration enumeration = serviceConfiguration.keys();
	      while (enumeration.hasMoreElements())
	      {
	        String key = (String)enumeration.nextElement();
	        if (!key.equals("For"))
	        {
	          String[] value = getStrings(key);
	          // The value is built even when deleting, so the verbose line shows the <delete> text
	          // as the value.
	          AttributeValue av = this.getAttributeValue(key, value);           
	          
	          // A value of <delete> removes the property; anything else sets it
	          if ((value != null && value.length > 0) && (value[0] != null && value[0].equals(s_DeleteProperty)))
	          {
	          	 // The property removed is the one whose name equals the section key.
	          	 sc.removePropertyValue(key);
	          }	
	          else
	          {
	          	// Sets the property named by av, which getAttributeValue named after the key.
	          	sc.putPropertyValue(av);
	          }
	          
	          this.verbose(prefix + "    ", av);
	        }
	      }
      }
    }
    
    // done with serviceName section
    
    m_ParameterTable.setSection(null);
  }
  
  /**
   * Like setServiceProperties for server configurations, with one extra target mode: For=CLASS
   * selects every server configuration whose IFS.SERVER.Class property equals the section's
   * IFS.SERVER.Class value.
   */
  private void setServerProperties()
    throws Exception
  {
    System.out.println("Setting server properties");
    
    String[] serverNames = m_ParameterTable.getStrings("Servers");
    int serverCount = serverNames == null ? 0 : serverNames.length;
    
    for (int i = 0; i < serverCount; i++)
    {
      String serverName = serverNames[i];

      Hashtable serverConfiguration = m_ParameterTable.setSection(serverName);
      
      // Now on serverName section

      serverName = this.expandMacros(serverName);
      
      // Defaults to NAMED; values other than ALL and CLASS behave as NAMED.
      String fer = this.getString("For", "NAMED");
      
      String prefix = "    ";
      ServerConfiguration[] scs = null;

      if (fer.equals("ALL"))
      {
      	System.out.println(prefix + "For " + "ALL:");
      	prefix += "    ";
      	
	      Selector selector = new Selector(m_Session);
	      selector.setSearchClassname("SERVERCONFIGURATION");
	      
	      LibraryObject[] los = selector.getItems();
	      if (los != null)
	      {
	      	scs = new ServerConfiguration[los.length];
	      	System.arraycopy(los, 0, scs, 0, los.length);
	      }
      }
      else if (fer.equals("CLASS"))
      {
      	// Read straight from the section table, so it is not macro-expanded; when absent it
      	// becomes the empty string.
      	String targetClassname = (String)serverConfiguration.get("IFS.SERVER.Class");
      	if (targetClassname == null)
      		targetClassname = "";
      		
      	System.out.println(prefix + "For " + "CLASS " + targetClassname + ":");
      	prefix += "    ";
      	
	      Selector selector = new Selector(m_Session);
	      selector.setSearchClassname("SERVERCONFIGURATION");
	      
	      LibraryObject[] los = selector.getItems();
	      int losCount = los == null ? 0 : los.length;
	      
	      Vector v = new Vector();
	      
	      for (int j = 0; j < losCount; j++)
	      {
	      	ServerConfiguration sc = (ServerConfiguration)los[j];
	      	
	      	AttributeValue av = sc.getPropertyValue("IFS.SERVER.Class");
	      	String classname = av == null ? null : av.getString(m_Session);
	      	// Exact, case-sensitive match; a configuration without IFS.SERVER.Class yields null
	      	// and never matches, and the empty target matches only an empty class value.
	      	if (targetClassname.equals(classname))
	      	{
	      		v.addElement(sc);
	      	}
	      }
	      
	      scs = new ServerConfiguration[v.size()];
	      v.copyInto(scs);
      }
      else
      {
	      try
	      {
	      	// A lookup failure prints the name and leaves scs null, producing the "does not exist;
	      	// skipping" line.
	      	scs = new ServerConfiguration[]{getServerConfiguration(serverName)};
	      }
	      catch (Exception e)
	      {
	      	System.out.println(prefix + serverName);
	      	prefix += "    ";
	      }
      }
      
      int scsCount = scs == null ? 0 : scs.length;
      
      if (scsCount == 0)
      {
      	System.out.println(prefix + "does not exist; skipping");
      }
      
      for (int j = 0; j < scsCount; j++)
      {
      	ServerConfiguration sc = scs[j];
        
        System.out.println(prefix + sc.getName());
        
	      Enumeration enumeration = serverConfiguration.keys();
	      while (enumeration.hasMoreElements())
	      {
	        String key = (String)enumeration.nextElement();
	        // Skips For and, in CLASS mode only, the IFS.SERVER.Class key, so the selector value
	        // is not written back; in the other modes IFS.SERVER.Class is set like any key.
	        if (!key.equals("For") && !(fer.equals("CLASS") && key.equals("IFS.SERVER.Class")))
	        {
	          String[] value = getStrings(key);
	          AttributeValue av = this.getAttributeValue(key, value);           
	          
	          // A value of <delete> removes the property; anything else sets it
	          if ((value != null && value.length > 0) && (value[0] != null && value[0].equals(s_DeleteProperty)))
	          {
	          	 sc.removePropertyValue(key);
	          }	
	          else
	          {
	          	sc.putPropertyValue(av);
	          }
	          
	          this.verbose(prefix + "    ", av);
	        }
	      }
      }
    }
    
    // done with serverName section
    
    m_ParameterTable.setSection(null);
  }
  
  /**
   * Updates existing nodes chosen by For: ALL, NODES, HTTPNODES, or otherwise the named node. For
   * each target it sets Active and Locator when given and merges the section's service and server
   * lists: entries missing from the node are created as new bundles, existing ones are updated
   * field by field with empty entries left alone.
   */
  private void setNodeProperties()
    throws Exception
  {
    System.out.println("Setting node properties");
    
    String[] nodeNames = m_ParameterTable.getStrings("Nodes");
    int nodeCount = nodeNames == null ? 0 : nodeNames.length;
    
    for (int i = 0; i < nodeCount; i++)
    {
      String nodeName = nodeNames[i];

      // Node keys are read by fixed names, so the section's key table is not kept.
      m_ParameterTable.setSection(nodeName);
      
      // Now on nodeName section

      nodeName = this.expandMacros(nodeName);
      
      String fer = this.getString("For", "NAMED");
      
      String prefix = "    ";
      NodeConfiguration[] ncs = null;

      if (fer.equals("ALL"))
      {
      	System.out.println(prefix + "For " + "ALL:");
      	prefix += "    ";
      	
	      Selector selector = new Selector(m_Session);
	      selector.setSearchClassname("NODECONFIGURATION");
	      
	      LibraryObject[] los = selector.getItems();
	      if (los != null)
	      {
	      	ncs = new NodeConfiguration[los.length];
	      	System.arraycopy(los, 0, ncs, 0, los.length);
	      }
      }
      else if (fer.equals("NODES") || fer.equals("HTTPNODES"))
      {
      	// NODES and HTTPNODES split all nodes by whether any of their servers refers to the server
      	// configuration named DavServerConfiguration.
      	boolean http = fer.equals("HTTPNODES");
      	
      	if (http)
      		System.out.println(prefix + "For " + "HTTPNODES:");
      	else
      		System.out.println(prefix + "For " + "NODES:");
      	
      	prefix += "    ";
      	
	      Selector selector = new Selector(m_Session);
	      selector.setSearchClassname("NODECONFIGURATION");
	      
	      LibraryObject[] los = selector.getItems();
	      int losCount = los == null ? 0 : los.length;
	      
	      Vector v = new Vector();
	      
	      for (int j = 0; j < losCount; j++)
	      {
	      	NodeConfiguration nc = (NodeConfiguration)los[j];
	      	
      		PropertyBundle nodeServersBundle = nc.getServers();
		      Property[] nodeServers =  nodeServersBundle == null ? null : nodeServersBundle.getProperties();
		      int nodeServersCount = nodeServers == null ? 0 : nodeServers.length;
		      
		      boolean httpNode = false;
		      
		      for (int k = 0; k < nodeServersCount; k++)
		      {
		        Property nodeServer = nodeServers[k];
		        
		      	AttributeValue av = nodeServer.getValue();
		      	PropertyBundle nodeServerBundle = (PropertyBundle)av.getPublicObject(m_Session);
		      	// Each step of the chain tolerates null, so a node with an unresolvable reference
		      	// simply does not count as an HTTP node through that entry.
		      	AttributeValue avNodeServerConfiguration = nodeServerBundle == null ? null : nodeServerBundle.getPropertyValue("IFS.SERVER.ServerConfiguration");
		      	ServerConfiguration nodeServerConfiguration = avNodeServerConfiguration == null ? null : (ServerConfiguration)avNodeServerConfiguration.getPublicObject(m_Session);
		      	String nodeServerName = nodeServerConfiguration == null ? null : nodeServerConfiguration.getName();
		      	// Match on the configuration's exact name; the first match ends the scan for that
		      	// node.
		      	if (nodeServerName != null && nodeServerName.equals("DavServerConfiguration"))
		      	{
		      		httpNode = true;
		      		break;
		      	}
		      }
		      
		      // Equivalent to http == httpNode: HTTPNODES keeps nodes with such a server, NODES
		      // keeps all the others.
		      if (http && httpNode || !http && !httpNode)
		      {
		    		v.addElement(nc);
		      }
	      }
	      
	      ncs = new NodeConfiguration[v.size()];
	      v.copyInto(ncs);
      }
      else
      {
	      try
	      {
	      	// A lookup failure prints the name and leaves ncs null, producing the "does not exist;
	      	// skipping" line.
	      	ncs = new NodeConfiguration[]{getNodeConfiguration(nodeName)};
	      }
	      catch (Exception e)
	      {
	      	System.out.println(prefix + nodeName);
	      	prefix += "    ";
	      }
      }
      
      int ncsCount = ncs == null ? 0 : ncs.length;
      
      if (ncsCount == 0)
      {
      	System.out.println(prefix + "does not exist; skipping");
      }
      
      for (int k = 0; k < ncsCount; k++)
      {
      	NodeConfiguration nodeConfiguration = ncs[k];
      	// nodeName is replaced by each target's own name, so messages and new bundle names under
      	// ALL, NODES or HTTPNODES use the real node rather than the section name.
      	nodeName = nodeConfiguration.getName();
        
        System.out.println(prefix + nodeConfiguration.getName());

	      // Update the node

	      String nodeActiveString = this.getString("Active");
	      String nodeLocator = this.getString("Locator");
	      
        // Active is changed only when given; getBoolean re-reads it, and any text other than true
        // gives false.
        if (nodeActiveString != null)
        {
	      	boolean nodeActive = this.getBoolean("Active", false);
	      	
	      	AttributeValue av = AttributeValue.newAttributeValue(nodeActive);
	        av.setName("Active");
	          
	        this.verbose(prefix + "    ", av);
	        
	      	nodeConfiguration.setActive(nodeActive);
        }
        
        // Locator is changed only when given, keeping the node's current locator otherwise.
        if (nodeLocator != null)
        {
	      	AttributeValue av = AttributeValue.newAttributeValue(nodeLocator);
	        av.setName("Locator");
	          
	        this.verbose(prefix + "    ", av);
	        
	      	nodeConfiguration.setLocator(nodeLocator);
        }
	        
        // Build the services for the node from the services in the nodeName section
	
	      PropertyBundle nodeServicesBundle = nodeConfiguration.getServices();
	      
	      String[] nodeServiceNames = this.getStrings("IFS.SERVICE.Name");
	      String[] nodeServiceConfigurations = this.getStrings("IFS.SERVICE.ServiceConfiguration");
	      String[] nodeServiceActives = this.getStrings("IFS.SERVICE.Active");
	      
	      int nodeServiceNamesCount = nodeServiceNames == null ? 0 : nodeServiceNames.length;
	      int nodeServiceConfigurationsCount = nodeServiceConfigurations == null ? 0 : nodeServiceConfigurations.length;
	      int nodeServiceActivesCount = nodeServiceActives == null ? 0 : nodeServiceActives.length;
	      
	      // A length mismatch throws, rolling back the whole run including nodes already updated
	      // in this loop.
	      if (nodeServiceNamesCount != nodeServiceConfigurationsCount || nodeServiceNamesCount != nodeServiceActivesCount)
        {
          throw new Exception("Invalid services specification for node " + nodeName);
        }
	      
	      for (int j = 0; j < nodeServiceNamesCount; j++)
	      {
	        String nodeServiceName = nodeServiceNames[j];
	        // A missing entry and a reference that no longer resolves both take the add path
	        // below.
	        AttributeValue avNodeServiceBundle = nodeServicesBundle.getPropertyValue(nodeServiceName);
	        PropertyBundle nodeServiceBundle = avNodeServiceBundle == null ? null : (PropertyBundle)avNodeServiceBundle.getPublicObject(m_Session);

	        if (nodeServiceBundle == null)	// Add it
	        {
	          System.out.println(prefix + "    Adding service " + nodeServiceName + " on node " + nodeName);
	          // Adding needs a configuration that resolves; an empty Active entry adds the service
	          // as inactive.
	          ServiceConfiguration nodeServiceConfiguration = this.getServiceConfiguration(nodeServiceConfigurations[j]);
	          boolean nodeServiceActive = (new Boolean(nodeServiceActives[j])).booleanValue();
	          
	          AttributeValue avNodeServiceName = this.getAttributeValue("IFS.SERVICE.Name", nodeServiceName);
	          AttributeValue avNodeServiceConfiguration = AttributeValue.newAttributeValue(nodeServiceConfiguration);
	          avNodeServiceConfiguration.setName("IFS.SERVICE.ServiceConfiguration");
	          AttributeValue avNodeServiceActive = AttributeValue.newAttributeValue(nodeServiceActive);
	          avNodeServiceActive.setName("IFS.SERVICE.Active");
	          
	          this.verbose(prefix + "        ", avNodeServiceName);
		        this.verbose(prefix + "        ", avNodeServiceConfiguration);
		        this.verbose(prefix + "        ", avNodeServiceActive);
		        
	          PropertyBundleDefinition pbdef;
	          pbdef = new PropertyBundleDefinition(m_Session);
	          pbdef.setAttribute(m_PrivateAcl);
	          pbdef.setAttribute(this.getAttributeValue("NAME", "Service " + nodeServiceName + " on node " + nodeName));
	
	          pbdef.addPropertyValue(avNodeServiceName);
	          pbdef.addPropertyValue(avNodeServiceConfiguration);
	          pbdef.addPropertyValue(avNodeServiceActive);
	            
	          // Create the service
	          nodeServiceBundle = (PropertyBundle)m_Session.createPublicObject(pbdef);
	          
	    	    // Add the service to the node's service-bundle
	          nodeServicesBundle.putPropertyValue(nodeServiceName.toUpperCase(), AttributeValue.newAttributeValue(nodeServiceBundle));
	        }
	        else	// Update it
	        {
		        System.out.println(prefix + "    Updating service " + nodeServiceName + " on node " + nodeName);
		          
		        // Update changes only fields whose list entry is non-empty; empty entries, nulled
		        // by getStrings, keep the current value. For example an empty configuration entry
		        // with Active true only changes Active.
		        if (nodeServiceConfigurations[j] != null)
		        {
		          ServiceConfiguration nodeServiceConfiguration = this.getServiceConfiguration(nodeServiceConfigurations[j]);
		          AttributeValue avNodeServiceConfiguration = AttributeValue.newAttributeValue(nodeServiceConfiguration);
		          avNodeServiceConfiguration.setName("IFS.SERVICE.ServiceConfiguration");
	
		          this.verbose(prefix + "        ", avNodeServiceConfiguration);

		          nodeServiceBundle.putPropertyValue(avNodeServiceConfiguration);
		        }
		        
		        if (nodeServiceActives[j] != null)
		        {
		          boolean nodeServiceActive = (new Boolean(nodeServiceActives[j])).booleanValue();
		          AttributeValue avNodeServiceActive = AttributeValue.newAttributeValue(nodeServiceActive);
		          avNodeServiceActive.setName("IFS.SERVICE.Active");
	
		          this.verbose(prefix + "        ", avNodeServiceActive);
	
		          nodeServiceBundle.putPropertyValue(avNodeServiceActive);
		        }
	        }
	      }
	        
	      PropertyBundle nodeServersBundle = nodeConfiguration.getServers();
	      
	      String[] nodeServerIfs = this.getStrings("If");
	      
	      String[] nodeServerNames = this.getStrings("IFS.SERVER.Name");
	      String[] nodeServerConfigurations = this.getStrings("IFS.SERVER.ServerConfiguration");
	      String[] nodeServerActives = this.getStrings("IFS.SERVER.Active");
	      String[] nodeServerServices = this.getStrings("IFS.SERVER.Service");
	      String[] nodeServerInitialPriorities = this.getStrings("IFS.SERVER.InitialPriority");
	      String[] nodeServerInitiallyStarteds = this.getStrings("IFS.SERVER.InitiallyStarted");
	      
		    // Same parallel-list rule as in createNodes: every server list must match the If
		    // list's length, otherwise the run throws.
		    int nodeServerIfsCount = nodeServerIfs == null ? 0 : nodeServerIfs.length;
		    
		    int nodeServerNamesCount = nodeServerNames == null ? 0 : nodeServerNames.length;
		    int nodeServerConfigurationsCount = nodeServerConfigurations == null ? 0 : nodeServerConfigurations.length;
		    int nodeServerActivesCount = nodeServerActives == null ? 0 : nodeServerActives.length;
		    int nodeServerServicesCount = nodeServerServices == null ? 0 : nodeServerServices.length;
		    int nodeServerInitialPrioritiesCount = nodeServerInitialPriorities == null ? 0 : nodeServerInitialPriorities.length;
		    int nodeServerInitiallyStartedsCount = nodeServerInitiallyStarteds == null ? 0 : nodeServerInitiallyStarteds.length;
		    
	      if
	      (false
	        || nodeServerIfsCount != nodeServerNamesCount
	        || nodeServerIfsCount != nodeServerConfigurationsCount
	        || nodeServerIfsCount != nodeServerActivesCount
	        || nodeServerIfsCount != nodeServerServicesCount
	        || nodeServerIfsCount != nodeServerInitialPrioritiesCount
	        || nodeServerIfsCount != nodeServerInitiallyStartedsCount
	      )
	      {
	        throw new Exception("Invalid servers specification for node " + nodeName);
	      }
	    
	    	for (int j = 0; j < nodeServerIfsCount; j++) 
	    	{
	    		// Entries disabled by If are neither added nor updated.
	    		if  (new Boolean(nodeServerIfs[j]).booleanValue()) 
	    		{
	    			String nodeServerName = nodeServerNames[j];
	    			AttributeValue avNodeServerBundle = nodeServersBundle.getPropertyValue(nodeServerName);
	    			PropertyBundle nodeServerBundle = avNodeServerBundle == null ? null : (PropertyBundle)avNodeServerBundle.getPublicObject(m_Session);
	    			
	    			if (nodeServerBundle == null) // Add this server
	    			{
	    				System.out.println(prefix + "    Adding server " + nodeServerName + " on node " + nodeName);
	    				ServerConfiguration nodeServerConfiguration = this.getServerConfiguration(nodeServerConfigurations[j]);
	    				boolean nodeServerActive = (new Boolean(nodeServerActives[j])).booleanValue();
	    				String nodeServerService = nodeServerServices[j];
	    				
	    				// Verify existence of specified service
	    				if (nodeServicesBundle.getPropertyValue(nodeServerService) == null) 
	    				{
	    					System.out.println(prefix + "        Warning: No service named " + nodeServerService + " on node " + nodeName);
	    				}
	    				
	    				// Adding requires a numeric priority: an empty entry becomes null and
	    				// parseInt throws, although the update path accepts it empty.
	    				int nodeServerInitialPriority = Integer.parseInt(nodeServerInitialPriorities[j]);
	    				boolean nodeServerInitiallyStarted = (new Boolean(nodeServerInitiallyStarteds[j])).booleanValue();
	    				
	    				AttributeValue avNodeServerName = this.getAttributeValue("IFS.SERVER.Name", nodeServerName);
	    				AttributeValue avNodeServerConfiguration = AttributeValue.newAttributeValue(nodeServerConfiguration);
	    				avNodeServerConfiguration.setName("IFS.SERVER.ServerConfiguration");
	    				AttributeValue avNodeServerActive = AttributeValue.newAttributeValue(nodeServerActive);
	    				avNodeServerActive.setName("IFS.SERVER.Active");
	    				AttributeValue avNodeServerService = AttributeValue.newAttributeValue(nodeServerService);
	    				avNodeServerService.setName("IFS.SERVER.Service");
	    				AttributeValue avNodeServerInitialPriority = AttributeValue.newAttributeValue(nodeServerInitialPriority);
	    				avNodeServerInitialPriority.setName("IFS.SERVER.InitialPriority");
	    				AttributeValue avNodeServerInitiallyStarted = AttributeValue.newAttributeValue(nodeServerInitiallyStarted);
	    				avNodeServerInitiallyStarted.setName("IFS.SERVER.InitiallyStarted");
	    				
	    				this.verbose(prefix + "        ", avNodeServerName);
	    				this.verbose(prefix + "        ", avNodeServerConfiguration);
	    				this.verbose(prefix + "        ", avNodeServerActive);
	    				this.verbose(prefix + "        ", avNodeServerService);
	    				this.verbose(prefix + "        ", avNodeServerInitialPriority);
	    				this.verbose(prefix + "        ", avNodeServerInitiallyStarted);
	              
	    				PropertyBundleDefinition pbdef;
	    				pbdef = new PropertyBundleDefinition(m_Session);
	    				pbdef.setAttribute(m_PrivateAcl);
	    				pbdef.setAttribute(this.getAttributeValue("NAME", "Server " + nodeServerName + " on node " + nodeName));
	    				
	    				pbdef.addPropertyValue(avNodeServerName);
	    				pbdef.addPropertyValue(avNodeServerConfiguration);
	    				pbdef.addPropertyValue(avNodeServerActive);
	    				pbdef.addPropertyValue(avNodeServerService);
	    				pbdef.addPropertyValue(avNodeServerInitialPriority);
	    				pbdef.addPropertyValue(avNodeServerInitiallyStarted);
	              
	    				// Create the server
	    				nodeServerBundle = (PropertyBundle)m_Session.createPublicObject(pbdef);
	              
	    				// Add the server to the node's server-bundle
	    				nodeServersBundle.putPropertyValue(nodeServerName.toUpperCase(), AttributeValue.newAttributeValue(nodeServerBundle));
	    			}
	    			else // Modify it
	    			{
	    				System.out.println(prefix + "    Updating server " + nodeServerName + " on node " + nodeName);
	              
	    				// As with services, each non-empty entry replaces one property of the
	    				// existing server bundle and empty entries leave it unchanged.
	    				if (nodeServerConfigurations[j] != null)
	    				{
	    					ServerConfiguration nodeServerConfiguration = this.getServerConfiguration(nodeServerConfigurations[j]);
	    					AttributeValue avNodeServerConfiguration = AttributeValue.newAttributeValue(nodeServerConfiguration);
	    					avNodeServerConfiguration.setName("IFS.SERVER.ServerConfiguration");
	                
	    					this.verbose(prefix + "        ", avNodeServerConfiguration);
	                
	    					nodeServerBundle.putPropertyValue(avNodeServerConfiguration);
	    				}
	              
	    				if (nodeServerActives[j] != null)
	    				{
	    					boolean nodeServerActive = (new Boolean(nodeServerActives[j])).booleanValue();
	    					AttributeValue avNodeServerActive = AttributeValue.newAttributeValue(nodeServerActive);
	    					avNodeServerActive.setName("IFS.SERVER.Active");
	                
	    					this.verbose(prefix + "        ", avNodeServerActive);
	                
	    					nodeServerBundle.putPropertyValue(avNodeServerActive);
	    				}
	              
	    				if (nodeServerServices[j] != null) 
	    				{
	    					String nodeServerService = nodeServerServices[j];
	    					
	    					// Verify existence of specified service
	    					if (nodeServicesBundle.getPropertyValue(nodeServerService) == null) 
	    					{
	    						System.out.println(prefix + "        Warning: No service named " + nodeServerService + " on node " + nodeName);
	    					}
	    					
	    					AttributeValue avNodeServerService = AttributeValue.newAttributeValue(nodeServerService);
	    					avNodeServerService.setName("IFS.SERVER.Service");
	                
	    					this.verbose(prefix + "        ", avNodeServerService);
	                
	    					nodeServerBundle.putPropertyValue(avNodeServerService);
	    				}
	              
	    				if (nodeServerInitialPriorities[j] != null)
	    				{
	    					int nodeServerInitialPriority = Integer.parseInt(nodeServerInitialPriorities[j]);
	    					AttributeValue avNodeServerInitialPriority = AttributeValue.newAttributeValue(nodeServerInitialPriority);
	    					avNodeServerInitialPriority.setName("IFS.SERVER.InitialPriority");
	                
	    					this.verbose(prefix + "        ", avNodeServerInitialPriority);
	                
	    					nodeServerBundle.putPropertyValue(avNodeServerInitialPriority);
	    				}
	    				
	    				if (nodeServerInitiallyStarteds[j] != null)
	    				{
	    					boolean nodeServerInitiallyStarted = (new Boolean(nodeServerInitiallyStarteds[j])).booleanValue();
	    					AttributeValue avNodeServerInitiallyStarted = AttributeValue.newAttributeValue(nodeServerInitiallyStarted);
	    					avNodeServerInitiallyStarted.setName("IFS.SERVER.InitiallyStarted");
	                
	    					this.verbose(prefix + "        ", avNodeServerInitiallyStarted);
	                
	    					nodeServerBundle.putPropertyValue(avNodeServerInitiallyStarted);
	    				}
	    			}
	    		}
	    	}
      }
    }
    
    // done with nodeName section
    
    m_ParameterTable.setSection(null);
  }
  
  //---------------------------------------------------------
  //  Private Methods - Displays
  //---------------------------------------------------------
  
  private void displayServices()
    throws IfsException
  {
    // Prints every service configuration's name followed by each of its properties through
    // showAttributeValue; nothing is changed.
    System.out.println();
    System.out.println("Service configurations");
    
    Selector selector = new Selector(m_Session);
    selector.setSearchClassname("SERVICECONFIGURATION");
    
    LibraryObject[] serviceConfigurations = selector.getItems();
    int serviceConfigurationCount = serviceConfigurations == null ? 0 : serviceConfigurations.length;
    
    for (int i = 0; i < serviceConfigurationCount; i++)
    {
      ServiceConfiguration serviceConfiguration = (ServiceConfiguration)serviceConfigurations[i];
      
      String name = serviceConfiguration.getName();
      System.out.println();
      System.out.println("    " + name);
      
      Property[] properties = serviceConfiguration.getProperties();
      int propertyCount = properties == null ? 0 : properties.length;
      
      for (int j = 0; j < propertyCount; j++)
      {
        Property property = properties[j];
        
        AttributeValue av = property.getValue();
        // overrideName labels the value with the property's name, which showAttributeValue prints
        // before the value.
        av = AttributeValue.overrideName(property.getName(), av);
        
        showAttributeValue("        ", av, m_Session);
      }
    }
  }
  
  private void displayServers()
    throws IfsException
  {
    // Prints every server configuration's name and properties the same way as displayServices.
    System.out.println();
    System.out.println("Server configurations");
    
    Selector selector = new Selector(m_Session);
    selector.setSearchClassname("SERVERCONFIGURATION");
    
    LibraryObject[] serverConfigurations = selector.getItems();
    int serverConfigurationCount = serverConfigurations == null ? 0 : serverConfigurations.length;
    
    for (int i = 0; i < serverConfigurationCount; i++)
    {
      ServerConfiguration serverConfiguration = (ServerConfiguration)serverConfigurations[i];
      
      String name = serverConfiguration.getName();
      System.out.println();
      System.out.println("    " + name);
      
      Property[] properties = serverConfiguration.getProperties();
      int propertyCount = properties == null ? 0 : properties.length;
      
      for (int j = 0; j < propertyCount; j++)
      {
        Property property = properties[j];
        
        AttributeValue av = property.getValue();
        av = AttributeValue.overrideName(property.getName(), av);
        
        showAttributeValue("        ", av, m_Session);
      }
    }
  }
  
  private void displayNodes()
    throws IfsException
  {
    // Prints each node's Active flag and Locator, then for its services bundle and its servers
    // bundle the bundle name, each entry's key with the name of the bundle it refers to, and that
    // bundle's properties.
    System.out.println();
    System.out.println("Node configurations");
    
    Selector selector = new Selector(m_Session);
    selector.setSearchClassname("NODECONFIGURATION");

    LibraryObject[] nodeConfigurations = selector.getItems();
    int nodeConfigurationCount = nodeConfigurations == null ? 0 : nodeConfigurations.length;
    
    for (int i = 0; i < nodeConfigurationCount; i++)
    {
      NodeConfiguration nodeConfiguration = (NodeConfiguration)nodeConfigurations[i];
      
      String nodeName = nodeConfiguration.getName();
      
      System.out.println();
      System.out.println("    " + nodeName);

      System.out.println("        Active = " + nodeConfiguration.isActive());

      System.out.println("        Locator = " + nodeConfiguration.getLocator());
      
      PropertyBundle nodeServicesBundle = nodeConfiguration.getServices();
      // A node without a services bundle prints null as the bundle name and lists no entries.
      String nodeServicesBundleName = nodeServicesBundle == null ? null : nodeServicesBundle.getName();
      System.out.println();
      System.out.println("        " + nodeServicesBundleName);
      
      Property[] nodeServices =  nodeServicesBundle == null ? null : nodeServicesBundle.getProperties();
      int nodeServiceCount = nodeServices == null ? 0 : nodeServices.length;
      
      for (int j = 0; j < nodeServiceCount; j++)
      {
        Property nodeService = nodeServices[j];
        
        AttributeValue av = nodeService.getValue();
        PropertyBundle nodeServiceBundle = (PropertyBundle)av.getPublicObject(m_Session);
        
        // Stays the text null when the reference does not resolve; the entry's key is still
        // printed and its properties are skipped.
        String nodeServiceBundleName = "null";
        if (nodeServiceBundle != null)
        {
          nodeServiceBundleName = nodeServiceBundle.getName();
        }
        
        System.out.println();
        System.out.println("             " + nodeService.getName() + " (" + nodeServiceBundleName + ")");
        
        if (nodeServiceBundle != null)
        {
          Property[] properties = nodeServiceBundle.getProperties();
          int propertyCount = properties == null ? 0 : properties.length;
          
          for (int k = 0; k < propertyCount; k++)
          {
            Property property = properties[k];
            
            av = property.getValue();
            av = AttributeValue.overrideName(property.getName(), av);
            
            showAttributeValue("                ", av, m_Session);
          }
        }
      }
      
      PropertyBundle nodeServersBundle = nodeConfiguration.getServers();
      String nodeServersBundleName = nodeServersBundle == null ? null : nodeServersBundle.getName();
      System.out.println();
      System.out.println("        " + nodeServersBundleName);
      
      Property[] nodeServers =  nodeServersBundle == null ? null : nodeServersBundle.getProperties();
      int nodeServerCount = nodeServers == null ? 0 : nodeServers.length;
      
      for (int j = 0; j < nodeServerCount; j++)
      {
        Property nodeServer = nodeServers[j];
        
        AttributeValue av = nodeServer.getValue();
        PropertyBundle nodeServerBundle = (PropertyBundle)av.getPublicObject(m_Session);
        
        // Same handling as services: an unresolvable reference prints null and no properties.
        String nodeServerBundleName = "null";
        if (nodeServerBundle != null)
        {
          nodeServerBundleName = nodeServerBundle.getName();
        }
        
        System.out.println();
        System.out.println("             " + nodeServer.getName() + " (" + nodeServerBundleName + ")");
        
        if (nodeServerBundle != null)
        {
          Property[] properties = nodeServerBundle.getProperties();
          int propertyCount = properties == null ? 0 : properties.length;
          
          for (int k = 0; k < propertyCount; k++)
          {
            Property property = properties[k];
            
            av = property.getValue();
            av = AttributeValue.overrideName(property.getName(), av);
            
            showAttributeValue("                ", av, m_Session);
          }
        }
      }
    }
  }
  
  //---------------------------------------------------------
  //  Private Methods
  //---------------------------------------------------------
  
  private String[] getStrings(String name)
  {
    // Returns the parameter table's array after editing it in place: empty entries become null and
    // the rest are macro-expanded. Callers treat null entries as "not given" when updating, and
    // Boolean parsing treats them as false; an absent list returns null.
    String[] ss = m_ParameterTable.getStrings(name);
    int count = ss == null ? 0 : ss.length;
    
    for (int i = 0; i < count; i++)
    {
      if (ss[i] != null && ss[i].length() == 0)
      {
        ss[i] = null;
      }
      else
      // macro substitution
      {
        ss[i] = this.expandMacros(ss[i]);
      }
    }
    
    return ss;
  }
  
  private String getString(String name)
  {
    // Null when the parameter is absent; expandMacros passes null through unchanged.
    String s = m_ParameterTable.getString(name);
    
    // macro substitution
    s = this.expandMacros(s);
    
    return s;
  }
  
  private String getString(String name, String defaultValue)
  {
    // The default is expanded as well, so a default such as schema plus $cm could contain macro
    // tokens.
    String s = m_ParameterTable.getString(name, defaultValue);
    
    // macro substitution
    s = this.expandMacros(s);
    
    return s;
  }

  private boolean getBoolean(String name, boolean defaultValue)
  {
    // Absent gives the default; present text other than true, ignoring case, gives false, so
    // Active=yes yields false even with a true default.
    String s = this.getString(name);
    boolean b = s == null ? defaultValue : (new Boolean(s)).booleanValue();
    
    return b;
  }

  private int getInteger(String name, int defaultValue)
  {
    // Absent or unparsable text gives the default: abc returns the default, 12 returns 12.
    String s = this.getString(name);
    
    int i = defaultValue;
    if (s != null)
    {
      try
      {
        i = Integer.parseInt(s);
      }
      catch (NumberFormatException e) { }
    }
    
    return i;
  }

  private String expandMacros(String s)
  {
  	// Replaces every occurrence of each macro key, one key at a time, searching again from the
  	// start after each replacement. Example: with LocalHost alpha,
  	// "<LocalHost>:<IFS.DOMAIN.DEFAULTPORT.NodeManager>" becomes "alpha:53142" under the default
  	// port. Any exception, such as the table still being null, returns the text as it stood.
  	try
  	{
	    if (s != null)
	    {
	      Enumeration enumeration = m_MacroValues.keys();
	      while (enumeration.hasMoreElements())
	      {
	      	String macroKey = (String)enumeration.nextElement();
	      	String macroValue = (String)m_MacroValues.get(macroKey);
	        
          for (int pos = s.indexOf(macroKey); pos != -1; pos = s.indexOf(macroKey))
          {
            s = s.substring(0, pos) + macroValue + s.substring(pos + macroKey.length());
          }
	      }
	    }
    }
    catch (Exception e) { }

    return s;
  }

  private AttributeValue getAttributeValue(String key, String value)
    throws IfsException
  {
    // A null single value becomes an array holding one null, so it takes the single-value typing
    // path rather than the null branch.
    return getAttributeValue(key, new String[]{value});
  }

  private AttributeValue getAttributeValue(String key, String[] value)
    throws IfsException
  {
    // A wrapper of the raw strings, used as the converter for the single-value typing path and as
    // the result for multi-value lists.
    AttributeValue av = AttributeValue.newAttributeValue(value);
    
    AttributeValue av2 = null;
    
    if (value == null)
    {
    	// An absent list yields a string-typed null value that still carries the key as its name.
    	av2 = AttributeValue.newAttributeValue((String)null); // null AV
    }
    else if (value.length > 1)
    {
      // Two or more entries stay a string array without any typing.
      av2 = av;                                  // multi-string
    }
    else
    {
      // Use the first of integer, double or boolean whose text matches the value; otherwise a string
      for (;;)
      {
        try
        {
          // Each attempt converts the text and keeps the result only if its printed form equals
          // the input ignoring case; text that converts but reads back differently falls through
          // to the next type. So text that reads back unchanged as an integer stays an integer,
          // 1.5 becomes a double, and TRUE matches a boolean reading true.
          Integer i = av.getIntegerObject(m_Session);
          av2 = AttributeValue.newAttributeValue(i);
          if (av2.toString().equalsIgnoreCase(value[0]))
            break;
        }
        catch (Exception e) { }
        
        try
        {
          Double d = av.getDoubleObject(m_Session);
          av2 = AttributeValue.newAttributeValue(d);
          if (av2.toString().equalsIgnoreCase(value[0]))
            break;
        }
        catch (Exception e) { }
        
        try
        {
          Boolean b = av.getBooleanObject(m_Session);
          av2 = AttributeValue.newAttributeValue(b);
          if (av2.getString(m_Session).equalsIgnoreCase(value[0]))
            break;
        }
        catch (Exception e) { }
        
        // Fallback string, which also replaces any earlier conversion that did not read back as
        // the input; the loop body runs only once, and the breaks merely end it early.
        av2 = AttributeValue.newAttributeValue(value[0]);
        
        break;
      }
    }

    // The name is set after the type is chosen, so the key becomes the attribute or property name
    // whatever type was picked.
    av2.setName(key);
    
    return av2;
  }
  
  private ServiceConfiguration getServiceConfiguration(String name)
    throws Exception
  {
    // Looks up the service configuration whose unique name equals name through an
    // UncachedSelectorCollection. An IfsException with error code 12200 becomes a plain Exception
    // reading "No service configuration named ...", and other IfsExceptions are rethrown. create
    // methods treat any exception as absent; elsewhere it aborts the run.
    ServiceConfiguration serviceConfiguration = null;
    
    try
    {
	    Selector selector = new Selector(m_Session);
	    selector.setSearchClassname("SERVICECONFIGURATION");
	
	    UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.ServiceConfiguration", 0);
	    serviceConfiguration = (ServiceConfiguration)collection.getItems(name);
    }
    catch (IfsException e)
    {
    	if (e.containsErrorCode(12200))
    	{
    		throw new Exception("No service configuration named " + name);
    	}
    	
    	throw e;
    }
    
    return serviceConfiguration;
  }

  private ServerConfiguration getServerConfiguration(String name)
    throws Exception
  {
    // Same lookup as getServiceConfiguration for server configurations, with error code 12200
    // reported as "No server configuration named ...".
    ServerConfiguration serverConfiguration = null;

    try
    {
	    Selector selector = new Selector(m_Session);
	    selector.setSearchClassname("SERVERCONFIGURATION");
	
	    UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.ServerConfiguration", 0);
	    serverConfiguration = (ServerConfiguration)collection.getItems(name);
    }
    catch (IfsException e)
    {
    	if (e.containsErrorCode(12200))
    	{
    		throw new Exception("No server configuration named " + name);
    	}
    	
    	throw e;
    }
    
    return serverConfiguration;
  }

  private NodeConfiguration getNodeConfiguration(String name)
    throws Exception
  {
    // Same lookup as getServiceConfiguration for node configurations, with error code 12200
    // reported as "No node configuration named ..."; createNodes and setNodeProperties catch it to
    // test existence.
    NodeConfiguration nodeConfiguration = null;
    
    try
    {
	    Selector selector = new Selector(m_Session);
	    selector.setSearchClassname("NODECONFIGURATION");
	
	    UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.NodeConfiguration", 0);
	    nodeConfiguration = (NodeConfiguration)collection.getItems(name);
    }
    catch (IfsException e)
    {
    	if (e.containsErrorCode(12200))
    	{
    		throw new Exception("No node configuration named " + name);
    	}
    	
    	throw e;
    }
   	
    return nodeConfiguration;
  }

  //---------------------------------------------------------
  //  Private Methods - Utility
  //---------------------------------------------------------
  
  private void verbose(String prefix, AttributeValue av)
    throws IfsException
  {
    // Prints only when the Verbose parameter was true; prefix sets the indentation to match the
    // surrounding progress lines.
    if (m_Verbose)
    {
      showAttributeValue(prefix, av, m_Session);
    }
  }

  //---------------------------------------------------------
  //  Protected Methods - Utility
  //---------------------------------------------------------
  
  protected static void showAttributeValue(String prefix, AttributeValue av, LibrarySession session)
    throws IfsException
  {
    // Builds each line as prefix plus attribute name, value and a data-type label in parentheses.
    // For object-typed values it prints the names of the referenced library objects; otherwise it
    // prints the string form of each element.
    prefix += av.getName();
    String suffix = " (" + Attribute.toDataTypeLabel(av.getDataType()) + ")";
    
    String[] ss;
    
    int count = av.getElementCount();
    
    if (Attribute.attributeDataTypeIsObjectType(av.getDataType()))
    {
      // Object types are shown by name: an array type yields an Object array, and a single
      // reference is wrapped in a one-element array so the same loop handles both.
      ss = new String[count];
      
      Object[] los;
      
      if (av.isArrayType())
      {
        los = (Object[])av.getObject(session);
      }
      else
      {
        los = new Object[]{av.getObject(session)};
      }
      
      for (int i = 0; i < count; i++)
      {
        LibraryObject lo = (LibraryObject)los[i];
        ss[i] = lo.getName();
      }
    }
    else
    {
      ss = av.getStringArray(session);
    }
    
    // Zero elements print one "Name = null (Type)" line; one element prints "Name = value (Type)";
    // more print one "Name += value (Type)" line per element, so entries A and B give two +=
    // lines.
    if (count == 0)
    {
      System.out.println(prefix + " = null" + suffix);
    }
    else if (count == 1)
    {
      prefix += " = ";
    }
    else
    {
      prefix += " += ";
    }
    
    for (int i = 0; i < count; i++)
    {
      System.out.println(prefix + ss[i] + suffix);
    }
  }
}
