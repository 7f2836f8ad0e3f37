/*
 * Runs MigratePasswords without a window, from the credential schema of a fresh repository to a
 * second schema, COPY, on the same database. Before each test the COPY tables are created empty.
 * Each test then writes one version row there, runs the tool, and counts the copied rows through
 * copy. The version row decides the outcome: with 1.0 the administrator's row is copied and no
 * failure is reported, and with 2.0 a failure is reported and nothing is copied.
 */
package oracle.ifs.tools.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.ifs.utils.common.TestRepository;
import oracle.ifs.utils.sql.OracleConnections;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MigratePasswords, silent, from the credential manager's schema of a new repository (ifssys$cm,
 * version 1.0, the administrator's row) to a schema COPY of the same database.
 */
class MigratePasswordsTest
{
    /**
     * The same thin-driver URL is also passed to the tool below, split into its JDBCDriver prefix
     * and its Service part.
     */
    private static final String URL = "jdbc:oracle:thin:@localhost:1521:ifsdb";

    @TempDir
    Path m_dir;

    @BeforeEach
    void schemas() throws Exception
    {
        TestRepository.start(m_dir).dispose("ifssys");
        copy("create table IFSCREDENTIALMANAGER (NAME varchar2(700) primary key, SALT varchar2(64),"
             + " PASSWORD varchar2(128), ALGORITHM varchar2(32))",
             "create table IFSCREDENTIALMANAGERVERSION (VERSION varchar2(64))");
    }

    /** Runs the statements as the user COPY; returns the count of its credential rows. */
    private static int copy(String... sql) throws Exception
    {
        try (Connection con = OracleConnections.getConnection("copy", "copypw", URL);
             Statement st = con.createStatement())
        {
            // With no statements the loop is skipped and only the count runs; the tests use that
            // form to read the result after migrate.
            for (String s : sql)
                st.execute(s);
            ResultSet rs = st.executeQuery("select count(*) from IFSCREDENTIALMANAGER where NAME = 'system'");
            rs.next();
            return rs.getInt(1);
        }
    }

    /** Runs the tool; returns the failure it reports (to the window) or null. */
    private static Exception migrate()
    {
        // Each prefix is joined directly to a key name, e.g. IFS.EXPORT.MUP.From plus Service
        // gives IFS.EXPORT.MUP.FromService.
        String from = "IFS.EXPORT.MUP.From", to = "IFS.EXPORT.MUP.To";
        MigratePasswords tool = new MigratePasswords(new String[] { "IFS.EXPORT.RunSilent=true",
            from + "JDBCDriver=jdbc:oracle:thin:@localhost:1521:", from + "Service=ifsdb",
            from + "DbUsername=ifssys", from + "DbPassword=ifssys", from + "Schema=ifssys$cm",
            to + "JDBCDriver=jdbc:oracle:thin:@localhost:1521:", to + "Service=ifsdb",
            to + "DbUsername=copy", to + "DbPassword=copypw", to + "Schema=copy" });
        tool.run();
        // m_Exception is read directly because the test shares the tool's package; it is null
        // after a run without failure.
        return tool.m_Exception;
    }

    @Test
    void copiesTheRowsWhenTheVersionsMatch() throws Exception
    {
        copy("insert into IFSCREDENTIALMANAGERVERSION values ('1.0')");
        assertNull(migrate());
        assertEquals(1, copy());
    }

    @Test
    void copiesNothingWhenTheVersionsDiffer() throws Exception
    {
        copy("insert into IFSCREDENTIALMANAGERVERSION values ('2.0')");
        assertNotNull(migrate());
        assertEquals(0, copy());
    }
}
