/*
 * Runs the schema upgrade tool on a new repository for each test, then checks the schema version
 * it records and which of its tasks ran. upgrade writes a definition file from the given section
 * lines plus a [defaults] section of JDBC settings, and calls SchemaUpgrade.main with the server,
 * the passwords and ifs.home. version reads the SCHEMAVERSION repository parameter back over JDBC.
 * Touch tasks leave marker files in the temporary folder, so exists shows which tasks ran.
 */
package oracle.ifs.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import oracle.ifs.server.S_LibraryService;
import oracle.ifs.utils.common.TestRepository;
import oracle.ifs.utils.sql.OracleConnections;
import oracle.ifs.utils.sql.SetSchemaVersionAction;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SchemaUpgrade on a new repository of the service IfsDefault (recorded schema version 1.0). */
class SchemaUpgradeTest
{
    private static final String URL = "jdbc:oracle:thin:@localhost:1521:ifsdb";

    @TempDir
    Path m_dir;

    @BeforeEach
    void repository() throws Exception
    {
        // Each test gets a new repository in its own temporary folder; what start returns is
        // disposed at once, because tests use only the tool and JDBC.
        TestRepository.start(m_dir).dispose("ifssys");
    }

    private void upgrade(String... lines) throws Exception
    {
        // The upgrade log goes into the temporary folder, and the {…} placeholders are written as
        // they are; {ifs.home} in task commands ends up as m_dir, as the marker files show.
        Path file = Files.write(m_dir.resolve("upgrade.def"), String.join("\n",
            "outputfile = " + m_dir.resolve("upgrade.log"),
            String.join("\n", lines),
            "[defaults]",
            "jdbc.user.name = {ifs.schema.name}",
            "jdbc.user.password = {ifs.schema.pass}",
            "jdbc.database.url = {DatabaseUrl}").getBytes());
        SchemaUpgrade.main(new String[] { file.toString(), "server=IfsDefault", "serverpassword=ifssys",
            "sys.schema.name=sys", "sys.schema.pass=syspw", "ifs.home=" + m_dir });
    }

    private String version() throws Exception
    {
        try (Connection con = OracleConnections.getConnection("ifssys", "ifssys", URL))
        {
            return S_LibraryService.getRepositoryParameter(con, "SCHEMAVERSION");
        }
    }

    private boolean exists(String name)
    {
        return Files.exists(m_dir.resolve(name));
    }

    private static String touch(String name)
    {
        // Builds a task line that runs touch on a file under {ifs.home}, for example touch("one")
        // creating m_dir/one.
        return "oracle.ifs.utils.common.OsCommandAction command=\"touch {ifs.home}/" + name + "\"";
    }

    @Test
    void runsTheNewerSectionsAndASecondRunSkipsThem() throws Exception
    {
        // Starting from 1.0, section 0.9 (maximum 0.9) is skipped while 1.0 and 1.1 run in turn,
        // ending at 1.2; the SetSchemaVersionAction task inside 1.0 writes 1.0.5, and section 1.1
        // still runs afterwards.
        String[] file = {
            "upgrade = 0.9", "upgrade += 1.0", "upgrade += 1.1",
            "[0.9]", "MaxSchemaVersion = 0.9", "OutcomeSchemaVersion = 1.0", "Tasks = " + touch("old"),
            "[1.0]", "MaxSchemaVersion = 1.0", "OutcomeSchemaVersion = 1.1",
            "Tasks = oracle.ifs.utils.sql.SetSchemaVersionAction SCHEMAVERSION=1.0.5",
            "Tasks += " + touch("one"),
            "[1.1]", "MaxSchemaVersion = 1.1", "OutcomeSchemaVersion = 1.2", "Tasks = " + touch("two") };
        upgrade(file);
        assertEquals("1.2", version());
        assertTrue(exists("one") && exists("two"));
        assertFalse(exists("old"));
        assertTrue(Files.readString(m_dir.resolve("upgrade.log")).contains("schema version set to 1.0.5"));

        Files.delete(m_dir.resolve("one"));
        Files.delete(m_dir.resolve("two"));
        // At 1.2, every section's MaxSchemaVersion is lower, so no touch task runs again.
        upgrade(file);
        assertEquals("1.2", version());
        assertFalse(exists("one") || exists("two"));
    }

    @Test
    void aRerunResumesAtTheFailedTask() throws Exception
    {
        String[] file = {
            "upgrade = 1.0",
            "[1.0]", "MaxSchemaVersion = 1.0", "OutcomeSchemaVersion = 1.1",
            "Tasks = " + touch("first"),
            "Tasks += oracle.ifs.utils.common.OsCommandAction command=\"test -f {ifs.home}/ready\"",
            "Tasks += " + touch("last") };
        // The test -f task fails because ready is missing, so last is never touched and the
        // version stops short of 1.1.
        upgrade(file);
        assertEquals("1.0.0.0.51", version());
        assertTrue(exists("first"));
        assertFalse(exists("last"));

        Files.delete(m_dir.resolve("first"));
        Files.createFile(m_dir.resolve("ready"));
        // Once ready exists, the rerun skips first (its deleted marker is not recreated), passes
        // the check and touches last, reaching 1.1.
        upgrade(file);
        assertEquals("1.1", version());
        assertFalse(exists("first"));
        assertTrue(exists("last"));
    }

    @Test
    void aRerunResumesInASectionNotNamedAfterItsVersion() throws Exception
    {
        String[] file = {
            "upgrade = first",
            "[first]", "MaxSchemaVersion = 1.0", "OutcomeSchemaVersion = 1.1",
            "Tasks = oracle.ifs.utils.common.OsCommandAction command=\"test -f {ifs.home}/ready\"",
            "Tasks += " + touch("last") };
        // Here the failing task comes first and the version reads 1.0.0.0.50 rather than .51; the
        // section name first is not a version, yet the rerun still resumes that section.
        upgrade(file);
        assertEquals("1.0.0.0.50", version());

        Files.createFile(m_dir.resolve("ready"));
        upgrade(file);
        assertEquals("1.1", version());
        assertTrue(exists("last"));
    }

    @Test
    void anUnreadableRecordedVersionQueuesNothing() throws Exception
    {
        // Records 1.x as the version before the run; the upgrade then runs no task and leaves that
        // value as it is.
        new SetSchemaVersionAction("ifssys", "ifssys", URL, "1.x").perform();
        upgrade("upgrade = 1.0", "[1.0]", "MaxSchemaVersion = 1.0", "OutcomeSchemaVersion = 1.1",
                "Tasks = " + touch("one"));
        assertEquals("1.x", version());
        assertFalse(exists("one"));
    }
}
