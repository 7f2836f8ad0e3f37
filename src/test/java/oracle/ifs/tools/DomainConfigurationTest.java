/*
 * Tests the domain configuration tool end to end against a repository. Before each test, configure
 * applies the DOMAIN text by writing it to a temporary .def file and running the tool on that
 * file. Results are then read back through find and its wrappers service, node, property and
 * entry. find looks up one library object by class and unique name, so tests can check service
 * bundles, node settings and the per-service and per-server entries of a node after each run.
 * Tests rely on what the setup run leaves behind: the services Main and Small, and the node
 * testhost_Node with its Ftp server entry.
 */
package oracle.ifs.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.NodeConfiguration;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.Selector;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.UncachedSelectorCollection;
import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** DomainConfiguration against a new repository of the service IfsDefault. */
class DomainConfigurationTest extends TestRepository
{
    /** Two services (one like the other), two servers and a node running them. */
    static final String DOMAIN = """
        Service = IfsDefault
        SchemaPassword = ifssys
        LocalHost = testhost
        Services = Main
        Services += Small
        Servers = FtpConfiguration
        Servers += DavConfiguration
        Nodes = <LocalHost>_Node

        [Main]
        IFS.SERVICE.JDBC.Schema = <IFS.SERVICE.JDBC.Schema>
        IFS.SERVICE.DefaultLanguage = English
        IFS.SERVICE.MaximumSessions = 50

        [Small]
        Like = Main
        IFS.SERVICE.MaximumSessions = 5

        [FtpConfiguration]
        IFS.SERVER.Class = oracle.ifs.protocols.ftp.server.FtpServer

        [DavConfiguration]
        IFS.SERVER.Class = oracle.ifs.protocols.dav.server.DavServer

        [<LocalHost>_Node]
        Active = true
        Locator = ifs_socket://<LocalHost>:<IFS.DOMAIN.DEFAULTPORT.NodeGuardian>
        IFS.SERVICE.Name = IfsDefault
        IFS.SERVICE.ServiceConfiguration = Main
        IFS.SERVICE.Active = true
        If = true
        If += false
        IFS.SERVER.Name = Ftp
        IFS.SERVER.Name += Dav
        IFS.SERVER.ServerConfiguration = FtpConfiguration
        IFS.SERVER.ServerConfiguration += DavConfiguration
        IFS.SERVER.Active = true
        IFS.SERVER.Active += true
        IFS.SERVER.Service = IfsDefault
        IFS.SERVER.Service += IfsDefault
        IFS.SERVER.InitialPriority = 5
        IFS.SERVER.InitialPriority += 3
        IFS.SERVER.InitiallyStarted = true
        IFS.SERVER.InitiallyStarted += true
        """;

    /** Every test starts from the domain of DOMAIN (REPLACE_ALL, the default actions). */
    @BeforeEach
    void domain() throws Exception
    {
        // This runs again before every test, so each test starts from the DOMAIN settings,
        // whatever an earlier test changed or deleted.
        configure(DOMAIN);
    }

    /** Runs the tool on a parameter file of the text, with the arguments. */
    static void configure(String parameters, String... args) throws Exception
    {
        // Each call gets a new temporary name in s_dir, so runs never share or overwrite a
        // parameter file.
        Path file = Files.writeString(Files.createTempFile(s_dir, "domain", ".def"), parameters);
        // Extra arguments follow parameterfile in the tool's arguments, for example
        // ServiceAction=DISPLAY, or ServerAction=CREATE on top of a file that sets
        // ServerAction=DELETE_ALL.
        new DomainConfiguration(TestRepository.join(new String[] { "parameterfile=" + file }, args)).run();
    }

    /**
     * Searches the class named by classname for the item whose UNIQUENAME matches name, and casts
     * the single result to a library object.
     */
    static LibraryObject find(String classname, String bean, String name) throws IfsException
    {
        Selector selector = new Selector(s_session);
        selector.setSearchClassname(classname);
        try
        {
            return (LibraryObject) new UncachedSelectorCollection(selector, "UNIQUENAME", bean, 0).getItems(name);
        }
        catch (IfsException e)
        {
            // Only error code 12200 turns into null, and tests read that null as absence, as with
            // the service Fresh; any other error code is rethrown.
            if (e.containsErrorCode(12200))
                return null;
            throw e;
        }
    }

    /**
     * Service configurations are handled as plain property bundles, which is all that property and
     * entry need.
     */
    static PropertyBundle service(String name) throws IfsException
    {
        return (PropertyBundle) find("SERVICECONFIGURATION", "oracle.ifs.beans.ServiceConfiguration", name);
    }

    /**
     * Node configurations keep their own type, so tests can call isActive, getLocator, getServices
     * and getServers on them.
     */
    static NodeConfiguration node(String name) throws IfsException
    {
        return (NodeConfiguration) find("NODECONFIGURATION", "oracle.ifs.beans.NodeConfiguration", name);
    }

    /**
     * Returns the stored value in object form; assertEquals against 5 or 50 passes only when that
     * object is an Integer, while references come back as library objects.
     */
    static Object property(PropertyBundle bundle, String name) throws IfsException
    {
        return bundle.getPropertyValue(name).getObject(s_session);
    }

    /**
     * Used for values that are themselves bundles, such as one named entry of a node's services or
     * servers, for example IfsDefault or Ftp.
     */
    static PropertyBundle entry(PropertyBundle bundle, String name) throws IfsException
    {
        return (PropertyBundle) bundle.getPropertyValue(name).getPublicObject(s_session);
    }

    @Test
    void createsTheDomainWithMacrosExpandedAndDisplaysItInASecondRun() throws Exception
    {
        // Small is Like = Main and overrides only MaximumSessions, so it has 5 sessions but
        // inherits Main's schema, whose <IFS.SERVICE.JDBC.Schema> macro must have expanded to
        // ifssys.
        assertEquals(5, property(service("Small"), "IFS.SERVICE.MaximumSessions"));
        assertEquals("ifssys", property(service("Small"), "IFS.SERVICE.JDBC.Schema"));
        assertEquals(50, property(service("Main"), "IFS.SERVICE.MaximumSessions"));
        NodeConfiguration node = node("testhost_Node");
        assertTrue(node.isActive());
        // <LocalHost> expands to testhost and the NodeGuardian default-port macro to 53141.
        assertEquals("ifs_socket://testhost:53141", node.getLocator());
        PropertyBundle service = entry(node.getServices(), "IfsDefault");
        assertEquals("Main", ((LibraryObject) property(service, "IFS.SERVICE.ServiceConfiguration")).getName());
        // The If list holds one value per server (true, then false), and exactly one server entry
        // is expected, the Ftp one.
        assertEquals(1, node.getServers().getProperties().length);
        PropertyBundle ftp = entry(node.getServers(), "Ftp");
        // Ftp takes the first value of each += list, so its priority is 5, not the 3 listed
        // second.
        assertEquals(5, property(ftp, "IFS.SERVER.InitialPriority"));
        assertEquals("FtpConfiguration", ((LibraryObject) property(ftp, "IFS.SERVER.ServerConfiguration")).getName());

        // A second run with all three actions set to DISPLAY prints the stored domain; stdout
        // captures that text, in which each property shows its value and type.
        String text = TestRepository.stdout(
            () -> configure(DOMAIN, "ServiceAction=DISPLAY", "ServerAction=DISPLAY", "NodeAction=DISPLAY"));
        assertTrue(text.contains("IFS.SERVICE.MaximumSessions = 5 (INTEGER)"), text);
        // The Dav server configuration is displayed even though the node holds no Dav entry.
        assertTrue(text.contains("IFS.SERVER.Class = oracle.ifs.protocols.dav.server.DavServer (STRING)"), text);
        assertTrue(text.contains("Locator = ifs_socket://testhost:53141"), text);
        assertTrue(text.contains("FTP (Server Ftp on node testhost_Node)"), text);
    }

    @Test
    void setPropertiesChangesDeletesAndMatchesNamesIgnoringCase() throws Exception
    {
        // Names here differ in case from the stored ones (ifs.service.maximumsessions, ifsdefault,
        // FTP); <delete> marks a property for removal, and ServerAction = NONE leaves the server
        // configurations as they are.
        configure("""
            Service = IfsDefault
            SchemaPassword = ifssys
            ServiceAction = SET_PROPERTIES
            ServerAction = NONE
            NodeAction = SET_PROPERTIES
            Services = Small
            Nodes = testhost_Node
            [Small]
            ifs.service.maximumsessions = 7
            IFS.SERVICE.DefaultLanguage = <delete>
            [testhost_Node]
            Active = false
            IFS.SERVICE.Name = ifsdefault
            IFS.SERVICE.ServiceConfiguration = Small
            IFS.SERVICE.Active =
            If = true
            IFS.SERVER.Name = FTP
            IFS.SERVER.ServerConfiguration =
            IFS.SERVER.Active =
            IFS.SERVER.Service =
            IFS.SERVER.InitialPriority = 9
            IFS.SERVER.InitiallyStarted =
            """);

        PropertyBundle small = service("Small");
        assertEquals(7, property(small, "IFS.SERVICE.MaximumSessions"));
        // The <delete> removes the property from Small only; Main, which Small was built like,
        // still has English.
        assertNull(small.getPropertyValue("IFS.SERVICE.DefaultLanguage"));
        assertEquals("English", property(service("Main"), "IFS.SERVICE.DefaultLanguage"));
        NodeConfiguration node = node("testhost_Node");
        assertFalse(node.isActive());
        // There is still a single service entry, so ifsdefault updated the existing IfsDefault
        // entry instead of adding a second one.
        assertEquals(1, node.getServices().getProperties().length);
        PropertyBundle service = entry(node.getServices(), "IfsDefault");
        assertEquals("Small", ((LibraryObject) property(service, "IFS.SERVICE.ServiceConfiguration")).getName());
        assertEquals(1, node.getServers().getProperties().length);
        // Exactly one server entry remains, read back under Ftp with its priority now 9.
        assertEquals(9, property(entry(node.getServers(), "Ftp"), "IFS.SERVER.InitialPriority"));
    }

    @Test
    void createMissingKeepsCreateOrReplaceReplacesAndCreateRefusesAnExistingService() throws Exception
    {
        String services = """
            Service = IfsDefault
            SchemaPassword = ifssys
            ServerAction = NONE
            NodeAction = NONE
            Services = Extra
            Services += Small
            [Extra]
            IFS.SERVICE.MaximumSessions = 1
            [Small]
            IFS.SERVICE.MaximumSessions = 99
            """;
        // CREATE_MISSING adds Extra but leaves the existing Small alone, so Small keeps 5 and not
        // the file's 99.
        configure(services, "ServiceAction=CREATE_MISSING");
        assertEquals(1, property(service("Extra"), "IFS.SERVICE.MaximumSessions"));
        assertEquals(5, property(service("Small"), "IFS.SERVICE.MaximumSessions"));

        // CREATE_OR_REPLACE rebuilds Small from this text alone: 99 sessions, and no longer the
        // JDBC schema it had through Like = Main.
        configure(services, "ServiceAction=CREATE_OR_REPLACE");
        assertEquals(99, property(service("Small"), "IFS.SERVICE.MaximumSessions"));
        assertNull(service("Small").getPropertyValue("IFS.SERVICE.JDBC.Schema"));

        // With Extra renamed to Fresh, CREATE still meets the existing Small and fails with code
        // 32614, and afterwards Fresh does not exist.
        IfsException e = assertThrows(IfsException.class,
            () -> configure(services.replace("Extra", "Fresh"), "ServiceAction=CREATE"));
        assertTrue(e.containsErrorCode(32614));
        assertNull(service("Fresh"));
    }

    @Test
    void aFailingRunChangesNothingAndDeleteAllLeavesNone() throws Exception
    {
        String deleteAll = """
            Service = IfsDefault
            SchemaPassword = ifssys
            ServiceAction = DELETE_ALL
            ServerAction = DELETE_ALL
            NodeAction = DELETE_ALL
            Servers = Broken
            [Broken]
            Like = NoSuchConfiguration
            """;
        // With ServerAction=CREATE passed as an argument, Broken is to be built like a
        // configuration that does not exist, and the run fails with exactly this message.
        Exception e = assertThrows(Exception.class, () -> configure(deleteAll, "ServerAction=CREATE"));
        assertEquals("No server configuration named NoSuchConfiguration", e.getMessage());
        // Although the file sets services and nodes to DELETE_ALL, Small and the node are still
        // there after the failed run.
        assertTrue(service("Small") != null && node("testhost_Node") != null);

        // Without the argument, the three DELETE_ALL actions run and succeed.
        configure(deleteAll);
        for (String classname : new String[] { "NODECONFIGURATION", "PROPERTYBUNDLE" })
        {
            Selector selector = new Selector(s_session);
            selector.setSearchClassname(classname);
            // Only the bundles of the repository's seeded value defaults are left.
            LibraryObject[] left = selector.getItems();
            // The loop also accepts a null result from getItems; every item still present must be
            // one of the two named bundles.
            for (int i = 0; left != null && i < left.length; i++)
                assertTrue(left[i].getName().equals("ParserLookupByFileExtension")
                           || left[i].getName().equals("IFS.ADK.ErrorCodeMap"), classname);
        }
    }
}
