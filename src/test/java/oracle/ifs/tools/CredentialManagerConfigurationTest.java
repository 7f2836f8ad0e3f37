/*
 * Tests CredentialManagerConfiguration, which adds, shows, changes and deletes a named credential
 * manager in a service configuration, either as a repository object or in a properties file. It
 * also tests the two actions that run the domain and credential manager tools from options. Setup
 * creates configuration Main listing manager Ifs. cmc runs the tool for manager Directory and
 * returns what it printed, and service reads a configuration back by name. Settings live under
 * IFS.SERVICE.CREDENTIALMANAGER., with the list of managers in Names and each manager's properties
 * under its name, as in Directory.CacheSize.
 */
package oracle.ifs.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.Selector;
import oracle.ifs.utils.action.ActionFailedException;
import oracle.ifs.utils.common.CredentialManagerAction;
import oracle.ifs.utils.common.DomainConfigurationAction;
import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** CredentialManagerConfiguration and the two configuration actions on a new repository. */
class CredentialManagerConfigurationTest extends TestRepository
{
    static final String PREFIX = "IFS.SERVICE.CREDENTIALMANAGER.";

    /** A new repository with the service configuration Main, whose manager is Ifs. */
    @BeforeAll
    static void repository() throws Exception
    {
        // The parameter file main.def defines Main with Names = Ifs. ServerAction and NodeAction
        // are given as NONE.
        new DomainConfiguration(new String[] { "Service=IfsDefault", "SchemaPassword=ifssys",
            "ServerAction=NONE", "NodeAction=NONE", "parameterfile=" + Files.writeString(s_dir.resolve("main.def"),
            "Services = Main\n[Main]\nIFS.SERVICE.CREDENTIALMANAGER.Names = Ifs\n") }).run();
    }

    /** Runs the tool on manager Directory of the configuration, printing into the returned text. */
    static String cmc(String configuration, String... args) throws Exception
    {
        // Each call targets manager Directory of the named configuration; the extra arguments,
        // such as Action or property settings, are joined with these.
        String[] all = TestRepository.join(new String[] { "Service=IfsDefault", "SchemaPassword=ifssys",
            "ServiceConfigurationName=" + configuration, "CredentialManagerName=Directory" }, args);
        return TestRepository.stdout(() -> new CredentialManagerConfiguration(all).run());
    }

    static PropertyBundle service(String name) throws Exception
    {
        Selector selector = new Selector(s_session);
        selector.setSearchClassname("SERVICECONFIGURATION");
        // Searches SERVICECONFIGURATION objects by NAME and returns the first item as a
        // PropertyBundle.
        selector.setSearchSelection("NAME = '" + name + "'");
        return (PropertyBundle) selector.getItems(0);
    }

    @Test
    void objectModeCreatesRegistersShowsChangesAndDeletesAManager() throws Exception
    {
        String created = cmc("Main", PREFIX + "Classname=oracle.ifs.server.OidCredentialManager",
            PREFIX + "OidRootOracleContext=dc=example", PREFIX + "OidApplicationEntityName=domain1", PREFIX + "CacheSize=100");
        // The printed distinguished name combines cn= and the entity name with the root context:
        // domain1 and dc=example give cn=domain1,dc=example.
        assertTrue(created.contains("Distinguished name = cn=domain1,dc=example"), created);
        // Directory is added to Names next to Ifs, giving Directory and Ifs. Its CacheSize is
        // stored under PREFIX + Directory.CacheSize as the Integer 100.
        assertArrayEquals(new String[] { "Directory", "Ifs" }, service("Main").getPropertyValue(PREFIX + "Names").getStringArray(s_session));
        assertEquals(100, service("Main").getPropertyValue(PREFIX + "Directory.CacheSize").getObject(s_session));
        // Creating Directory a second time fails, and the message names the manager.
        Exception e = assertThrows(Exception.class, () -> cmc("Main", PREFIX + "CacheSize=1"));
        assertEquals("Credential manager already exists: Directory", e.getMessage());

        cmc("Main", "Action=SET_PROPERTIES", PREFIX + "CacheSize=500");
        String shown = cmc("Main", "Action=DISPLAY");
        // DISPLAY prints each setting as "name = value (type)". In object mode CacheSize is
        // INTEGER and the entity name is STRING.
        assertTrue(shown.contains(PREFIX + "CacheSize = 500 (INTEGER)"), shown);
        assertTrue(shown.contains(PREFIX + "OidApplicationEntityName = domain1 (STRING)"), shown);

        cmc("Main", "Action=DELETE");
        // DELETE removes Directory from Names and drops its properties, so Directory.CacheSize
        // reads as null.
        assertArrayEquals(new String[] { "Ifs" }, service("Main").getPropertyValue(PREFIX + "Names").getStringArray(s_session));
        assertNull(service("Main").getPropertyValue(PREFIX + "Directory.CacheSize"));
    }

    /** FILE mode on a copy of IfsDefault.properties beside it on the class path. */
    @Test
    void fileModeRewritesThePropertiesFileKeepingABackup() throws Exception
    {
        Path original = Paths.get(ClassLoader.getSystemResource("oracle/ifs/server/properties/IfsDefault.properties").toURI());
        // The copy CmcTest.properties is placed next to IfsDefault.properties in the class path
        // directory, and configuration name CmcTest refers to it.
        Path copy = Files.copy(original, original.resolveSibling("CmcTest.properties"));
        Path backup = original.resolveSibling("CmcTest.bak");
        try
        {
            cmc("CmcTest", "ServiceConfigurationType=FILE", PREFIX + "CacheSize=100", PREFIX + "Mode=plain");
            String text = Files.readString(copy);
            assertTrue(text.contains(PREFIX + "Names=Directory,Ifs"), text);
            assertTrue(text.contains(PREFIX + "Directory.CacheSize=100"), text);
            // The first write leaves CmcTest.bak holding the file as it was before, which equals
            // the original it was copied from.
            assertEquals(Files.readString(original), Files.readString(backup));

            cmc("CmcTest", "ServiceConfigurationType=FILE", "Action=SET_PROPERTIES", PREFIX + "CacheSize=7");
            String shown = cmc("CmcTest", "ServiceConfigurationType=FILE", "Action=DISPLAY");
            // In FILE mode, values are shown as STRING, 7 included, unlike the INTEGER of object
            // mode.
            assertTrue(shown.contains(PREFIX + "CacheSize = 7 (STRING)") && shown.contains(PREFIX + "Mode = plain"), shown);

            cmc("CmcTest", "ServiceConfigurationType=FILE", "Action=DELETE");
            text = Files.readString(copy);
            // After DELETE, Names is back to Ifs alone, and no Directory text remains in the file.
            assertTrue(text.contains(PREFIX + "Names=Ifs\n") && !text.contains("Directory"), text);
        }
        finally
        {
            // Both files are removed even when an assertion fails. They sit in the class path
            // directory, and Files.copy without REPLACE_EXISTING would throw on a later run if
            // CmcTest.properties were still there.
            Files.deleteIfExists(copy);
            Files.deleteIfExists(backup);
        }
    }

    @Test
    void actionsRunTheirToolsWithTheirOptions() throws Exception
    {
        DomainConfigurationAction domain = new DomainConfigurationAction();
        // The parameter file is passed as a parameter and the rest as options.
        // ServiceAction=CREATE adds configuration Extra from extra.def.
        domain.setParameter("parameterfile", Files.writeString(s_dir.resolve("extra.def"),
            "Services = Extra\n[Extra]\nIFS.SERVICE.CREDENTIALMANAGER.Names = Ifs\n").toString());
        TestRepository.options(domain, "Service=IfsDefault", "SchemaPassword=ifssys", "ServiceAction=CREATE",
                               "ServerAction=NONE", "NodeAction=NONE");
        domain.perform();

        CredentialManagerAction manager = new CredentialManagerAction();
        // Runs the same tool for manager Second in Extra, which stores CacheSize 3 as an Integer.
        TestRepository.options(manager, "Service=IfsDefault", "SchemaPassword=ifssys", "ServiceConfigurationName=Extra",
                               "CredentialManagerName=Second", PREFIX + "CacheSize=3");
        manager.perform();
        assertEquals(3, service("Extra").getPropertyValue(PREFIX + "Second.CacheSize").getObject(s_session));

        // A second perform fails with ActionFailedException, whose cause carries the tool's
        // message.
        ActionFailedException e = assertThrows(ActionFailedException.class, () -> manager.perform());
        assertEquals("Credential manager already exists: Second", e.getCause().getMessage());
    }
}
