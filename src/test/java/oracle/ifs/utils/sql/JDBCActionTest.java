/*
 * Runs LoadJavaAction against a local database kept in a temporary folder and checks from its log
 * that loadjava exited with code 0. The test sets the database folder, connects once, writes a
 * source file, fills the action's values, and collects the log output while the action performs.
 */
package oracle.ifs.utils.sql;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Files;

import oracle.ifs.utils.common.Log;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LoadJavaAction on the database stand-in. */
class JDBCActionTest
{
    private static final String URL = "jdbc:oracle:thin:@localhost:1521:tools";

    @TempDir
    static Path s_dir;

    @Test
    void loadJavaRunsItsChildAndLogsTheExitCode() throws Exception
    {
        System.setProperty("ifs.db.dir", s_dir.resolve("db").toString());
        // Connects once, as the user the action uses, before the action runs.
        OracleConnections.getConnection("scott", "tiger", URL).close();
        Path source = Files.writeString(s_dir.resolve("Hello.java"), "class Hello {}");
        LoadJavaAction load = new LoadJavaAction();
        // The child JVM is given the same ifs.db.dir, since this JVM's system properties do not
        // reach it.
        load.putValue(LoadJavaAction.JAVA_COMMAND, System.getProperty("java.home") + File.separator + "bin"
            + File.separator + "java -Difs.db.dir=" + s_dir.resolve("db"));
        load.putValue(LoadJavaAction.LOADJAVA_DATABASE, "localhost:1521:tools");
        load.putValue(LoadJavaAction.LOADJAVA_ARGS, "-thin " + source);
        load.putValue(JDBCAction.USER_NAME, "scott");
        load.putValue(JDBCAction.USER_PASSWORD, "tiger");
        StringWriter log = new StringWriter();
        // Routes the log into a string. The finally block resets the output even if perform fails.
        Log.get().setOutput(new PrintWriter(log, true));
        try
        {
            load.perform();
        }
        finally
        {
            Log.get().setOutput((PrintWriter) null);
        }
        // On failure the whole log becomes the assertion message.
        assertTrue(log.toString().contains("loadjava returned an exit code of: 0"), log.toString());
    }
}
