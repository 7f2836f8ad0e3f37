package oracle.ifs.management.domain;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.NodeConfiguration;
import oracle.ifs.beans.Property;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.Selector;
import oracle.ifs.beans.ServerConfiguration;
import oracle.ifs.beans.ServiceConfiguration;
import oracle.ifs.beans.ValueDefault;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.Collection;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.SortSpecification;
import oracle.ifs.common.TokenCredential;
import oracle.ifs.common.UncachedSelectorCollection;
import oracle.ifs.common.remoted.Remoter;
import oracle.ifs.common.remoted.socket.SocketRemoter;

/**
 * Remotely bound controller for a domain. It holds one schema session, keeps a table of the active
 * nodes, and runs a background thread that starts any node that is not running. Every remote call
 * except connect is refused unless the caller passes the same schema password that started the
 * controller.
 */
public class DomainController implements DomainControllerInterface {

    /**
     * Node states kept in NodeHolder.state. UNKNOWN is only the initial value of a new holder;
     * after its first check a node is either STARTED or UNSTARTED.
     */
    private static final int NODESTATE_UNKNOWN = 0;
    private static final int NODESTATE_STARTED = 1;
    private static final int NODESTATE_UNSTARTED = 2;

    private Logger m_Logger = null;
    private Remoter m_Remoter = null;
    private String m_Locator = null;
    private String m_Name = null;
    private String m_ServiceName = null;
    private AttributeValue[] m_ServiceConfiguration = null;
    /**
     * Non-null exactly while the controller is started. isStarted() and the guards in each remote
     * method test this field rather than the session.
     */
    private String m_SchemaPassword = null;
    private LibrarySession m_Session = null;
    private DomainManager m_DomainManager = null;

    /**
     * Keyed by the node locator in upper case, so lookups by locator ignore case; each value is a
     * NodeHolder that keeps the locator in its original case.
     */
    private Hashtable m_Nodes = null;
    private Thread m_CheckNodesThread = null;
    /**
     * Set by stop() and by run()'s cleanup. It ends the wait loop in run() and the loop in
     * CheckNodesThread.
     */
    private boolean m_StopRequested = false;

    /**
     * Domain controller mainline.
     */
    public static void main(String[] args) {
        int exitCode = 0;

        try {
            IfsException.setVerboseMessage(true);

            if (args == null || args.length == 0) {
                System.out.println();
                System.out.println("Usage: java oracle.ifs.management.domain.DomainController parameterfile=< file> [<name>=<value> ...]");
                System.out.println();
                System.out.println("where: < file> is the name of a parameter file");
                System.out.println("       <name> is a parameter name");
                System.out.println("       <value> is a parameter value");
                System.out.println();
                exitCode = -1;
            } else {
                DomainController domainController = new DomainController();

                domainController.run(args);
            }
        } catch (Exception e) {
            System.out.println();
            System.out.println("DomainController - " + e.toString());
            System.out.println();
            e.printStackTrace(System.out);
            exitCode = -1;
        }

        // Exit explicitly, so the process ends even if threads other than this one are still
        // alive. The exit code is -1 on a usage or startup error, else 0.
        System.exit(exitCode);
    }

    /**
     * Domain controller constructor.
     */
    private DomainController() {
    }

    /*
     * Domain controller run.
     */
    private void run(String[] args) {
        // Main thread body: read parameters, set up logging and the remoter, bind this object,
        // then block until stop() is requested. The finally block tears down whatever was created,
        // in reverse order.
        try {
            // Get the parameters
            ParameterTable pt = new ParameterTable(args, "parameterfile");

            // Create the log file
            PrintWriter writer = null;
            String logFilename = pt.getString("IFS.DOMAIN.DOMAINCONTROLLER.LogFilename");
            // With no log file name the writer stays null and is passed to the loggers as is.
            if (logFilename != null && logFilename.length() != 0) {
                boolean overwriteLog = pt.getBoolean("IFS.DOMAIN.DOMAINCONTROLLER.OverwriteLog", false);
                // The second FileWriter argument is "append", so OverwriteLog=true truncates the
                // file and the default (false) appends to it. The final true turns on autoflush.
                writer = new PrintWriter(new FileWriter(logFilename, !overwriteLog), true);
            }

            // Create the loggers
            PrintWriterLogger logger = new PrintWriterLogger(writer);
            PrintWriterLogger remoterLogger = new PrintWriterLogger(writer);

            // Set the log levels
            int logLevel = pt.getInteger("IFS.DOMAIN.DOMAINCONTROLLER.LogLevel", Logger.LEVEL_MEDIUM);
            int remoterLogLevel = pt.getInteger("IFS.DOMAIN.DOMAINCONTROLLER.RemoterLogLevel", Logger.LEVEL_MEDIUM);
            logger.setLogLevel(logLevel);
            remoterLogger.setLogLevel(remoterLogLevel);

            // Until this assignment the log() helpers do nothing, so a failure before this point
            // is not written to the log.
            m_Logger = logger;

            // Get remaining parameters
            m_Name = pt.getString("IFS.DOMAIN.DOMAINCONTROLLER.Name");
            m_ServiceName = pt.getString("IFS.DOMAIN.DOMAINCONTROLLER.ServiceName");
            m_Nodes = new Hashtable();
            // CheckNodesPeriod is in seconds and is converted to milliseconds when the thread is
            // created; the default of 15 gives a 15000 ms sleep between passes.
            long checkNodesPeriod = pt.getLong("IFS.DOMAIN.DOMAINCONTROLLER.CheckNodesPeriod", 15);

            // Banner
            String versionString = LibraryService.getVersionString();
            log(Logger.LEVEL_LOW, "");
            log(Logger.LEVEL_LOW, "Oracle Internet File System");
            log(Logger.LEVEL_LOW, "Domain Controller " + versionString);
            log(Logger.LEVEL_LOW, "Copyright (c) 2000, 2002 Oracle Corporation. All rights reserved.");
            log(Logger.LEVEL_LOW, "");

            if (m_Name != null) {
                log(Logger.LEVEL_LOW, "Name = " + m_Name);
            }

            log(Logger.LEVEL_LOW, "LogLevel = " + logLevel);
            log(Logger.LEVEL_LOW, "RemoterLogLevel = " + remoterLogLevel);
            log(Logger.LEVEL_LOW, "ServiceName = " + m_ServiceName);
            log(Logger.LEVEL_LOW, "CheckNodesPeriod = " + checkNodesPeriod);
            log(Logger.LEVEL_LOW, "");

            // Create the remoter
            String remoterType = pt.getString("IFS.DOMAIN.DOMAINCONTROLLER.RemoterType", "SocketRemoter");
            log(Logger.LEVEL_LOW, "RemoterType = " + remoterType);
            // Only the socket remoter is supported; the comparison ignores case, and any other
            // type fails startup with 45020.
            if (!remoterType.equalsIgnoreCase("SocketRemoter")) {
                throw new IfsException(45020, new Object[] { remoterType });
            }

            m_Locator = pt.getString("IFS.DOMAIN.DOMAINCONTROLLER.Locator");
            InetAddress localHost;
            int localPort;
            if (m_Locator == null || m_Locator.length() == 0) {
                log(Logger.LEVEL_HIGH, "DomainControllerLocator unspecified; default value will be used");
                localHost = InetAddress.getLocalHost();
                localPort = 53140;
                m_Locator = "ifs_socket://" + localHost.getHostName() + ":" + localPort;
            } else {
                String localHostName = SocketRemoter.getLocatorHostName(m_Locator);
                localHost = InetAddress.getByName(localHostName);
                localPort = SocketRemoter.getLocatorPort(m_Locator);
            }

            log(Logger.LEVEL_LOW, "Locator = " + m_Locator);
            m_Remoter = new SocketRemoter(localHost, localPort);
            // With no Name parameter, the controller is named after its locator.
            if (m_Name == null) {
                m_Name = m_Locator;
            }

            m_Remoter.setLogger(remoterLogger);
            m_Remoter.initialize();

            // Bind the domain controller
            m_Remoter.bind(DOMAINCONTROLLER_LOCATOR, this);

            // Start the background thread
            m_CheckNodesThread = new CheckNodesThread(checkNodesPeriod * 1000);
            m_CheckNodesThread.start();

            // Wait until a stop is requested
            Thread.currentThread().setName("DomainControllerThread");
            log(Logger.LEVEL_LOW, "Ready");
            synchronized (this) {
                // The loop re-checks the flag, so a wakeup without a stop request goes back to
                // waiting. notifyAll() in stop() is the only notification shown.
                while (!m_StopRequested) {
                    wait();
                }
            }

            // One-second pause after the stop request, before the cleanup below disposes the
            // remoter.
            Thread.sleep(1000);

            log(Logger.LEVEL_LOW, "Normal termination");
            m_Logger.dispose();
        } catch (Exception e) {
            log(Logger.LEVEL_LOW, e);
            log(Logger.LEVEL_LOW, "Abnormal termination");
        } finally {
            // If a background thread was started, stop it
            if (m_CheckNodesThread != null) {
                // Setting the flag before interrupting makes the check thread leave its loop
                // instead of starting a new pass.
                m_StopRequested = true;
                m_CheckNodesThread.interrupt();
            }

            // If a schema session was started, stop it
            if (m_Session != null) {
                try {
                    m_Session.disconnect();
                    // The schema session is disconnected first, then the service is disposed with
                    // the stored password. This must run before m_SchemaPassword is cleared below.
                    LibraryService service = LibraryService.findService(m_ServiceName);
                    service.dispose(m_SchemaPassword);
                } catch (Exception e) {
                    // Quietly ignore errors
                }
            }

            // If a remoter was started, stop it
            try {
                // m_Remoter is still null if run() failed before creating it; the resulting
                // exception is swallowed with the others.
                m_Remoter.dispose();
            } catch (Exception e) {
                // Quietly ignore errors
            }

            // Clear the schema password
            m_SchemaPassword = null;
        }
    }

    /**
     * Gets the name of the domain controller.
     * 
     * @return the name of the domain controller (or <code>null</code> if not supplied).
     */
    public String getName() throws IfsException {
        return m_Name;
    }

    /**
     * Determines whether the domain controller is started.
     * 
     * @return <code>true</code> if the domain controller is started; <code>false</code> if the domain controller is stopped.
     */
    public boolean isStarted() throws IfsException {
        // Started means a schema password is held. It is set only after the first schema session
        // connects successfully.
        return (m_SchemaPassword != null);
    }

    /**
     * Starts the domain controller (or restarts it if it is already running).
     * <p>
     * This function causes the domain controller to establish a schema session based on the specified schema password.
     * 
     * @param schemaPassword
     *            - the schema password
     */
    public void start(String schemaPassword) throws IfsException {
        // The whole start sequence runs under the object lock, so start and stop cannot
        // interleave.
        try {
            synchronized (this) {
                // On a restart the existing session is kept and the password must match; only the
                // node table below is rebuilt.
                if (m_SchemaPassword != null) {
                    log(Logger.LEVEL_LOW, "Restarting domain controller");
                    if (!isSchemaPassword(schemaPassword)) {
                        throw new IfsException(45021);
                    }
                } else {
                    log(Logger.LEVEL_LOW, "Starting domain controller");

                    LibraryService service;
                    // m_ServiceConfiguration is filled only when this controller starts the
                    // service itself. If the service was already running it stays null, and
                    // getDefaultServiceConfiguration then returns null.
                    if (LibraryService.isServiceStarted(m_ServiceName)) {
                        service = LibraryService.findService(m_ServiceName);
                    } else {
                        m_ServiceConfiguration = LibraryService.getServiceConfigurationProperties(m_ServiceName);
                        service = LibraryService.startService(m_ServiceName, schemaPassword, m_ServiceConfiguration);
                    }

                    CleartextCredential credential = new CleartextCredential(null, schemaPassword);
                    ConnectOptions options = new ConnectOptions();
                    LibrarySession session = service.connect(credential, options);
                    session.setAdministrationMode(true);
                    // The password is recorded only after the connect succeeds, so a failed first
                    // start leaves the controller stopped.
                    m_SchemaPassword = schemaPassword;
                    m_Session = session;
                }

                // Build the node state table
                Hashtable newNodes = new Hashtable();

                Selector selector = new Selector(m_Session);
                selector.setSearchClassname("NODECONFIGURATION");
                selector.setSearchSelection("ACTIVE = 1");
                LibraryObject[] nodeConfigurations = selector.getItems();

                // A null result from the selector is treated as no active nodes.
                int count = (nodeConfigurations == null ? 0 : nodeConfigurations.length);
                for (int i = 0; i < count; i++) {
                    NodeConfiguration nodeConfiguration = (NodeConfiguration) nodeConfigurations[i];
                    String name = nodeConfiguration.getName();
                    String locator = nodeConfiguration.getLocator();
                    String upperCaseLocator = locator.toUpperCase();
                    // See if the node state table already knows about this node
                    NodeHolder node = (NodeHolder) m_Nodes.remove(upperCaseLocator);
                    // If not, update the state table with information for this node
                    if (node == null) {
                        node = new NodeHolder();
                        node.name = name;
                        node.locator = locator;
                    }
                    // Re-enter the node into the state table
                    newNodes.put(upperCaseLocator, node);
                }

                // Stop all still-running nodes that are no longer active
                for (Enumeration enumeration = m_Nodes.elements(); enumeration.hasMoreElements();) {
                    NodeHolder node = (NodeHolder) enumeration.nextElement();
                    if (node.state == NODESTATE_STARTED) {
                        NodeGuardianInterface nodeGuardian = null;
                        try {
                            nodeGuardian = (NodeGuardianInterface) m_Remoter.find(node.locator + "/" + "IFS.DOMAIN.NODE.GuardianLocator");
                            if (nodeGuardian != null) {
                                nodeGuardian.stop(schemaPassword);
                            }
                        } catch (Exception e) {
                            log(Logger.LEVEL_HIGH, e);
                        } finally {
                            // The guardian proxy is released whether or not the stop call
                            // succeeded.
                            if (nodeGuardian != null) {
                                try {
                                    m_Remoter.release(nodeGuardian);
                                } catch (Exception e) {
                                    log(Logger.LEVEL_LOW, e);
                                }
                            }
                        }
                    }
                }

                // Swap in the new state table
                m_Nodes = newNodes;

                // Ping the check nodes thread into action now
                m_CheckNodesThread.interrupt();

                log(Logger.LEVEL_LOW, "Domain controller started");
            }
        } catch (Exception e) {
            // Every failure, including a password mismatch on restart, is wrapped as 45002.
            throw new IfsException(45002, e);
        }
    }

    /**
     * Stops the domain controller.
     * <p>
     * This function stops the domain controller's background thread and clears the schema password.
     * 
     * @param schemaPassword
     *            - the schema password
     * @param stopNodes
     *            - if TRUE, also stop all nodes in the domain; if FALSE, do not stop the nodes
     */
    public void stop(String schemaPassword, boolean stopNodes) throws IfsException {
        // Stop requires the password. With no schema session there is no stored password to
        // compare against, so the password is checked by starting the service with it and
        // disposing it at once; if that fails, the exception aborts the stop.
        try {
            synchronized (this) {
                log(Logger.LEVEL_LOW, "Stopping domain controller");
                if (m_SchemaPassword == null) {
                    LibraryService service = LibraryService.startService(m_ServiceName, schemaPassword);
                    service.dispose(schemaPassword);
                } else if (!isSchemaPassword(schemaPassword)) {
                    throw new IfsException(45021);
                }

                // Each node is stopped on its own. A failure is logged at level 6 and the loop
                // moves on to the next node.
                if (stopNodes) {
                    for (Enumeration enumeration = m_Nodes.elements(); enumeration.hasMoreElements();) {
                        try {
                            NodeHolder node = (NodeHolder) enumeration.nextElement();
                            stop(node.locator, schemaPassword);
                        } catch (Exception e) {
                            log(Logger.LEVEL_HIGH, e);
                        }
                    }
                }

                // Wake the main thread, which disposes the service and then clears the password
                m_StopRequested = true;
                // Interrupting the check thread makes it notice m_StopRequested without waiting
                // out its sleep.
                m_CheckNodesThread.interrupt();
                notifyAll();
                log(Logger.LEVEL_LOW, "Domain controller stopped");
            }
        } catch (Exception e) {
            throw new IfsException(45003, e);
        }
    }

    /**
     * Stop the specified node.
     * <p>
     * The node is removed from the node state table. If the node is not started, nothing else is done. If the node cannot be stopped (the node is started, but an error occurs), it is put back into the table and an IfsException is thrown.
     * 
     * @param nodeLocator
     *            - the locator of the node that is to be stopped
     * @param schemaPassword
     *            - the schema password
     */
    public void stop(String nodeLocator, String schemaPassword) throws IfsException {
        try {
            // All of the exceptions below, including these precondition failures, are wrapped as
            // 45011 by the outer catch.
            if (nodeLocator == null) {
                throw new IfsException(19001, new Object[] { "{IFS-19001-0-34}" });
            }

            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            } else if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            // The node is taken out of the table before the stop attempt, so the check thread will
            // not restart it. It comes back only through the catch below or the next start(),
            // which re-adds it as a new holder.
            NodeHolder node = (NodeHolder) m_Nodes.remove(nodeLocator.toUpperCase());
            if (node == null) {
                throw new IfsException(45025, new Object[] { nodeLocator });
            }

            try {
                log(Logger.LEVEL_LOW, "Stopping node " + node.name + " (" + node.locator + ")");
                // A node that is not marked STARTED is only removed from the table; no remote call
                // is made.
                if (node.state == NODESTATE_STARTED) {
                    NodeGuardianInterface nodeGuardian = null;
                    try {
                        nodeGuardian = (NodeGuardianInterface) m_Remoter.find(node.locator + "/" + "IFS.DOMAIN.NODE.GuardianLocator");
                        if (nodeGuardian != null) {
                            nodeGuardian.stop(schemaPassword);
                        }
                    } finally {
                        if (nodeGuardian != null) {
                            try {
                                m_Remoter.release(nodeGuardian);
                            } catch (Exception e) {
                                log(Logger.LEVEL_LOW, e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the same holder is put back under the upper-case key, keeping its
                // state.
                m_Nodes.put(nodeLocator.toUpperCase(), node);
                throw e;
            }
            log(Logger.LEVEL_LOW, "Stopped node " + node.name + " (" + node.locator + ")");
        } catch (Exception e) {
            throw new IfsException(45011, new Object[] { nodeLocator }, e);
        }
    }

    /**
     * Connects to the domain controller, supplying a credential which defines the user's identity and which provides some authentication information.
     * <p>
     * This function verifies that the credential represents a user with system administration rights.
     * 
     * @param credential
     *            - the Credential for an administrative user
     * @return the DomainManager instance associated with this connection
     */
    public DomainManagerInterface connect(Credential credential) throws IfsException {
        // connect is the only remote entry point that takes a user credential instead of the
        // schema password.
        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // The domain manager instance is created by this function (the first time)
            synchronized (this) {
                // A single DomainManager is created lazily under the lock and shared by every
                // caller that connects.
                if (m_DomainManager == null) {
                    m_DomainManager = new DomainManager(this, m_SchemaPassword);
                }
            }

            LibraryService service = LibraryService.findService(m_ServiceName);
            // A separate session is opened with the caller's credential. It is used only for the
            // admin check and is disconnected in every case.
            LibrarySession session = service.connect(credential, null);

            // This ensures that the user has system administration rights
            try {
                DirectoryUser du = session.getUser();
                // A null user or a user without system-admin rights is rejected with 21026, which
                // the outer catch wraps as 45004.
                if (du != null && du.isSystemAdminEnabled()) {
                    // The user has system administration rights
                } else {
                    throw new IfsException(21026);
                }
            } finally {
                try {
                    session.disconnect();
                } catch (Exception e2) {
                    // Quietly ignore errors
                }
            }

            String userName = credential.getName();
            log(Logger.LEVEL_MEDIUM, "Domain manager obtained by user " + userName);
        } catch (Exception e) {
            throw new IfsException(45004, e);
        }
        return m_DomainManager;
    }

    /**
     * Get a credential for the given user.
     * 
     * @param userName
     *            - the name of the user for whom credentials are required
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return a credential for the given user
     */
    public Credential getCredential(String userName, String schemaPassword) throws IfsException {
        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            // Impersonation changes the identity of the shared schema session. Locking on the
            // session keeps other callers that lock on it from running under the impersonated
            // user.
            synchronized (m_Session) {
                DirectoryUser du = (DirectoryUser) m_Session.getDirectoryUserCollection().getItems(userName);
                m_Session.impersonateUser(du);

                try {
                    TokenCredential credential = new TokenCredential(m_Session);
                    // The token can be used for one authentication only, and it is given a timeout
                    // period of 60.
                    credential.setAllowedAuthenticationCount(1);
                    credential.setTimeoutPeriod(60);
                    // The token is obtained while the impersonation is still in effect. The
                    // finally block then restores the session's own identity, even if token
                    // creation fails.
                    credential.getToken();
                    return credential;
                } finally {
                    m_Session.impersonateUser(null);
                }
            }
        } catch (Exception e) {
            throw new IfsException(45005, e);
        }
    }

    /**
     * Gets the names of all service configurations.
     * 
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the names of all service configurations
     */
    public String[] getServiceConfigurationNames(String schemaPassword) throws IfsException {
        String[] serviceConfigurationNames = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            SortSpecification sortSpecification = new SortSpecification();
            sortSpecification.addSortQualifier("UNIQUENAME", true);

            Selector selector = new Selector(m_Session);
            selector.setSearchClassname("SERVICECONFIGURATION");
            selector.setSortSpecification(sortSpecification);

            UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.ServiceConfiguration", 0);
            ServiceConfiguration[] serviceConfigurations = (ServiceConfiguration[]) collection.getItems();

            // Returns null rather than an empty array when there are no service configurations.
            // Names are in UNIQUENAME sort order.
            int count = (serviceConfigurations == null ? 0 : serviceConfigurations.length);
            if (count > 0) {
                serviceConfigurationNames = new String[count];

                for (int i = 0; i < count; i++) {
                    ServiceConfiguration serviceConfiguration = serviceConfigurations[i];
                    serviceConfigurationNames[i] = serviceConfiguration.getName();
                }
            }

            return serviceConfigurationNames;
        } catch (Exception e) {
            throw new IfsException(45006, e);
        }
    }

    /**
     * Gets the named service configuration.
     * 
     * @param name
     *            - the name of the requested service configuration
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the named service configuration
     */
    public AttributeValue[] getServiceConfiguration(String name, String schemaPassword) throws IfsException {
        AttributeValue[] serviceConfiguration = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            Selector selector = new Selector(m_Session);
            selector.setSearchClassname("SERVICECONFIGURATION");

            UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.ServiceConfiguration", 0);
            // A null value from getItems(name) makes the cast and getProperties fail; that failure
            // is reported as 45007 with the name.
            ServiceConfiguration sc = (ServiceConfiguration) collection.getItems(name);
            Property[] properties = sc.getProperties();

            // Returns null when the configuration has no properties.
            int count = (properties == null ? 0 : properties.length);
            if (count > 0) {
                serviceConfiguration = new AttributeValue[count];

                for (int i = 0; i < count; i++) {
                    Property property = properties[i];
                    String propertyName = property.getName();
                    AttributeValue av = property.getValue();
                    // Each value is resolved against the schema session and rewrapped as a new
                    // AttributeValue named after its property.
                    Object propertyValue = av.getObject(m_Session);
                    av = AttributeValue.newAttributeValue(propertyValue);
                    av.setName(propertyName);
                    serviceConfiguration[i] = av;
                }
            }

            return serviceConfiguration;
        } catch (Exception e) {
            throw new IfsException(45007, new Object[] { name }, e);
        }
    }

    /**
     * Gets the default service configuration.
     * 
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the default service configuration
     */
    public AttributeValue[] getDefaultServiceConfiguration(String schemaPassword) throws IfsException {
        AttributeValue[] serviceConfiguration = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            // This is the configuration read when this controller started the service itself; it
            // is null if the service was already running.
            serviceConfiguration = m_ServiceConfiguration;
        } catch (Exception e) {
            throw new IfsException(45012, e);
        }

        return serviceConfiguration;
    }

    /**
     * Gets the names of all server configurations.
     * 
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the names of all server configurations
     */
    public String[] getServerConfigurationNames(String schemaPassword) throws IfsException {
        String[] serverConfigurationNames = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            SortSpecification sortSpecification = new SortSpecification();
            sortSpecification.addSortQualifier("UNIQUENAME", true);

            Selector selector = new Selector(m_Session);
            selector.setSearchClassname("SERVERCONFIGURATION");
            selector.setSortSpecification(sortSpecification);

            UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.ServerConfiguration", 0);
            ServerConfiguration[] serverConfigurations = (ServerConfiguration[]) collection.getItems();

            // Same contract as getServiceConfigurationNames: null when there are none, otherwise
            // in UNIQUENAME sort order.
            int count = (serverConfigurations == null ? 0 : serverConfigurations.length);
            if (count > 0) {
                serverConfigurationNames = new String[count];

                for (int i = 0; i < count; i++) {
                    ServerConfiguration serverConfiguration = serverConfigurations[i];
                    serverConfigurationNames[i] = serverConfiguration.getName();
                }
            }

            return serverConfigurationNames;
        } catch (Exception e) {
            throw new IfsException(45008, e);
        }
    }

    /**
     * Gets the named server configuration.
     * 
     * @param name
     *            - the name of the requested server configuration
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the named server configuration
     */
    public ParameterTable getServerConfiguration(String name, String schemaPassword) throws IfsException {
        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            ParameterTable serverConfiguration = new ParameterTable();

            Selector selector = new Selector(m_Session);
            selector.setSearchClassname("SERVERCONFIGURATION");

            UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.ServerConfiguration", 0);
            ServerConfiguration sc = (ServerConfiguration) collection.getItems(name);
            Property[] properties = sc.getProperties();

            // Unlike the service variant, this always returns a ParameterTable, which is empty
            // when there are no properties.
            int count = (properties == null ? 0 : properties.length);
            for (int i = 0; i < count; i++) {
                Property property = properties[i];
                String propertyName = property.getName();
                AttributeValue av = property.getValue();

                // A null property value is added with a null string, so the name is still present
                // in the table.
                if (av.isNullValue()) {
                    serverConfiguration.addValue(propertyName, null, false, false, true);
                } else {
                    // An array value is added one element at a time under the same property name,
                    // using each element's toString(). An empty array adds nothing for that name.
                    if (av.isArrayType()) {
                        Object[] os = (Object[]) av.getObject(m_Session);
                        int osCount = (os == null ? 0 : os.length);
                        for (int j = 0; j < osCount; j++) {
                            Object o = os[j];
                            String s = o.toString();
                            serverConfiguration.addValue(propertyName, s, true, false, true);
                        }
                    } else {
                        Object o = av.getObject(m_Session);
                        String s = o.toString();
                        serverConfiguration.addValue(propertyName, s, false, false, true);
                    }
                }
            }

            return serverConfiguration;
        } catch (Exception e) {
            throw new IfsException(45009, new Object[] { name }, e);
        }
    }

    /**
     * Gets the named node configuration.
     * 
     * @param nodeName
     *            - the name of the requested node configuration
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the named node configuration
     */
    public Hashtable getNodeConfiguration(String nodeName, String schemaPassword) throws IfsException {
        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            Selector selector = new Selector(m_Session);
            selector.setSearchClassname("NODECONFIGURATION");
            selector.setSearchSelection("ACTIVE = 1");

            UncachedSelectorCollection collection = new UncachedSelectorCollection(selector, "UNIQUENAME", "oracle.ifs.beans.NodeConfiguration", 0);
            NodeConfiguration nc = (NodeConfiguration) collection.getItems(nodeName);

            // Result layout: "Services" maps each service name to a table of its settings, and
            // "Servers" maps each server name to a table of its settings. Both inner tables are
            // always present, even when empty.
            Hashtable ht = new Hashtable();
            {
                Hashtable htServices = new Hashtable();
                ht.put("Services", htServices);

                Hashtable htServers = new Hashtable();
                ht.put("Servers", htServers);

                AttributeValue av = null;
                PropertyBundle servicesBundle = nc.getServices();
                Property[] services = (servicesBundle == null ? null : servicesBundle.getProperties());

                int servicesCount = (services == null ? 0 : services.length);
                for (int i = 0; i < servicesCount; i++) {
                    Property service = services[i];

                    av = (service == null ? null : service.getValue());
                    PropertyBundle serviceBundle = (av == null ? null : (PropertyBundle) av.getPublicObject(m_Session));
                    if (serviceBundle != null) {
                        av = serviceBundle.getPropertyValue("IFS.SERVICE.Active");
                        Boolean serviceActive = (av == null ? null : av.getBooleanObject(m_Session));

                        av = serviceBundle.getPropertyValue("IFS.SERVICE.Name");
                        String serviceName = (av == null ? null : av.getString(m_Session));

                        // Only entries marked active and with a name are included. A later entry
                        // with the same name replaces an earlier one.
                        if (serviceActive != null && serviceActive.booleanValue() && serviceName != null) {
                            Hashtable htService = new Hashtable();
                            htService.put("IFS.SERVICE.Name", serviceName);

                            av = serviceBundle.getPropertyValue("IFS.SERVICE.ServiceConfiguration");
                            ServiceConfiguration serviceConfiguration = (av == null ? null : (ServiceConfiguration) av.getPublicObject(m_Session));
                            String serviceConfigurationName = (serviceConfiguration == null ? null : serviceConfiguration.getName());
                            // Optional settings are put only when non-null, because Hashtable
                            // rejects null values.
                            if (serviceConfigurationName != null) {
                                htService.put("IFS.SERVICE.ServiceConfiguration", serviceConfigurationName);
                            }

                            htServices.put(serviceName, htService);
                        }
                    }
                }

                PropertyBundle serversBundle = nc.getServers();
                Property[] servers = (serversBundle == null ? null : serversBundle.getProperties());

                int serversCount = (servers == null ? 0 : servers.length);
                for (int i = 0; i < serversCount; i++) {
                    Property server = servers[i];
                    av = (server == null ? null : server.getValue());
                    PropertyBundle serverBundle = (av == null ? null : (PropertyBundle) av.getPublicObject(m_Session));
                    if (serverBundle != null) {
                        av = serverBundle.getPropertyValue("IFS.SERVER.Active");
                        Boolean serverActive = (av == null ? null : av.getBooleanObject(m_Session));

                        av = serverBundle.getPropertyValue("IFS.SERVER.Name");
                        String serverName = (av == null ? null : av.getString(m_Session));

                        // Same rule as for services: only active, named servers are included, and
                        // the optional keys below are added only when present.
                        if (serverActive != null && serverActive.booleanValue() && serverName != null) {
                            Hashtable htServer = new Hashtable();
                            htServer.put("IFS.SERVER.Name", serverName);

                            av = serverBundle.getPropertyValue("IFS.SERVER.ServerConfiguration");
                            ServerConfiguration serverConfiguration = (av == null ? null : (ServerConfiguration) av.getPublicObject(m_Session));
                            String serverConfigurationName = (serverConfiguration == null ? null : serverConfiguration.getName());
                            if (serverConfigurationName != null) {
                                htServer.put("IFS.SERVER.ServerConfiguration", serverConfigurationName);
                            }

                            av = serverBundle.getPropertyValue("IFS.SERVER.Service");
                            String serverService = (av == null ? null : av.getString(m_Session));
                            if (serverService != null) {
                                htServer.put("IFS.SERVER.Service", serverService);
                            }

                            av = serverBundle.getPropertyValue("IFS.SERVER.InitialPriority");
                            Integer serverInitialPriority = (av == null ? null : av.getIntegerObject(m_Session));
                            if (serverInitialPriority != null) {
                                htServer.put("IFS.SERVER.InitialPriority", serverInitialPriority);
                            }

                            av = serverBundle.getPropertyValue("IFS.SERVER.InitiallyStarted");
                            Boolean serverInitiallyStarted = (av == null ? null : av.getBooleanObject(m_Session));
                            if (serverInitiallyStarted != null) {
                                htServer.put("IFS.SERVER.InitiallyStarted", serverInitiallyStarted);
                            }

                            htServers.put(serverName, htServer);
                        }
                    }
                }
            }

            return ht;
        } catch (Exception e) {
            throw new IfsException(45010, e);
        }
    }

    /**
     * Gets the set of extended resource bundles.
     * 
     * @param schemaPassword
     *            - the domain controller will compare this password with its own and if they don't match, will refuse the call
     * @return the set of extended resource bundles
     */
    public String[] getExtendedResourceBundles(String schemaPassword) throws IfsException {
        String[] bundles = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Confirm the schema password that was passed in
            if (!isSchemaPassword(schemaPassword)) {
                throw new IfsException(45021);
            }

            // An IfsException carrying code 12200 is absorbed, and null is returned. Any other
            // error is rethrown and wrapped as 45013.
            Collection c = m_Session.getValueDefaultCollection();
            try {
                ValueDefault vd = (ValueDefault) c.getItems("IFS.DOMAIN.ExtendedResourceBundles");
                AttributeValue av = vd.getPropertyValue();
                bundles = av.getStringArray(m_Session);
            } catch (IfsException ie) {
                if (!ie.containsErrorCode(12200)) {
                    throw ie;
                }
            }
        } catch (Exception e) {
            throw new IfsException(45013, e);
        }

        return bundles;
    }

    /**
     * Gets the list of node locators.
     * 
     * @return the list of node locators.
     */
    protected String[] getNodeLocators() throws IfsException {
        String[] nodeLocators = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Build the list of node locators
            Vector v = new Vector();
            for (Enumeration enumeration = m_Nodes.elements(); enumeration.hasMoreElements();) {
                NodeHolder node = (NodeHolder) enumeration.nextElement();
                v.addElement(node.locator);
            }

            if (v.size() > 0) {
                nodeLocators = new String[v.size()];
                v.copyInto(nodeLocators);
            }
        } catch (Exception e) {
            throw new IfsException(45023, e);
        }

        return nodeLocators;
    }

    /**
     * Gets a connection to a node manager for the specified node.
     * 
     * @param nodeLocator
     *            - a string containing the node's locator
     * @return the node manager associated with the node.
     */
    protected NodeManagerInterface getNodeManager(String nodeLocator) throws IfsException {
        NodeManagerInterface nodeManager = null;

        try {
            // Block this operation (by throwing an exception) if there is no schema session
            if (m_SchemaPassword == null) {
                throw new IfsException(45022);
            }

            // Get the node holder for the specified node
            NodeHolder node = (NodeHolder) m_Nodes.get(nodeLocator.toUpperCase());
            if (node == null) {
                throw new IfsException(45025, new Object[] { nodeLocator });
            }

            // If the node cannot be reached, null is returned instead of an exception, so callers
            // must handle a null manager.
            NodeGuardianInterface nodeGuardian = null;
            try {
                nodeGuardian = (NodeGuardianInterface) m_Remoter.find(node.locator + "/" + "IFS.DOMAIN.NODE.GuardianLocator");
                if (nodeGuardian != null) {
                    nodeManager = nodeGuardian.getNodeManager(m_SchemaPassword);
                }
            } catch (Exception e) {
                // Node unreachable; no node manager is returned
            } finally {
                if (nodeGuardian != null) {
                    try {
                        m_Remoter.release(nodeGuardian);
                    } catch (Exception e) {
                        log(Logger.LEVEL_LOW, e);
                    }
                }
            }
        } catch (Exception e) {
            throw new IfsException(45024, new Object[] { nodeLocator }, e);
        }

        return nodeManager;
    }

    /**
     * Compares the given password with the schema password.
     */
    private boolean isSchemaPassword(String schemaPassword) {
        // Read once, so a concurrent stop() clearing the field cannot change the value between the
        // null check and the comparison.
        String expected = m_SchemaPassword;
        // A null on either side is a mismatch, so no password matches while the controller is
        // stopped.
        if (expected == null || schemaPassword == null) {
            return false;
        }
        try {
            // The encoded bytes are compared with MessageDigest.isEqual. UTF-8 is a charset every
            // Java platform must support.
            return MessageDigest.isEqual(expected.getBytes("UTF-8"), schemaPassword.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Writes a message to the log.
     */
    private void log(int level, String message) {
        if (m_Logger != null) {
            m_Logger.log(level, "DomainController", message);
        }
    }

    /**
     * Writes an exception to the log.
     */
    private void log(int level, Throwable throwable) {
        if (m_Logger != null) {
            m_Logger.log(level, "DomainController", throwable);
        }
    }

    /**
     * Writes a message and an exception to the log.
     */
    private void log(int level, String message, Throwable throwable) {
        if (m_Logger != null) {
            m_Logger.log(level, "DomainController", message, throwable);
        }
    }

    /**
     * Tests the log level.
     */
    public boolean isLogged(int level) {
        // Returns false when no logger has been set yet.
        boolean b = false;
        if (m_Logger != null) {
            b = m_Logger.isLogged(level);
        }
        return b;
    }

    /**
     * The check nodes thread.
     * <p>
     * This thread checks node states at regular intervals and starts any nodes that should be running and are not.
     */
    private class CheckNodesThread extends Thread {
        private long m_CheckNodesPeriod;

        private CheckNodesThread(long checkNodesPeriod) {
            super("DomainControllerCheckNodesThread");
            m_CheckNodesPeriod = checkNodesPeriod;
        }

        /**
         * Each pass probes every node in the current table, records its state, and tries to start
         * any node found not running. It then sleeps for the period. Any exception inside a pass
         * is logged and the loop continues.
         */
        public void run() {
            while (!m_StopRequested) {
                try {
                    if (m_SchemaPassword != null) {
                        // The table is read without the object lock. A swap by start() takes
                        // effect on the next pass, while the current pass finishes over the table
                        // it began with.
                        for (Enumeration enumeration = m_Nodes.elements(); enumeration.hasMoreElements();) {
                            NodeGuardianInterface nodeGuardian = null;
                            try {
                                NodeHolder node = (NodeHolder) enumeration.nextElement();

                                int oldState = node.state;
                                // The node counts as unstarted unless its guardian is found and
                                // reports itself started; a failed lookup leaves it unstarted.
                                int newState = NODESTATE_UNSTARTED;

                                try {
                                    nodeGuardian = (NodeGuardianInterface) m_Remoter.find(node.locator + "/" + "IFS.DOMAIN.NODE.GuardianLocator");
                                    if (nodeGuardian != null && nodeGuardian.isStarted()) {
                                        newState = NODESTATE_STARTED;
                                    }
                                } catch (Exception e) {
                                    log(Logger.LEVEL_HIGH, e);
                                }

                                // A node seen STARTED on the previous pass and unstarted now is
                                // logged as failed. The start attempt below then tries to bring it
                                // back.
                                if (oldState == NODESTATE_STARTED && newState == NODESTATE_UNSTARTED) {
                                    log(Logger.LEVEL_MEDIUM, "Node " + node.name + " (" + node.locator + ") has failed");
                                }

                                if (newState == NODESTATE_UNSTARTED) {
                                    if (nodeGuardian == null) {
                                        // Failures are logged only on the pass where the node
                                        // first becomes unstarted. Later passes retry quietly, so
                                        // a node that stays down does not fill the log.
                                        if (oldState != NODESTATE_UNSTARTED) {
                                            log(Logger.LEVEL_MEDIUM, "Unable to start node " + node.name + " (" + node.locator + ") (unable to bind to node)");
                                        }
                                    } else {
                                        try {
                                            // The node is given its name, this controller's
                                            // locator and the schema password.
                                            nodeGuardian.start(node.name, m_Locator, m_SchemaPassword);
                                            newState = NODESTATE_STARTED;
                                            log(Logger.LEVEL_MEDIUM, "Started node " + node.name + " (" + node.locator + ")");
                                        } catch (Exception e) {
                                            if (oldState != NODESTATE_UNSTARTED) {
                                                log(Logger.LEVEL_MEDIUM, "Unable to start node " + node.name + " (" + node.locator + ") (start attempt failed)");
                                                log(Logger.LEVEL_MEDIUM, e);
                                            }
                                        }
                                    }
                                }

                                // The state is saved even when the start attempt failed, which is
                                // what keeps the repeated-failure messages above quiet.
                                node.state = newState;
                            } catch (Exception e) {
                                log(Logger.LEVEL_LOW, e);
                            } finally {
                                // Each guardian proxy is released at the end of its node's check,
                                // whatever the outcome.
                                if (nodeGuardian != null) {
                                    try {
                                        m_Remoter.release(nodeGuardian);
                                    } catch (Exception e) {
                                        log(Logger.LEVEL_LOW, e);
                                    }
                                }
                            }
                        }
                    }

                    try {
                        // An interrupt that arrived during the pass leaves the thread's
                        // interrupted flag set, so this sleep ends at once and the next pass
                        // starts immediately.
                        Thread.sleep(m_CheckNodesPeriod);
                    } catch (InterruptedException e) {
                        // Interrupted to check the nodes right away
                    }
                } catch (Exception e) {
                    log(Logger.LEVEL_LOW, e);
                }
            }
        }
    }

    /**
     * A private class to hold node information for the domain controller.
     */
    private class NodeHolder {
        private String name;
        private String locator;
        /**
         * New holders start as UNKNOWN, so the first failure to start a new node is logged.
         */
        private int state = NODESTATE_UNKNOWN;
    }
}
