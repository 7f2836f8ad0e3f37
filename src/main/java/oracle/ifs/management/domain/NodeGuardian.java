package oracle.ifs.management.domain;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.remoted.Remoter;
import oracle.ifs.common.remoted.socket.SocketRemoter;

/**
 * Guards one node. The guardian listens at the node's locator, where
 * it is bound as <code>IFS.DOMAIN.NODE.GuardianLocator</code>; the Domain
 * Controller asks it whether the node runs and starts or stops the node
 * through it. A guarded node runs in a <code>NodeManager</code> process
 * launched by the guardian, which hands it its start-up values on stdin and
 * stops it by closing stdin. An unguarded node (a guardian inside a servlet
 * container) runs its <code>NodeManager</code> in the guardian's JVM.
 */
public class NodeGuardian implements NodeGuardianInterface {

////////////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////////////

/**
 * How long a stop waits for the node manager to end, in milliseconds: the
 * node manager waits up to 30 seconds for its bootstrap and up to 60
 * seconds for its servers.
 */
private static final long		STOP_TIMEOUT	= 100000L;

/**
 * The parameters as specified in the command line; also handed to the
 * node manager.
 */
private String[]			m_Args;

/**
 * The logger.
 */
private Logger				m_Logger;

/**
 * The logger for the remoter.
 */
private Logger				m_RemoterLogger;

/**
 * The remoter for this guardian.
 */
private Remoter				m_Remoter;

/**
 * The locator of this guardian (the node's locator).
 */
private String				m_Locator;

/**
 * True if the node manager runs in a process of its own.
 */
private boolean				m_Guarded;

/**
 * The name of the node, as given by the last start.
 */
private String				m_NodeName;

/**
 * The schema password given by the last start; the key of every
 * later call.
 */
private String				m_SchemaPassword;

/**
 * The node manager, as registered by itself.
 */
private NodeManagerInterface		m_NodeManager;

/**
 * The node manager process (guarded).
 */
private Process				m_Process;

/**
 * The node manager and its thread (unguarded).
 */
private NodeManager			m_LocalNodeManager;
private Thread				m_NodeThread;

////////////////////////////////////////////////////////////////////////////////
// Main Method
////////////////////////////////////////////////////////////////////////////////

/**
 * The Java entry point.
 */
public static void main(String[] args) {
	int exitCode = 0;

	try {
		IfsException.setVerboseMessage(true);

		if (args.length == 0) {
			System.out.println();
			System.out.println("Usage: java oracle.ifs.management.domain.NodeGuardian parameterfile=<file> [<name>=<value> ...]");
			System.out.println();
			exitCode = -1;
		} else {
			new NodeGuardian(args).run(null, null);
		}
	} catch (Exception e) {
		System.out.println();
		System.out.println("NodeGuardian - " + e.toString());
		System.out.println();
		e.printStackTrace(System.out);
		exitCode = -1;
	}
	System.exit(exitCode);
}

////////////////////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////////////////////

/**
 * Creates a node guardian.
 * @param args the parameters (<code>name=value</code>, <code>parameterfile=file</code>)
 */
public NodeGuardian(String[] args) {
	m_Args = args;
}

////////////////////////////////////////////////////////////////////////////////
// Run
////////////////////////////////////////////////////////////////////////////////

/**
 * Runs the guardian: listens at its locator and serves the Domain
 * Controller. This method does not return while the guardian runs.
 * @param logger the logging facility to use, or <code>null</code> for stdout
 * @param remoterLogger the remoter logging facility to use, or <code>null</code> for stdout
 */
public void run(Logger logger, Logger remoterLogger) throws Exception {
	ParameterTable pt = new ParameterTable(m_Args, "parameterfile");

	m_Logger = (logger == null) ? new PrintWriterLogger(null) : logger;
	m_RemoterLogger = (remoterLogger == null) ? new PrintWriterLogger(null) : remoterLogger;
	m_Logger.setLogLevel(pt.getInteger("IFS.DOMAIN.NODE.LogLevel", Logger.LEVEL_MEDIUM));
	m_RemoterLogger.setLogLevel(pt.getInteger("IFS.DOMAIN.NODE.RemoterLogLevel", Logger.LEVEL_MEDIUM));
	m_Guarded = pt.getBoolean("IFS.DOMAIN.NODE.Guarded", true);

	log(Logger.LEVEL_LOW, "");
	log(Logger.LEVEL_LOW, "Node Guardian " + LibraryService.getVersionString());
	log(Logger.LEVEL_LOW, "Guarded = " + m_Guarded);

	String remoterType = pt.getString("IFS.DOMAIN.NODE.RemoterType", "SocketRemoter");
	if (!remoterType.equalsIgnoreCase("SocketRemoter")) {
		throw new IfsException(45020, new Object[] {remoterType});
	}

	// The guardian's locator is the node's locator
	InetAddress inetAddress;
	int port;
	m_Locator = pt.getString("IFS.DOMAIN.NODE.GuardianLocator");
	if ((m_Locator == null) || (m_Locator.length() == 0)) {
		inetAddress = InetAddress.getLocalHost();
		port = 53141;
		m_Locator = "ifs_socket://" + inetAddress.getHostName() + ":" + port;
	} else {
		inetAddress = InetAddress.getByName(SocketRemoter.getLocatorHostName(m_Locator));
		port = SocketRemoter.getLocatorPort(m_Locator);
	}
	log(Logger.LEVEL_LOW, "NodeGuardianLocator = " + m_Locator);

	try {
		m_Remoter = new SocketRemoter(inetAddress, port);
		m_Remoter.setLogger(m_RemoterLogger);
		m_Remoter.initialize();
		m_Remoter.bind("IFS.DOMAIN.NODE.GuardianLocator", this);

		log(Logger.LEVEL_LOW, "Ready");
		synchronized (this) {
			while (true) {
				this.wait();
			}
		}
	} finally {
		try {
			m_Remoter.dispose();
		} catch (Exception e) {
		}
	}
}

////////////////////////////////////////////////////////////////////////////////
// NodeGuardianInterface
////////////////////////////////////////////////////////////////////////////////

/**
 * Returns the name of the guarded node, or the guardian's locator before
 * the node was first started.
 */
public String getName() throws IfsException {
	return (m_NodeName == null) ? m_Locator : m_NodeName;
}

/**
 * Returns <code>true</code> while the node manager process (or thread)
 * runs.
 */
public boolean isStarted() throws IfsException {
	Process process = m_Process;
	Thread thread = m_NodeThread;
	return ((process != null) && process.isAlive()) || ((thread != null) && thread.isAlive());
}

/**
 * Starts the node, as the Domain Controller calls it.
 * @param name the name of the node
 * @param domainControllerLocator the locator of the Domain Controller
 * @param schemaPassword the schema password
 */
public synchronized void start(String name, String domainControllerLocator, String schemaPassword) throws IfsException {
	try {
		if (isStarted()) {
			throw new IfsException(45064, new Object[] {m_NodeName});
		}
		log(Logger.LEVEL_LOW, "Starting node " + name);
		m_NodeName = name;
		m_SchemaPassword = schemaPassword;
		m_NodeManager = null;

		if (m_Guarded) {
			// Launch a node manager JVM with this JVM's class path, system
			// properties and parameters
			Vector command = new Vector();
			command.addElement(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
			for (Iterator i = ManagementFactory.getRuntimeMXBean().getInputArguments().iterator(); i.hasNext();) {
				String argument = (String)i.next();
				if (argument.startsWith("-D")) {
					command.addElement(argument);
				}
			}
			command.addElement("-cp");
			command.addElement(System.getProperty("java.class.path"));
			command.addElement("oracle.ifs.management.domain.NodeManager");
			for (int i = 0; i < m_Args.length; i++) {
				command.addElement(m_Args[i]);
			}
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
			processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
			final Process process = processBuilder.start();

			// The node manager reads eight lines; stdin stays open while it runs
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
			writer.println("Name");
			writer.println(name);
			writer.println("SchemaPassword");
			writer.println(schemaPassword);
			writer.println("DomainControllerLocator");
			writer.println(domainControllerLocator);
			writer.println("NodeGuardianLocator");
			writer.println(m_Locator);
			writer.flush();
			m_Process = process;

			Thread thread = new Thread("NodeGuardianProcessThread") {
				public void run() {
					try {
						int exitCode = process.waitFor();
						log(Logger.LEVEL_LOW, "Node manager process ended (exit code " + exitCode + ")");
					} catch (InterruptedException e) {
					}
					clear(process, null);
				}
			};
			thread.setDaemon(true);
			thread.start();
		} else {
			// Run the node manager in this JVM
			final NodeManager nodeManager = new NodeManager(m_Args, name, schemaPassword, domainControllerLocator, m_Locator, false);
			Thread thread = new Thread("NodeManager") {
				public void run() {
					nodeManager.run(m_Logger, m_RemoterLogger);
					clear(null, this);
				}
			};
			m_LocalNodeManager = nodeManager;
			m_NodeThread = thread;
			thread.start();
		}
	} catch (Exception e) {
		throw new IfsException(45062, new Object[] {name}, e);
	}
}

/**
 * Stops the node and waits for its node manager to end.
 * @param schemaPassword the schema password
 */
public void stop(String schemaPassword) throws IfsException {
	try {
		checkKey(schemaPassword);
		Process process;
		Thread thread;
		NodeManager nodeManager;
		synchronized (this) {
			process = m_Process;
			thread = m_NodeThread;
			nodeManager = m_LocalNodeManager;
		}
		log(Logger.LEVEL_LOW, "Stopping node " + m_NodeName);
		if (process != null) {
			// End of input tells the node manager to stop
			process.getOutputStream().close();
			if (!process.waitFor(STOP_TIMEOUT, TimeUnit.MILLISECONDS)) {
				log(Logger.LEVEL_LOW, "Node manager did not stop; ending its process");
				process.destroy();
			}
		} else if (thread != null) {
			nodeManager.requestStop();
			thread.join(STOP_TIMEOUT);
		}
		log(Logger.LEVEL_LOW, "Stopped node " + m_NodeName);
	} catch (Exception e) {
		throw new IfsException(45063, new Object[] {m_NodeName}, e);
	}
}

/**
 * Registers (or, with <code>null</code>, withdraws) the node manager.
 */
public void setNodeManager(NodeManagerInterface nodeManager, String schemaPassword) throws IfsException {
	checkKey(schemaPassword);
	m_NodeManager = nodeManager;
	log(Logger.LEVEL_MEDIUM, (nodeManager == null) ? "Node manager withdrawn" : "Node manager registered");
}

/**
 * Returns the registered node manager, or <code>null</code>.
 */
public NodeManagerInterface getNodeManager(String schemaPassword) throws IfsException {
	checkKey(schemaPassword);
	return m_NodeManager;
}

////////////////////////////////////////////////////////////////////////////////
// Utility Methods (Private)
////////////////////////////////////////////////////////////////////////////////

/**
 * Forgets the node manager once its process or thread has ended.
 */
private synchronized void clear(Process process, Thread thread) {
	if ((process != null && process == m_Process) || (thread != null && thread == m_NodeThread)) {
		m_Process = null;
		m_NodeThread = null;
		m_LocalNodeManager = null;
		m_NodeManager = null;
	}
}

/**
 * Checks the key (the schema password of the last start).
 */
private void checkKey(String schemaPassword) throws IfsException {
	String expected = m_SchemaPassword;
	if (expected == null) {
		throw new IfsException(45022);
	}
	if (!expected.equals(schemaPassword)) {
		throw new IfsException(45021);
	}
}

/**
 * Logs the specified message.
 */
private void log(int level, String message) {
	if (m_Logger != null) {
		m_Logger.log(level, "NodeGuardian", message);
	}
}

}
