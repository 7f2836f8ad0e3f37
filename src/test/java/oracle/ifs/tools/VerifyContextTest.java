/*
 * Runs the text-index check of VerifyContext as sys against a database. It sets ifs.db.dir to a
 * folder under the temporary directory and opens one connection before any test. verify writes the
 * given text to a test file and builds the check on it; tests then read whether the check passed
 * and its failure reason, if any. After every test, a dba_users query confirms that no IFSCTXTEST
 * user is left, whatever the outcome.
 */
package oracle.ifs.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import oracle.ifs.utils.sql.OracleConnections;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VerifyContextTest
{
    private static final String URL = "jdbc:oracle:thin:@localhost:1521:ifs";

    @TempDir
    static Path s_dir;

    @BeforeAll
    static void database() throws Exception
    {
        System.setProperty("ifs.db.dir", s_dir.resolve("db").toString());
        // Connecting once up front makes a bad URL or sys password fail before any test runs.
        OracleConnections.getConnection("sys", "syspw", URL).close();
    }

    private static VerifyContext verify(String password, String text) throws Exception
    {
        // Each call rewrites the same test.txt, so a check sees only its own test's text.
        Path file = Files.writeString(s_dir.resolve("test.txt"), text);
        return new VerifyContext("sys", password, URL, file.toString());
    }

    /** Whatever the outcome, no temporary user stays behind. */
    @AfterEach
    void noTempUser() throws Exception
    {
        try (Connection con = OracleConnections.getConnection("sys", "syspw", URL))
        {
            ResultSet rs = con.createStatement().executeQuery(
                "select count(*) from dba_users where username like 'IFSCTXTEST%'");
            rs.next();
            // The count must be zero after passing and failing checks alike.
            assertEquals(0, rs.getInt(1));
        }
    }

    @Test
    void indexesTheTestFile() throws Exception
    {
        VerifyContext v = verify("syspw", "Verifying the text index of a repository.");
        assertTrue(v.isContextConfigured());
        assertNull(v.getReasonForFailure());
    }

    @Test
    void failsWithoutTokensWhenTheFileHasNoWords() throws Exception
    {
        // Text made only of punctuation fails the check, yet no exception is given as the reason.
        VerifyContext v = verify("syspw", "... -- !!");
        assertFalse(v.isContextConfigured());
        assertNull(v.getReasonForFailure());
    }

    @Test
    void aFailedTestEndsWithAFailingExitStatus() throws Exception
    {
        Path file = Files.writeString(s_dir.resolve("test.txt"), "words");
        // Run as a program, the arguments come as user, password, file, URL, unlike the
        // constructor's user, password, URL, file.
        assertNotEquals(0, CopyToIfsTest.exit(VerifyContext.class, "sys", "wrong", file.toString(), URL));
    }

    @Test
    void refusesAWrongPassword() throws Exception
    {
        VerifyContext v = verify("wrong", "words");
        assertFalse(v.isContextConfigured());
        // On a wrong password the failure reason carries the database error code 1017.
        assertEquals(1017, v.getReasonForFailure().getErrorCode());
    }
}
