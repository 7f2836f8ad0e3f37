package oracle.ifs.management.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.TokenCredential;
import oracle.ifs.common.remoted.Remoter;
import oracle.ifs.common.remoted.socket.SocketRemoter;
import oracle.ifs.release.Versions;
import oracle.ifs.server.S_LibraryService;

/**
 * Provides platform monitoring of an IFS node. A
 * NodeManager can be started as a separate process or as a
 * thread within another JVM.
 */
public class NodeManager implements NodeManagerInterface {

////////////////////////////////////////////////////////////////////////////////
// Static Fields
////////////////////////////////////////////////////////////////////////////////

/**
 * The standard input stream reader.
 */
private static InputStreamReader	s_SystemInReader	= null;

////////////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////////////

/**
 * The parameters as specified in the command line.
 */
private String[]			m_Args;

/**
 * The logger.
 */
private Logger				m_Logger;

/**
 * The remoter for this process.
 */
private Remoter				m_Remoter;

/**
 * The logger for the remoter.
 */
private Logger				m_RemoterLogger;

/**
 * The name of the node.
 */
private String				m_Name;

/**
 * True if this node is guarded.
 */
private boolean				m_Guarded;

/**
 * The Schema password passed to this node manager.
 */
private String				m_SchemaPassword;

/**
 * The remoter locator for the Domain Controller. This locator is
 * sufficiently detailed to connect to the name service used by
 * the Domain Controller.
 */
private String				m_DomainControllerLocator;

/**
 * The remoter locator for the Node Guardian. This locator is
 * sufficiently detailed to connect to the name service used by
 * the Node Guardian.
 */
private String				m_NodeGuardianLocator;

/**
 * The thread that performs bootstrap activities.
 */
private Thread				m_BootstrapThread;

/**
 * This flag is set to true when stopping should begin.
 */
boolean					m_StopRequested;

/**
 * Hashtable of active ServerManager objects.
 * <p>
 * <li>Key: the server name in uppercase
 * <li>Value: ServerManagerInterface
 * </ul>
 */
private Hashtable			m_Servers;

/**
 * Hashtable of ServerManager objects currently initializing.
 * <p>
 * <li>Key: the server name in uppercase
 * <li>Value: ServerManagerInterface
 * </ul>
 */
private Hashtable			m_InitializingServers;

/**
 * The Oracle Home for this instance. This value is overridden
 * using the node manager configuration parameter using
 * IFS.DOMAIN.NODE.OracleHome.
 */
private String				m_OracleHome;

/**
 * The IFS Home for this instance. This value is overridden
 * using the node manager configuration parameter using
 * IFS.DOMAIN.NODE.IfsHome.
 */
private String				m_IfsHome;

////////////////////////////////////////////////////////////////////////////////
// Main Method
////////////////////////////////////////////////////////////////////////////////

/**
 * The Java entry point.
 */
public static void main(String[] args) {
	int exitCode = 0;

	try {
		// Turn on detailed exception messages
		IfsException.setVerboseMessage(true);

		// Check args
		if (args == null) {
			System.out.println("NodeManager: no command-line arguments specified");
			exitCode = -1;

		// Run
		} else {
			// Read configuration variables from stdin
			final String[] stdInArgs = new String[8];
			// stdin must hold eight lines in key/value pairs, in this order: "Name", value,
			// "SchemaPassword", value, "DomainControllerLocator", value, "NodeGuardianLocator",
			// value. Only the values (odd indices) reach the constructor. Reading runs on its own
			// thread so a parent that never writes delays startup by at most the 5000 ms join. Any
			// line still unread then stays null and fails the check below.
			Thread thread = new Thread("NodeManagerInitializeThread") {
				public void run() {
					stdInArgs[0] = NodeManager.readLine();
					stdInArgs[1] = NodeManager.readLine();
					stdInArgs[2] = NodeManager.readLine();
					stdInArgs[3] = NodeManager.readLine();
					stdInArgs[4] = NodeManager.readLine();
					stdInArgs[5] = NodeManager.readLine();
					stdInArgs[6] = NodeManager.readLine();
					stdInArgs[7] = NodeManager.readLine();
				}
			};
			thread.start();
			thread.join(5000);
			thread.stop();

			// Check result
			if (	(stdInArgs[0] != null) &&
				(stdInArgs[1] != null) &&
				(stdInArgs[2] != null) &&
				(stdInArgs[3] != null) &&
				(stdInArgs[4] != null) &&
				(stdInArgs[5] != null) &&
				(stdInArgs[6] != null) &&
				(stdInArgs[7] != null) &&
				stdInArgs[0].equals("Name") &&
				stdInArgs[2].equals("SchemaPassword") &&
				stdInArgs[4].equals("DomainControllerLocator") &&
				stdInArgs[6].equals("NodeGuardianLocator")) {

				// Create a node manager. When launched, the node manager will
				// fade into the background as IFS service and server processes
				// are initialized.
				NodeManager nodeManager = new NodeManager(args, stdInArgs[1], stdInArgs[3], stdInArgs[5], stdInArgs[7], true);
				// Null loggers make run() build default loggers from the parameter file. A process
				// started through main() is always guarded.
				nodeManager.run(null, null);
			} else {
				System.out.println("NodeManager: invalid data format on stdin");
				exitCode = -1;
			}
		}
	} catch (Exception e) {
		System.out.println();
		System.out.println("NodeManager - " + e.toString());
		System.out.println();
		e.printStackTrace(System.out);
		exitCode = -1;
	}
	// The exit code is -1 on any failure and 0 after run() returns. run() reports its own errors
	// to the log and does not throw.
	System.exit(exitCode);
}

////////////////////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////////////////////

/**
 * Creates an instance of <code>NodeManager</code>. Do
 * not call this method directly from application code.
 * @param args the parameters as specified in the command line
 * @param name the name of the node
 * @param schemaPassword the Schema password passed to this node manager
 * @param domainControllerLocator the remoter locator for the Domain
 *   Controller. This locator is sufficiently detailed to connect
 *   to the name service used by the Domain Controller.
 * @param nodeGuardianLocator the remoter locator for the Node
 *   Guardian. This locator is sufficiently detailed to connect to
 *   the name service used by the Node Guardian.
 * @param guarded <code>true</code> if the node is guarded
 */
protected NodeManager(	String	args[],
			String	name,
			String	schemaPassword,
			String	domainControllerLocator,
			String	nodeGuardianLocator,
			boolean	guarded) {
	// Loggers, remoter, server tables and homes are only set in run(). Until then, methods that
	// touch m_Servers fail, and log() calls are dropped.
	m_Args				= args;
	m_Logger			= null;
	m_Remoter			= null;
	m_RemoterLogger			= null;
	m_Name				= name;
	m_Guarded			= guarded;
	m_SchemaPassword		= schemaPassword;
	m_DomainControllerLocator	= domainControllerLocator;
	m_NodeGuardianLocator		= nodeGuardianLocator;
	m_BootstrapThread		= null;
	m_StopRequested			= false;
	m_Servers			= null;
	m_InitializingServers		= null;
	m_OracleHome			= null;
	m_IfsHome			= null;
}

////////////////////////////////////////////////////////////////////////////////
// Start/Stop
////////////////////////////////////////////////////////////////////////////////

/**
 * Starts the node manager. This method will
 * not return until the node manager is stopped.
 * @param logger the logging facility to use, or <code>null</code> to use the default
 * @param remoterLogger the remoter logging facility to use, or <code>null</code> to
 *   use the default
 */
public void run(Logger logger, Logger remoterLogger) {
	ParameterTable pt;

	try {
		pt = new ParameterTable(m_Args, "parameterfile");

		// Use the specified logger(s) if they are non-null
		m_Logger = logger;
		m_RemoterLogger = remoterLogger;
		// If either logger is missing, a single writer is opened and shared by both default
		// loggers. The file is appended to unless OverwriteLog is true. The writer flushes
		// automatically. With no LogFilename the writer stays null.
		if ((m_Logger == null) || (m_RemoterLogger == null)) {
			PrintWriter writer = null;
			String logFilename = pt.getString("IFS.DOMAIN.NODE.LogFilename");
			if ((logFilename != null) && (logFilename.length() != 0)) {
				boolean overwriteLog = pt.getBoolean("IFS.DOMAIN.NODE.OverwriteLog", false);
				writer = new PrintWriter(new FileWriter(logFilename, !overwriteLog), true);
			}
			if (m_Logger == null) {
				m_Logger = new PrintWriterLogger(writer);
			}
			if (m_RemoterLogger == null) {
				m_RemoterLogger = new PrintWriterLogger(writer);
			}
		}

		// Initialize logging
		int logLevel = pt.getInteger("IFS.DOMAIN.NODE.LogLevel", Logger.LEVEL_MEDIUM);
		int remoterLogLevel = pt.getInteger("IFS.DOMAIN.NODE.RemoterLogLevel", Logger.LEVEL_MEDIUM);
		m_Logger.setLogLevel(logLevel);
		m_RemoterLogger.setLogLevel(remoterLogLevel);

		// Initialize properties
		m_Servers = new Hashtable();
		m_InitializingServers = new Hashtable();
		m_OracleHome = pt.getString("IFS.DOMAIN.NODE.OracleHome");
		m_IfsHome = pt.getString("IFS.DOMAIN.NODE.IfsHome");

		// Display startup message
		String versionString = LibraryService.getVersionString();
		log(Logger.LEVEL_LOW, "");
		log(Logger.LEVEL_LOW, "Oracle Internet File System");
		log(Logger.LEVEL_LOW, "Node Manager " + versionString);
		log(Logger.LEVEL_LOW, "Copyright (c) 2000, 2002 Example Software Inc. All rights reserved.");
		log(Logger.LEVEL_LOW, "");
		log(Logger.LEVEL_LOW, "Name = " + m_Name);
		log(Logger.LEVEL_LOW, "Guarded = " + m_Guarded);
		log(Logger.LEVEL_LOW, "DomainControllerLocator = " + m_DomainControllerLocator);
		log(Logger.LEVEL_LOW, "NodeGuardianLocator = " + m_NodeGuardianLocator);
		log(Logger.LEVEL_LOW, "LogLevel = " + logLevel);
		log(Logger.LEVEL_LOW, "RemoterLogLevel = " + remoterLogLevel);
		log(Logger.LEVEL_LOW, "");

		// Get the type of remoter to use
		String remoterType = pt.getString("IFS.DOMAIN.NODE.RemoterType", "SocketRemoter");
		log(Logger.LEVEL_LOW, "RemoterType = " + remoterType);

		// Socket remoter
		if (remoterType.equalsIgnoreCase("SocketRemoter")) {
			// Get the remoter locator for this node manager
			String			nodeManagerLocator;
			InetAddress		inetAddress;
			int			port;

			// Get the locator
			nodeManagerLocator = pt.getString("IFS.DOMAIN.NODE.ManagerLocator");

			// Locator null or empty: use defaults
			if ( (nodeManagerLocator == null) || (nodeManagerLocator.length() == 0) ) {
				log(Logger.LEVEL_HIGH, "NodeManagerLocator unspecified; default value will be used");
				inetAddress = InetAddress.getLocalHost();
				port = 53142;
				nodeManagerLocator = "ifs_socket://" + inetAddress.getHostName() + ":" + port;

			// Locator is non-null: verify specification
			} else {
				String hostName = SocketRemoter.getLocatorHostName(nodeManagerLocator);
				inetAddress = InetAddress.getByName(hostName);
				port = SocketRemoter.getLocatorPort(nodeManagerLocator);
			}
			log(Logger.LEVEL_LOW, "NodeManagerLocator = " + nodeManagerLocator);

			// Export an object to allow the domain to communicate with this node
			m_Remoter = new SocketRemoter(inetAddress, port);
			m_Remoter.setLogger(m_RemoterLogger);
			m_Remoter.initialize();

			// Find the Domain Controller
			DomainControllerInterface domainController = (DomainControllerInterface)m_Remoter.find(m_DomainControllerLocator + "/" + DomainControllerInterface.DOMAINCONTROLLER_LOCATOR);
			// Without a Domain Controller, startup ends through the outer catch ("Abnormal
			// termination"), and the finally still disposes the remoter.
			if (domainController == null) {
				throw new IfsException(45106);
			}

			// Register extended resource bundles from the Domain Controller with the
			// Localizer
			Localizer localizer = Localizer.getDefault();
			String bundles[] = domainController.getExtendedResourceBundles(m_SchemaPassword);
			// A null bundle list counts as empty. A bundle that fails to register is logged and
			// skipped, so startup continues.
			int bundleCount = (bundles == null) ? 0 : bundles.length;
			for (int bundleIndex = 0; bundleIndex < bundleCount; bundleIndex++) {
				try {
					localizer.addExtendedResourceBundle(bundles[bundleIndex]);
					log(Logger.LEVEL_HIGH, "Adding extended resource bundle " + bundles[bundleIndex]);
				} catch (Exception e) {
					log(Logger.LEVEL_HIGH, "Unable to add extended resource bundle " + bundles[bundleIndex]);
				}
			}

			// Find the Node Guardian
			NodeGuardianInterface nodeGuardian = (NodeGuardianInterface)m_Remoter.find(m_NodeGuardianLocator + "/IFS.DOMAIN.NODE.GuardianLocator");
			// This hands this object to the Node Guardian. Unguarded nodes withdraw it after
			// stopping, while guarded nodes keep it.
			nodeGuardian.setNodeManager(this, m_SchemaPassword);

			// If guarded, initialize the thread to read from System.in (to determine
			// whether the parent process has terminated)
			if (m_Guarded) {
				Thread thread = new Thread("NodeManagerSystemInThread") {
					public void run() {
						try {
							while (!m_StopRequested) {
								if (NodeManager.readLine() == null) break;
								Thread.yield();
							}
							requestStop();
						} catch (Exception e) {
						}
					}
				};
				// The thread is a daemon, so it never keeps the JVM alive.
				thread.setDaemon(true);
				thread.start();
			}

			// Start the node manager bootstrap thread
			m_BootstrapThread = new Thread("NodeManagerBootstrapThread") {
				public void run() {
					bootstrap();
				}
			};
			m_BootstrapThread.setDaemon(true);
			m_BootstrapThread.start();

			// Wait for notification to stop the node manager
			log(Logger.LEVEL_LOW, "Ready");
			// The flag is tested in a loop under the same monitor that requestStop() uses, so a
			// stop requested before the wait begins is not missed, and a wakeup without the flag
			// set waits again.
			synchronized (this) {
				while (!m_StopRequested) {
					this.wait();
				}
			}
			// Servers and services are stopped before the guardian reference is cleared and before
			// the one-second grace sleep.
			stop();

			// If this node is not guarded, clear out the node manager interface
			// reference
			if (!m_Guarded) {
				nodeGuardian.setNodeManager(null, m_SchemaPassword);
			}

			// Wait one second to give other objects a chance to resolve their
			// outstanding remoter requests
			Thread.sleep(1000);

		// Not supported
		} else {
			throw new IfsException(45020, new Object[] {remoterType});
		}

		// Display shutdown message
		log(Logger.LEVEL_LOW, "Normal termination");
		// The logger is disposed only on normal termination.
		m_Logger.dispose();
	} catch (Exception e) {
		log(Logger.LEVEL_LOW, e);
		log(Logger.LEVEL_LOW, "Abnormal termination");
	} finally {
		try {
			// The remoter may be null here if startup failed before it was created, e.g. with an
			// unsupported remoter type. The empty catch absorbs that. After run() ends, the schema
			// password is null for any later call that uses it.
			m_Remoter.dispose();
		} catch (Exception e) {
		}
		m_Remoter = null;
		m_SchemaPassword = null;
	}
}

////////////////////////////////////////////////////////////////////////////////
// Class Accessor Methods
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns the name of the node associated with the node manager.
 * @exception IfsException thrown on any error condition
 */
public String getName() throws IfsException {
	return m_Name;
}

////////////////////////////////////////////////////////////////////////////////
// Basic Environment
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns the current system time as the number of milliseconds
 * since January 1, 1970 (GMT).
 * @return the number of milliseconds since January 1, 1970
 *   (GMT)
 * @exception IfsException thrown on any error condition
 * @see java.lang.System#currentTimeMillis
 */
public long getCurrentTimeMillis() throws IfsException {
	return System.currentTimeMillis();
}

/**
 * Returns the default <code>TimeZone</code> in use
 * by this process.
 * @return the default <code>TimeZone</code>
 * @exception IfsException thrown on any error condition
 * @see java.util.TimeZone#getDefault
 */
public TimeZone getDefaultTimeZone() throws IfsException {
	return TimeZone.getDefault();
}

/**
 * Returns the default <code>Locale</code> in use by
 * this process.
 * @return the default <code>Locale</code>
 * @exception IfsException thrown on any error condition
 * @see java.util.Locale#getDefault
 */
public Locale getDefaultLocale() throws IfsException {
	return Locale.getDefault();
}

////////////////////////////////////////////////////////////////////////////////
// Environment Accessor Methods
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns the <code>InetAddress</code> for this host.
 * @return the <code>InetAddress</code> for the host on
 *   which the node manager is running, or <code>null</code>
 *   if it could not be resolved
 * @exception IfsException thrown on any error condition
 */
public InetAddress getLocalInetAddress() throws IfsException {
	InetAddress		inetAddress = null;

	try {
		inetAddress = InetAddress.getLocalHost();
	} catch (Exception e) {
	}

	return inetAddress;
}

/**
 * Returns the current size of total memory in bytes.
 * @return the current size of the total memory
 * @exception IfsException thrown on any error condition
 * @see java.lang.Runtime#freeMemory
 * @see java.lang.Runtime#totalMemory
 */
public long getTotalMemory() throws IfsException {
	return Runtime.getRuntime().totalMemory();
}

/**
 * Returns the amount of free memory in bytes.
 * @return the current amount of free memory
 * @exception IfsException thrown on any error condition
 * @see java.lang.Runtime#freeMemory
 * @see java.lang.Runtime#totalMemory
 */
public long getFreeMemory() throws IfsException {
	return Runtime.getRuntime().freeMemory();
}

/**
 * Returns the active thread count for the current JVM.
 * @return the active thread count for the current JVM
 * @exception IfsException thrown on any error condition
 */
public int getThreadCount() throws IfsException {
	Thread			thread = Thread.currentThread();
	ThreadGroup		threadGroup, parentThreadGroup;

	// Get the root thread group; this can be accomplished by traversing
	// the current thread's ThreadGroup hierarchy and searching for the
	// topmost ThreadGroup
	threadGroup = thread.getThreadGroup();
	// The loop climbs to the root group so the count covers every thread in the JVM, not only the
	// caller's group. activeCount() is an estimate.
	while (true) {
		parentThreadGroup = threadGroup.getParent();
		if (parentThreadGroup == null) {
			break;
		} else {
			threadGroup = parentThreadGroup;
		}
	}

	// Return the active thread count
	return threadGroup.activeCount();
}

/**
 * Returns the system properties for this instance of
 * <code>NodeManager</code>.
 * @return the system properties for this instance of
 *   <code>NodeManager</code>
 * @exception IfsException thrown on any error condition
 * @see java.lang.System#getProperties
 */
public Properties getSystemProperties() throws IfsException {
	return System.getProperties();
}

////////////////////////////////////////////////////////////////////////////////
// Version Accessor Methods
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns a human-readable representation of the product version
 * for the IFS interfaces and client libraries currently
 * installed on this node.
 * @exception IfsException thrown on any error
 * @return a human-readable representation of the product version
 *   for the IFS interfaces and client libraries currently
 *   installed on this node
 * @see oracle.ifs.release.Versions.getBeansVersionString
 */
public String getBeansVersionString() throws IfsException {
	return Versions.getBeansVersionString();
}

/**
 * Returns a long integer representation of the product version
 * for the IFS interfaces and client libraries currently
 * installed on this node.
 * @exception IfsException thrown on any error
 * @return a long integer representation of the product version
 *   for the IFS interfaces and client libraries currently
 *   installed on this node
 * @see oracle.ifs.release.Versions.getBeansVersionNumber
 */
public long getBeansVersionNumber() throws IfsException {
	return Versions.getBeansVersionNumber();
}

/**
 * Returns a human-readable representation of the product version
 * for the IFS server currently installed on this node.
 * @exception IfsException thrown on any error
 * @return a human-readable representation of the product version
 *   for the IFS server currently installed on this node
 * @see oracle.ifs.release.Versions.getServerVersionString
 */
public String getServerVersionString() throws IfsException {
	return Versions.getServerVersionString();
}

/**
 * Returns a long integer representation of the product version
 * for the IFS server currently installed on this node.
 * @exception IfsException thrown on any error
 * @return a long integer representation of the product version
 *   for the IFS server currently installed on this node
 * @see oracle.ifs.release.Versions.getServerVersionNumber
 */
public long getServerVersionNumber() throws IfsException {
	return Versions.getServerVersionNumber();
}

////////////////////////////////////////////////////////////////////////////////
// Immediate Service Management
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns an array of all currently running service managers.
 * @return an array of all currently running service managers
 * @exception IfsException thrown on any error condition
 * @see #getServiceManager
 */
public ServiceManagerInterface[] getServiceManagers() throws IfsException {
	// Returns null, not an empty array, when no services exist.
	ServiceManagerInterface[] serviceManagers = null;

	try {
		S_LibraryService[] services = S_LibraryService.getServices();
		if (services != null) {
			serviceManagers = new ServiceManagerInterface[services.length];
			System.arraycopy(services, 0, serviceManagers, 0, services.length);
		}
		return serviceManagers;
	} catch (Exception e) {
		throw new IfsException(45081, e);
	}
}

/**
 * Returns the service manager for the named IFS service.
 * @param serviceName the service to find
 * @return the service manager for the named IFS service
 * @exception IfsException thrown on any error condition
 * @see #getServiceManagers
 */
public ServiceManagerInterface getServiceManager(String serviceName) throws IfsException {
	try {
		ServiceManagerInterface service = S_LibraryService.findService(serviceName);
		return service;
	} catch (Exception e) {
		throw new IfsException(45082, new Object[] {serviceName}, e);
	}
}

/**
 * Starts an IFS service.
 * @param serviceName the IFS service to start
 * @param serviceConfiguration the service configuration
 * @return the <code>ServiceManager</code> for this service
 * @exception IfsException thrown on any error condition
 * @see oracle.ifs.beans.LibraryService#startService
 */
public ServiceManagerInterface startService(String serviceName, AttributeValue serviceConfiguration[]) throws IfsException {
	try {
		LibraryService.startService(serviceName, m_SchemaPassword, serviceConfiguration);
		ServiceManagerInterface service = S_LibraryService.findService(serviceName);
		return service;
	} catch (Exception e) {
		throw new IfsException(45083, new Object[] {serviceName}, e);
	}
}

////////////////////////////////////////////////////////////////////////////////
// ServerManager Lifecycle
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns the <code>ServerManager</code> for all
 * currently loaded servers.
 * @return the <code>ServerManager</code> for all
 *   currently loaded servers
 * @exception IfsException thrown on any error condition
 * @see #getServerManager
 */
public ServerManagerInterface[] getServerManagers() throws IfsException {
	// Returns null, not an empty array, when no servers are active. stop() treats null as zero
	// servers.
	ServerManagerInterface[] serverManagers = null;

	try {
		Vector v = new Vector();
		Enumeration enumeration = m_Servers.elements();
		while (enumeration.hasMoreElements()) {
			ServerManagerInterface serverManager = (ServerManagerInterface)enumeration.nextElement();
			v.addElement(serverManager);
		}
		if (v.size() > 0) {
			serverManagers = new ServerManagerInterface[v.size()];
			v.copyInto(serverManagers);
		}
		return serverManagers;
	} catch (Exception e) {
		throw new IfsException(45084, e);
	}
}

/**
 * Returns the <code>ServerManager</code> for the named
 * server.
 * @param serverName the named server
 * @return the <code>ServerManager</code> for the named
 *   server
 * @exception IfsException thrown on any error condition, including
 *   when no such server is currently loaded
 * @see #getServerManagers
 */
public ServerManagerInterface getServerManager(String serverName) throws IfsException {
	try {
		// Check the server name
		if (serverName == null) {
			throw new IfsException(19001, new Object[] {"{IFS-19001-0-40}"});
		}

		// Get the server manager
		ServerManagerInterface serverManager = (ServerManager)m_Servers.get(serverName.toUpperCase());
		if (serverManager == null) {
			throw new IfsException(45102, new Object[] {serverName});
		}

		return serverManager;
	} catch (Exception e) {
		throw new IfsException(45085, new Object[] {serverName}, e);
	}
}

/**
 * Loads the specified server implementation class. This method,
 * while available to applications, does not actually start
 * processing for the server. The application must start the server
 * explicitly after it has been loaded.
 * <p>
 * Implementations must do the following:
 * <ul>
 * <li>Throw an exception indicating a server with the same name is already running on this node
 * </ul>
 * @param serverName the name of the server being loaded
 * @param serviceName the name of the IFS service
 * @param parameterTable the parameter table for the server
 * @return the <code>ServerManager</code> for the server
 * @exception IfsException thrown on any error condition
 * @see #getServerManager
 * @see #getServerManagers
 */
public ServerManagerInterface loadServer(String serverName, String serviceName, ParameterTable parameterTable) throws IfsException {
	try {
		// Check the server name
		if (serverName == null) {
			throw new IfsException(19001, new Object[] {"{IFS-19001-0-40}"});
		}

		// Check the service name
		if (serviceName == null) {
			throw new IfsException(19001, new Object[] {"{IFS-19001-0-36}"});
		}

		// Check the parameter table
		if (parameterTable == null) {
			throw new IfsException(19001, new Object[] {"{IFS-19001-0-41}"});
		}

		// Attempt to load the server
		ServerManager serverManager;
		// The duplicate check and the reservation happen under one lock, so two concurrent loads
		// of the same name cannot both pass. Names are compared in uppercase, so "Ftp" and "FTP"
		// clash. initialize() runs outside the lock, so a slow server does not block other loads,
		// requestStop() or the local credential path.
		synchronized (this) {
			// Server already running? Already attempting to start the server?
			if (m_Servers.containsKey(serverName.toUpperCase()) || m_InitializingServers.containsKey(serverName.toUpperCase())) {
				throw new IfsException(45103, new Object[] {serverName, m_Name});
			}

			// Register an empty object
			serverManager = new ServerManager(serverName, parameterTable);
			m_InitializingServers.put(serverName.toUpperCase(), serverManager);
		}

		try {
			// Initialize the server
			serverManager.initialize(serverName, this, serviceName, parameterTable, m_Logger);

			// Update the set of active servers
			m_Servers.put(serverName.toUpperCase(), serverManager);
		} finally {
			m_InitializingServers.remove(serverName.toUpperCase());
		}

		return serverManager;
	} catch (Exception e) {
		throw new IfsException(45086, new Object[] {serverName}, e);
	}
}

/**
 * Returns a credential for user specified.
 * @param principalName the user name
 * @param serverManager the server requesting the credential
 * @exception IfsException thrown on any error condition
 */
protected Credential getCredential(String principalName, ServerManager serverManager) throws IfsException {
	Credential credential = null;

	try {
		// Check that this ServerManager is part of this NodeManager
		if (m_Servers.contains(serverManager) || m_InitializingServers.contains(serverManager)) {
			DomainControllerInterface domainController	= null;

			// Find the Domain Controller
			try {
				String locator = m_DomainControllerLocator + "/" + DomainControllerInterface.DOMAINCONTROLLER_LOCATOR;
				domainController = (DomainControllerInterface)m_Remoter.find(locator);
			} catch (Exception e) {
			}

			// If the Domain Controller is not currently available, the node
			// manager will attempt to authenticate the principal(s) directly
			// on the local Schema
			if (domainController != null) {
				try {
					credential = domainController.getCredential(principalName, m_SchemaPassword);
				} catch (IfsException e) {
					// Only an exception carrying error 45022 lets the local fallback below run.
					// Any other Domain Controller error is rethrown and wrapped as 45105.
					if (!e.containsErrorCode(45022)) {
						throw e;
					}
				}
			}
			if (credential == null) {
				// Connect to the server's service with the schema password
				// and obtain a token credential for the requested user
				synchronized (this) {
					String serviceName = serverManager.getServiceName();
					LibraryService service = LibraryService.findService(serviceName);
					CleartextCredential systemCredential = new CleartextCredential(null, m_SchemaPassword);
					ConnectOptions options = new ConnectOptions();
					LibrarySession session = service.connect(systemCredential, options);

					try {
						session.setAdministrationMode(true);
						DirectoryUser du = (DirectoryUser)session.getDirectoryUserCollection().getItems(principalName);
						session.impersonateUser(du);

						// The token allows a single authentication and has a timeout period of 60.
						// It is fetched while the impersonating session is still connected, and
						// the finally below always disconnects that session.
						TokenCredential tokenCredential = new TokenCredential(session);
						tokenCredential.setAllowedAuthenticationCount(1);
						tokenCredential.setTimeoutPeriod(60);
						tokenCredential.getToken();
						credential = tokenCredential;
					} finally {
						try {
							session.disconnect();
						} catch (Exception e) {
						}
					}
				}
			}
		} else {
			throw new IfsException(45107);
		}

		return credential;
	} catch (Exception e) {
		throw new IfsException(45105, e);
	}
}

/**
 * Returns the Oracle Home.
 * @exception IfsException thrown on any error condition
 */
protected String getOracleHome() throws IfsException {
	return m_OracleHome;
}

/**
 * Returns the IFS Home.
 * @exception IfsException thrown on any error condition
 */
protected String getIfsHome() throws IfsException {
	return m_IfsHome;
}

/**
 * Called by the <code>ServerManager</code> when this
 * process has stopped and disposed this server.
 * @param serverName the name of the server being deregistered
 * @exception IfsException thrown on any error condition
 * @see #getServerManager
 * @see #getServerManagers
 */
public void deregisterServer(String serverName) throws IfsException {
	try {
		// This only removes the name from the active table. A null name is wrapped as 45104.
		m_Servers.remove(serverName.toUpperCase());
	} catch (Exception e) {
		throw new IfsException(45104, e);
	}
}

////////////////////////////////////////////////////////////////////////////////
// Shutdown
////////////////////////////////////////////////////////////////////////////////

/**
 * Requests that the node manager begin shutting down.
 * @exception IfsException thrown on any error condition
 */
protected void requestStop() throws IfsException {
	try {
		// The flag is set and waiters are woken under the monitor that run() waits on.
		synchronized (this) {
			log(Logger.LEVEL_LOW, "Node manager requested to stop");
			m_StopRequested = true;
			this.notifyAll();
		}
	} catch (Exception e) {
		throw new IfsException(45100, e);
	}
}

////////////////////////////////////////////////////////////////////////////////
// Bootstrap
////////////////////////////////////////////////////////////////////////////////

/**
 * Initializes IFS services and servers on this node.
 */
final void bootstrap() {
	try {
		Hashtable		ht;
		Hashtable		htServices;
		Hashtable		htServers;
		Enumeration		enumeration;
		Hashtable		htService;
		String			serviceName;
		String			serviceConfigurationName;
		AttributeValue		serviceConfiguration[];
		Hashtable		htServer;
		String			serverName;
		String			serverConfigurationName;
		String			serverServiceName;
		Integer			serverInitialPriority;
		Boolean			serverInitiallyStarted;
		ParameterTable		serverConfiguration;
		ServerManagerInterface	serverManager;
		DomainControllerInterface domainController	= null;

		// Determine which services and servers are supposed to be
		// initialized by default when this node initializes
		ht = null;
		// m_StopRequested is checked before each phase and before each service or server, so a
		// stop during startup ends bootstrap early instead of starting further work.
		if (!m_StopRequested) {
			log(Logger.LEVEL_LOW, "Initialize: determining default services and servers");

			// Find the Domain Controller
			String locator = m_DomainControllerLocator + "/" + DomainControllerInterface.DOMAINCONTROLLER_LOCATOR;
			domainController = (DomainControllerInterface)m_Remoter.find(locator);
			if (domainController == null) {
				throw new IfsException(45106);
			}

			// Get the node configuration
			ht = domainController.getNodeConfiguration(m_Name, m_SchemaPassword);
		}

		// Initialize default services for this instance
		if (!m_StopRequested) {
			// Get the collection of services
			htServices = (ht == null) ? (new Hashtable()) : ((Hashtable)(ht.get("Services")));

			// Iterate through this collection
			enumeration = htServices.elements();
			while (!m_StopRequested && enumeration.hasMoreElements()) {
				// Get the next service
				htService = (Hashtable)enumeration.nextElement();
				serviceName = (String)htService.get("IFS.SERVICE.Name");
				serviceConfigurationName = (String)htService.get("IFS.SERVICE.ServiceConfiguration");

				// Start the service
				log(Logger.LEVEL_LOW, "Initialize: starting service " + serviceName);
				// Services start before servers, since each server is loaded against a service by
				// name. A service that fails is logged and the rest still start.
				try {
					serviceConfiguration = domainController.getServiceConfiguration(serviceConfigurationName, m_SchemaPassword);
					startService(serviceName, serviceConfiguration);
				} catch (Exception e) {
					log(Logger.LEVEL_LOW, "Initialize: unable to start service " + serviceName, e);
				}
			}
		}

		// Initialize default servers for this instance
		if (!m_StopRequested) {
			// Get the collection of servers
			htServers = (ht == null) ? (new Hashtable()) : ((Hashtable)(ht.get("Servers")));

			// Iterate through this collection
			enumeration = htServers.elements();
			while (!m_StopRequested && enumeration.hasMoreElements()) {
				// Get the next server
				htServer = (Hashtable)enumeration.nextElement();
				serverName = (String)htServer.get("IFS.SERVER.Name");
				serverConfigurationName = (String)htServer.get("IFS.SERVER.ServerConfiguration");
				serverServiceName = (String)htServer.get("IFS.SERVER.Service");
				serverInitialPriority = (Integer)htServer.get("IFS.SERVER.InitialPriority");
				serverInitiallyStarted = (Boolean)htServer.get("IFS.SERVER.InitiallyStarted");

				// Load this server
				log(Logger.LEVEL_LOW, "Initialize: loading server " + serverName);
				try {
					// Load the server
					serverConfiguration = domainController.getServerConfiguration(serverConfigurationName, m_SchemaPassword);
					serverManager = loadServer(serverName, serverServiceName, serverConfiguration);

					// Set the priority?
					if (serverManager.supportsPriority() && (serverInitialPriority != null)) {
						int value = serverInitialPriority.intValue();
						if (value >= 1 && value <= 10) {
							log(Logger.LEVEL_LOW, "Initialize: setting priority of server " + serverName + " to " + value);
							serverManager.setPriority(value);
						}
					}

					// Start the server?
					if ((serverInitiallyStarted != null) && serverInitiallyStarted.booleanValue()) {
						log(Logger.LEVEL_LOW, "Initialize: starting server " + serverName);
						serverManager.start();
					}
				} catch (Exception e) {
					// A failure for one server is logged, and the remaining servers are still
					// processed.
					log(Logger.LEVEL_LOW, "Initialize: unable to start server " + serverName, e);
				}
			}
		}

		// Initialization complete
		log(Logger.LEVEL_LOW, "Initialize: complete");
	} catch (Exception e) {
		log(Logger.LEVEL_LOW, "Initialize: unable to initialize default services and servers", e);
	}
}

////////////////////////////////////////////////////////////////////////////////
// Internal Server Implementation Methods (Private)
////////////////////////////////////////////////////////////////////////////////

/**
 * Stops node manager operation.
 * @exception IfsException thrown on any error condition
 */
private void stop() throws IfsException {
	try {
		long			stopTime;
		boolean			done;
		ServerManagerInterface	serverManagers[];
		int			serverManagerCount;
		ServerManagerInterface	serverManager;
		String			serverName;
		int			status;
		ServiceManagerInterface	serviceManagers[];
		int			serviceManagerCount;
		ServiceManagerInterface	serviceManager;
		String			serviceName;

		// Display correct termination message
		log(Logger.LEVEL_LOW, "Node manager stopping");

		// Before stopping servers and services, wait for the node to complete any
		// essential initialization.
		if ( (m_BootstrapThread != null) && (m_BootstrapThread.isAlive()) ) {
			log(Logger.LEVEL_LOW, "Shutdown: waiting for node initialization to stop");
			m_BootstrapThread.join(30000);
		}

		// Stop the initialization thread if it is still running
		if ( (m_BootstrapThread != null) && (m_BootstrapThread.isAlive()) ) {
			log(Logger.LEVEL_LOW, "Shutdown: forcing node initialization to stop");
			m_BootstrapThread.stop();
		}

		// Stop and dispose servers
		stopTime = System.currentTimeMillis() + 60000L;
		while (true) {
			// If we have reached our timeout period, we have to give up
			if (System.currentTimeMillis() > stopTime) {
				log(Logger.LEVEL_LOW, "Shutdown: unable to stop and dispose servers; giving up");
				serverManagers = getServerManagers();
				serverManagerCount = (serverManagers == null) ? 0 : serverManagers.length;
				for (int i = 0; i < serverManagerCount; i++) {
					try {
						serverManager = serverManagers[i];
						serverName = serverManager.getName();
						status = serverManager.getStatus();

						// Stopped
						if (status == ServerInterface.SERVERSTATUS_DISPOSED) {
						// Not disposed?
						} else if (status == ServerInterface.SERVERSTATUS_STOPPED) {
							log(Logger.LEVEL_LOW, "Shutdown: unable to dispose server " + serverName);
						// Not stopped?
						} else {
							log(Logger.LEVEL_LOW, "Shutdown: unable to stop server " + serverName);
						}
					} catch (Exception e) {
						log(Logger.LEVEL_LOW, e);
					}
				}
				break;
			}

			// Attempt to dispose and stop servers
			done = true;
			serverManagers = getServerManagers();
			serverManagerCount = (serverManagers == null) ? 0 : serverManagers.length;
			for (int i = 0; i < serverManagerCount; i++) {
				try {
					serverManager = serverManagers[i];
					serverName = serverManager.getName();
					status = serverManager.getStatus();
					switch (status) {
					case ServerInterface.SERVERSTATUS_RUNNING:
					case ServerInterface.SERVERSTATUS_STARTING:
					case ServerInterface.SERVERSTATUS_SUSPENDED:
						done = false;
						log(Logger.LEVEL_LOW, "Shutdown: stopping server " + serverName);
						serverManager.stop();
						break;
					case ServerInterface.SERVERSTATUS_STOPPED:
						done = false;
						log(Logger.LEVEL_LOW, "Shutdown: disposing server " + serverName);
						serverManager.dispose();
						break;
					case ServerInterface.SERVERSTATUS_DISPOSED:
						break;
					default:
						done = false;
						break;
					}
				} catch (Exception e) {
					log(Logger.LEVEL_LOW, e);
				}
			}
			if (done) {
				break;
			}

			// If not done, sleep for 1 second and try again
			Thread.sleep(1000);
		}

		// Stop and dispose services loaded by this system process
		serviceManagers = getServiceManagers();
		serviceManagerCount = (serviceManagers == null) ? 0 : serviceManagers.length;
		for (int i = 0; i < serviceManagerCount; i++) {
			try {
				serviceManager = serviceManagers[i];
				serviceName = serviceManager.getName();
				log(Logger.LEVEL_LOW, "Shutdown: disposing service " + serviceName);
				serviceManager.dispose();
			} catch (Exception e) {
				log(Logger.LEVEL_LOW, e);
			}
		}

		// Log a final message and return
		log(Logger.LEVEL_LOW, "Node manager stopped");
	} catch (Exception e) {
		throw new IfsException(45101, e);
	}
}

/**
 * Logs the specified message.
 * @param level the logging level for this message
 * @param message the message to log
 */
private void log(int level, String message) {
	// Messages are dropped while no logger is set, e.g. before run().
	if (m_Logger != null) {
		m_Logger.log(level, "NodeManager", message);
	}
}

/**
 * Logs the specified <code>Throwable</code> object.
 * @param level the logging level for this message
 * @param throwable the <code>Throwable</code> object to log
 */
private void log(int level, Throwable throwable) {
	if (m_Logger != null) {
		m_Logger.log(level, "NodeManager", throwable);
	}
}

/**
 * Logs a message and the specified <code>Throwable</code> object.
 * @param level the logging level for this message
 * @param message the message to log
 * @param throwable the <code>Throwable</code> object to log
 */
private void log(int level, String message, Throwable throwable) {
	if (m_Logger != null) {
		m_Logger.log(level, "NodeManager", message, throwable);
	}
}

/**
 * Returns <code>true</code> if the specified
 * logging level is enabled.
 * @param level the logging level of interest
 * @return <code>true</code> if the specified
 *   logging level is enabled
 */
public boolean isLogged(int level) {
	boolean b = false;
	if (m_Logger != null) {
		b = m_Logger.isLogged(level);
	}
	return b;
}

////////////////////////////////////////////////////////////////////////////////
// Utility Methods (Private)
////////////////////////////////////////////////////////////////////////////////

/**
 * Similar to <code>System.in.readLine</code>. Returns <code>null</code>
 * if no data is present on <code>stdin</code> and there is no
 * more data to read; otherwise blocks, returning the next line
 * read.
 * @return the next line, or <code>null</code> on none
 */
static String readLine() {
	String		s = "";

	try {
		// Initialize
		if (s_SystemInReader == null) {
			s_SystemInReader = new InputStreamReader(System.in);
		}

		// Read character-by-character till EOF or returns found
		while (true) {
			// Allow other threads to work
			Thread.yield();

			// Read one character; if we are interrupted,
			// then try again
			int ch = -1;
			try {
				ch = s_SystemInReader.read();
			} catch (IOException e) {
				// An interrupted read is retried. Any other IOException falls through to the outer
				// catch, which makes the result null, the same as EOF.
				if ("Interrupted system call".equals(e.getMessage())) {
					continue;
				} else {
					throw e;
				}
			}

			// If EOF, return what we have so far (null if nothing was read)
			if (ch == -1) {
				if (s.length() == 0) {
					s = null;
				}
				break;
			}

			// If EOL, return what we have so far
			if (ch == '\n') {
				break;

			// Skip carriage returns
			} else if (ch == '\r') {
				;

			// Add character
			} else {
				s = s + (char)ch;
			}
		}
	} catch (Exception e) {
		e.printStackTrace(System.out);
		s = null;
	}

	return s;
}

}
