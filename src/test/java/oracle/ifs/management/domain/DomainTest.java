/*
 * Brings up a two-node domain on localhost before any test runs, then drives it through ordered
 * tests the way an operator would. Setup writes a domain parameter file and loads it with
 * DomainConfiguration. It starts DomainController and NodeGuardian as child JVMs on free ports,
 * and starts the second node inside this JVM through HttpServletNodeUtilities with a stub servlet.
 * The static fields hold these processes, the locators, and a SocketRemoter that every test uses
 * to find remote objects. The tests depend on @Order: test 1 starts the domain, test 3 leaves Run1
 * running again, and test 5 stops everything.
 */
package oracle.ifs.management.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;

import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.remoted.socket.SocketRemoter;
import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * A domain on this machine: a DomainController and a NodeGuardian process started as the README
 * starts them, a second node run by a servlet's init parameters in this JVM, and this test as the
 * operator.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DomainTest {

    /**
     * Serves as the schema password when the repository and domain are built, and as the password
     * that start and stop on the domain controller accept. The operator login elsewhere is
     * system/manager.
     */
    static final String PASSWORD = "ifssys";

    /**
     * JUnit creates this directory once for the whole class. It holds the repository, domain.def,
     * the child JVMs' db directory and their log files.
     */
    @TempDir
    static Path s_dir;
    static String s_dcLocator, s_node1, s_node2;
    static Process s_controller, s_guardian;
    static SocketRemoter s_remoter;
    static DomainControllerInterface s_dc;
    /**
     * Collects every message the servlet node logs. The list is synchronized so that adds and the
     * tests' reads are serialized, whichever threads they run on.
     */
    static final List<String> s_servletLog = Collections.synchronizedList(new ArrayList<>());

    /** A node section of the domain parameter file: the service IfsDefault and one server. */
    static String node(String name, String locator, String server) {
        // Joins the lines with \n into one [name] section. The IFS.SERVICE keys put service
        // IfsDefault on the node with configuration Main. The IFS.SERVER keys add one active,
        // initially started server of RunConfiguration at priority 5. For example, node("node1",
        // s_node1, "Run1") gives a section whose only server is Run1, which runningNode later
        // checks as servers[0].
        return String.join("\n", "[" + name + "]", "Active = true", "Locator = " + locator,
                "IFS.SERVICE.Name = IfsDefault", "IFS.SERVICE.ServiceConfiguration = Main", "IFS.SERVICE.Active = true",
                "If = true", "IFS.SERVER.Name = " + server, "IFS.SERVER.ServerConfiguration = RunConfiguration",
                "IFS.SERVER.Active = true", "IFS.SERVER.Service = IfsDefault", "IFS.SERVER.InitialPriority = 5",
                "IFS.SERVER.InitiallyStarted = true");
    }

    @BeforeAll
    static void domain() throws Exception {
        // Set before the servlet node is created, so node2 (in this JVM) sees it while node1 (in
        // its own process) does not; test 4 checks both.
        System.setProperty("domaintest.jvm", "servlet");
        // Each locator gets its own port, taken now, so the controller and the two guardians do
        // not collide.
        s_dcLocator = "ifs_socket://localhost:" + freePort();
        s_node1 = "ifs_socket://localhost:" + freePort();
        s_node2 = "ifs_socket://localhost:" + freePort();
        // Starts a test repository in the temporary directory and disposes what start returns,
        // using the schema password, before the domain is configured.
        TestRepository.start(s_dir).dispose(PASSWORD);
        Path domain = s_dir.resolve("domain.def");
        // The top-level keys name service IfsDefault, service configuration Main, server
        // configuration RunConfiguration, and nodes node1 and node2 (node2 added with +=). The
        // [Main] and [RunConfiguration] sections supply the JDBC schema, the database URL and the
        // server class that test 3 reads back.
        Files.writeString(domain, String.join("\n", "Service = IfsDefault", "SchemaPassword = " + PASSWORD,
                "Services = Main", "Servers = RunConfiguration", "Nodes = node1", "Nodes += node2", "[Main]",
                "IFS.SERVICE.JDBC.Schema = ifssys",
                "IFS.SERVICE.JDBC.DatabaseUrl = jdbc:oracle:thin:@localhost:1521:ifsdb", "[RunConfiguration]",
                "IFS.SERVER.Class = oracle.ifs.utils.common.IfsServerRun", node("node1", s_node1, "Run1"),
                node("node2", s_node2, "Run2")));
        // Runs DomainConfiguration on the file before any domain process is started.
        new oracle.ifs.tools.DomainConfiguration(new String[] { "parameterfile=" + domain }).run();

        // The controller's output goes to controller.log. Its locator is the one the remoter later
        // uses to look it up.
        s_controller = java("controller.log", "DomainController", "IFS.DOMAIN.DOMAINCONTROLLER.ServiceName=IfsDefault",
                "IFS.DOMAIN.DOMAINCONTROLLER.Locator=" + s_dcLocator, "IFS.DOMAIN.DOMAINCONTROLLER.CheckNodesPeriod=1");
        // The guardian serves node1's locator and takes another free port for its node manager.
        // Its output goes to guardian.log, which test 5 reads.
        s_guardian = java("guardian.log", "NodeGuardian", "IFS.DOMAIN.NODE.GuardianLocator=" + s_node1,
                "IFS.DOMAIN.NODE.ManagerLocator=ifs_socket://localhost:" + freePort());

        // The servlet node: a servlet whose init parameters configure an unguarded node guardian
        HttpServlet servlet = new HttpServlet() {
            // Overridden because GenericServlet.log would go through getServletContext(), which
            // the stub config returns as null.
            public void log(String message) {
                s_servletLog.add(message);
            }
        };
        // GenericServlet.init stores the config, so createNode can read the guardian and manager
        // locators from the init parameters.
        servlet.init(config("IFS.DOMAIN.NODE.GuardianLocator", s_node2,
                "IFS.DOMAIN.NODE.ManagerLocator", "ifs_socket://localhost:" + freePort()));
        HttpServletNodeUtilities.createNode(servlet);

        // Port 0 lets the remoter take any free port. In this class it is used only to find remote
        // objects and is disposed at the end.
        s_remoter = new SocketRemoter(InetAddress.getLoopbackAddress(), 0);
        s_remoter.initialize();
        // Each remote object is found at its locator plus its parameter name as the path. await
        // retries while the lookup throws IfsException, which gives the child JVMs up to 60
        // seconds to come up.
        s_dc = await(() -> (DomainControllerInterface) s_remoter.find(s_dcLocator + "/IFS.DOMAIN.DOMAINCONTROLLER.Locator"));
        // Also waits for node1's guardian, so the tests begin only once both child processes
        // answer.
        await(() -> s_remoter.find(s_node1 + "/IFS.DOMAIN.NODE.GuardianLocator"));
    }

    @AfterAll
    static void end() throws Exception {
        // Kills the child JVMs whether or not test 5 has already stopped them.
        s_controller.destroyForcibly();
        s_guardian.destroyForcibly();
        s_remoter.dispose();
    }

    @Test
    @Order(1)
    void passwordsAreChecked() throws Exception {
        // The order of calls matters. Before the domain starts, a wrong password gets 45002; once
        // it has started, start and stop with a wrong password both get 45021. A connect with a
        // wrong system password gets 45004.
        assertRefused(45002, () -> { s_dc.start("wrong"); return null; });
        s_dc.start(PASSWORD);
        assertTrue(s_dc.isStarted());
        assertRefused(45021, () -> { s_dc.start("wrong"); return null; });
        assertRefused(45021, () -> { s_dc.stop("wrong", true); return null; });
        assertRefused(45004, () -> s_dc.connect(new CleartextCredential("system", "wrong")));
    }

    @Test
    @Order(2)
    void theGuardianRunsTheNodeInItsOwnProcessAndTheControllerRestartsIt() throws Exception {
        // runningNode waits until node1's server runs, so the node manager process exists by this
        // point.
        NodeManagerInterface node = runningNode(s_node1);
        assertEquals("node1", node.getName());
        // The node manager runs as a child process of the guardian JVM and is recognized by its
        // command line. commandLine() can be empty where the platform does not expose it, which
        // would fail this check.
        ProcessHandle child = s_guardian.toHandle().children().findFirst().orElseThrow();
        assertTrue(child.info().commandLine().orElse("").contains("oracle.ifs.management.domain.NodeManager"));

        child.destroyForcibly();
        // After the kill, waits for a child with a different pid, then checks that node1 answers
        // with its name again.
        await(() -> s_guardian.toHandle().children().filter(p -> p.pid() != child.pid()).findFirst().orElse(null));
        assertNotEquals(child.pid(), s_guardian.toHandle().children().findFirst().orElseThrow().pid());
        assertEquals("node1", runningNode(s_node1).getName());
    }

    @Test
    @Order(3)
    void theOperatorListsAndControlsNodesServersAndServices() throws Exception {
        DomainManagerInterface domain = s_dc.connect(new CleartextCredential("system", "manager"));
        String[] locators = domain.getNodeLocators();
        // Both arrays are sorted so that the comparison ignores the order in which getNodeLocators
        // returns the locators.
        Arrays.sort(locators);
        String[] expected = { s_node1, s_node2 };
        Arrays.sort(expected);
        assertArrayEquals(expected, locators);

        NodeManagerInterface node = runningNode(s_node1);
        ServerManagerInterface server = node.getServerManager("Run1");
        assertEquals("oracle.ifs.utils.common.IfsServerRun", server.getServerType());
        assertRefused(45344, () -> { server.suspend(); return null; });
        server.stop();
        // Stop and start are awaited because the status changes later. The Boolean lambda returns
        // FALSE until the status matches, and await treats that as not ready. Leaving Run1 running
        // matters because test 4 waits on node1 again.
        await(() -> server.getStatus() == ServerInterface.SERVERSTATUS_STOPPED);
        assertEquals("Stopped", Server.toStatusLabel(server.getStatus()));
        server.start();
        await(() -> server.getStatus() == ServerInterface.SERVERSTATUS_RUNNING);

        // The configurations read back through the domain manager match what domain.def wrote: the
        // server class of RunConfiguration and the JDBC schema of Main.
        assertEquals("oracle.ifs.utils.common.IfsServerRun", domain.getServerConfiguration("RunConfiguration").getString("IFS.SERVER.Class"));
        assertTrue(Arrays.stream(domain.getServiceConfiguration("Main"))
                .anyMatch(av -> av.getName().equals("IFS.SERVICE.JDBC.Schema") && av.toString().equals("ifssys")));
    }

    @Test
    @Order(4)
    void servletInitParametersRunAnUnguardedNodeInThisJvm() throws Exception {
        NodeManagerInterface node = runningNode(s_node2);
        assertEquals("node2", node.getName());
        // node2 shares this JVM's system properties, so it sees domaintest.jvm=servlet from setup.
        // node1's separate JVM has no such property and returns null.
        assertEquals("servlet", node.getSystemProperties().getProperty("domaintest.jvm"));
        assertEquals(null, runningNode(s_node1).getSystemProperties().getProperty("domaintest.jvm"));
        // The servlet logger writes "source: message", so these exact strings show that the
        // guardian and the node manager both logged through the servlet.
        assertTrue(s_servletLog.contains("NodeGuardian: Ready"), s_servletLog.toString());
        assertTrue(s_servletLog.contains("NodeManager: Name = node2"), s_servletLog.toString());
    }

    @Test
    @Order(5)
    void stopEndsTheNodesAndTheController() throws Exception {
        // The servlet guardian's reference is obtained before the stop and queried after it.
        NodeGuardianInterface servletGuardian = (NodeGuardianInterface) s_remoter.find(s_node2 + "/IFS.DOMAIN.NODE.GuardianLocator");
        s_dc.stop(PASSWORD, true);
        // await gets null while the controller is alive and its exit value once it has ended. An
        // exit value of 0 is a non-null Integer, not Boolean.FALSE, so it is returned and
        // compared.
        assertEquals(0, await(() -> s_controller.isAlive() ? null : s_controller.exitValue()));
        // No node manager child remains under the guardian process.
        assertEquals(0, s_guardian.toHandle().children().count());
        assertTrue(!servletGuardian.isStarted());
        assertTrue(s_servletLog.contains("NodeManager: Node manager stopped"), s_servletLog.toString());
        String guardianLog = Files.readString(s_dir.resolve("guardian.log"));
        // The guardian's log file, filled through the redirect in java(), must record the node
        // manager's exit code 0.
        assertTrue(guardianLog.contains("Node manager process ended (exit code 0)"), guardianLog);
    }

    /** The node manager of the node once its server runs. */
    static NodeManagerInterface runningNode(String locator) throws Exception {
        // Connects once, then polls. A null manager or a null server list means not ready yet.
        // Only servers[0] is checked because each node in domain.def has one server.
        DomainManagerInterface domain = s_dc.connect(new CleartextCredential("system", "manager"));
        return await(() -> {
            NodeManagerInterface node = domain.getNodeManager(locator);
            ServerManagerInterface[] servers = (node == null) ? null : node.getServerManagers();
            return (servers != null && servers[0].getStatus() == ServerInterface.SERVERSTATUS_RUNNING) ? node : null;
        });
    }

    /**
     * Passes only on an IfsException carrying the code. Any other exception fails with that
     * exception as the cause, and a normal return fails with "not refused".
     */
    static void assertRefused(int code, Callable<Object> call) {
        try {
            call.call();
        } catch (IfsException e) {
            assertTrue(e.containsErrorCode(code), e.toString());
            return;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("not refused");
    }

    /** The first non-null, non-false result of the call within 60 seconds. */
    static <T> T await(Callable<T> call) throws Exception {
        // A 60000 ms deadline polled every 200 ms allows about 300 tries.
        long end = System.currentTimeMillis() + 60000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            try {
                T result = call.call();
                // Null and Boolean.FALSE both mean "not yet", so one helper serves lookups that
                // return objects and conditions that return Boolean; a met condition returns
                // Boolean.TRUE.
                if (result != null && !Boolean.FALSE.equals(result))
                    return result;
            } catch (IfsException e) {
                // Only IfsException is retried, and the last one becomes the cause of the timeout
                // error. Any other exception ends the wait at once.
                last = e;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("timed out", last);
    }

    static int freePort() throws Exception {
        // Binding port 0 gets a port free at this moment. The socket is closed before returning,
        // so the process that binds the port later can take it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static Process java(String log, String main, String... args) throws Exception {
        // Runs the class with this JVM's java binary and class path, with ifs.db.dir pointing at
        // the db directory under s_dir. stderr is merged into stdout and written to the named log
        // file.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Difs.db.dir=" + s_dir.resolve("db"), "-cp", System.getProperty("java.class.path"),
                "oracle.ifs.management.domain." + main));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(s_dir.resolve(log).toFile()).start();
    }

    /**
     * namesAndValues must alternate name and value. For example, config("A", "1", "B", "2")
     * answers getInitParameter("B") with "2" and an unknown name with null.
     */
    static ServletConfig config(String... namesAndValues) {
        return new ServletConfig() {
            public String getServletName() {
                return "node";
            }

            public ServletContext getServletContext() {
                return null;
            }

            public String getInitParameter(String name) {
                for (int i = 0; i < namesAndValues.length; i += 2)
                    if (namesAndValues[i].equals(name))
                        return namesAndValues[i + 1];
                return null;
            }

            public Enumeration<String> getInitParameterNames() {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < namesAndValues.length; i += 2)
                    names.add(namesAndValues[i]);
                return Collections.enumeration(names);
            }
        };
    }
}
