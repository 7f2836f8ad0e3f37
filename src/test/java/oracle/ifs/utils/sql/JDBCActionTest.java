package oracle.ifs.utils.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import oracle.ifs.server.S_LibraryService;
import oracle.ifs.utils.action.AbstractAction;
import oracle.ifs.utils.action.ActionFailedException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The actions on the database stand-in: RunSQLScript, SetSchemaVersionAction, LoadJavaAction. */
class JDBCActionTest
{
    private static final String URL = "jdbc:oracle:thin:@localhost:1521:tools";

    @TempDir
    static Path s_dir;

    @BeforeAll
    static void database()
    {
        System.setProperty("ifs.db.dir", s_dir.resolve("db").toString());
    }

    private static void connectAs(AbstractAction action, String password)
    {
        action.putValue(JDBCAction.USER_NAME, "scott");
        action.putValue(JDBCAction.USER_PASSWORD, password);
        action.putValue(JDBCAction.DATABASE_URL, URL);
    }

    @Test
    void runsAScriptAndRecordsTheSchemaVersion() throws Exception
    {
        Files.writeString(s_dir.resolve("tables.sql"),
            "create table ifs_parameters (name varchar2(256) primary key, value varchar2(4000));\n");
        Path script = Files.writeString(s_dir.resolve("setup.sql"), String.join("\n",
            "prompt setting up", "@@tables", "#ifndef SKIP", "begin", "  null;", "end;", "/", "#endif"));
        RunSQLScript run = new RunSQLScript();
        connectAs(run, "tiger");
        run.putValue(RunSQLScript.SQL_FILE, script.toString());
        run.perform();

        new SetSchemaVersionAction("scott", "tiger", URL, "1.0").perform();
        new SetSchemaVersionAction("scott", "tiger", URL, "1.1").perform();
        try (Connection con = OracleConnections.getConnection("scott", "tiger", URL))
        {
            assertEquals("1.1", S_LibraryService.getRepositoryParameter(con, "SCHEMAVERSION"));
        }
    }

    @Test
    void loadJavaFailsWhenItsChildFails() throws Exception
    {
        OracleConnections.getConnection("scott", "tiger", URL).close();
        Path source = Files.writeString(s_dir.resolve("Hello.java"), "class Hello {}");
        LoadJavaAction load = new LoadJavaAction();
        load.putValue(LoadJavaAction.JAVA_COMMAND, System.getProperty("java.home") + File.separator + "bin"
            + File.separator + "java -Difs.db.dir=" + s_dir.resolve("db"));
        load.putValue(LoadJavaAction.LOADJAVA_DATABASE, "localhost:1521:tools");
        load.putValue(LoadJavaAction.LOADJAVA_ARGS, "-thin " + source);
        connectAs(load, "tiger");
        load.perform();

        connectAs(load, "wrong");
        assertThrows(ActionFailedException.class, load::perform);
    }
}
