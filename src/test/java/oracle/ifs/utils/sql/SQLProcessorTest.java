package oracle.ifs.utils.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SQLProcessorTest {

    @TempDir
    File m_dir;

    @Test
    void expandsSymbolsLikeMain() throws Exception {
        Hashtable dict = new Hashtable();
        dict.put("a", "1");
        dict.put("b", "dual");
        StringBuffer buf = new StringBuffer();
        new SQLProcessor().expandLine("select &a from &b..x", buf, dict, SQLProcessor.SYMBOLS_ON);
        assertEquals("select 1 from dual.x", buf.toString());
    }

    private File script(String name, String... lines) throws Exception {
        File f = new File(m_dir, name);
        Files.write(f.toPath(), List.of(lines));
        return f;
    }

    private Connection connect(String db) throws Exception {
        return DriverManager.getConnection("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1");
    }

    private int tables(String db, String name) throws Exception {
        try (Connection con = connect(db)) {
            var rs = con.createStatement().executeQuery(
                "select count(*) from information_schema.tables where table_name = '" + name + "'");
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void runSQLScriptDefinesWithoutSymbolsAndEchoesPromptAndRemarks() throws Exception {
        File sql = script("setup.sql",
            "prompt Creating tables",
            "rem a remark",
            "define v = 1",
            "#define WITH_T1",
            "#ifdef WITH_T1",
            "create table t1 (id int);",
            "#endif");
        File log = new File(m_dir, "setup.log");
        new RunSQLScript(sql.getPath(), log.getPath()).execute(connect("run"));
        assertEquals(1, tables("run", "T1"));
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals("prompt Creating tables", lines.get(0));
        assertEquals("rem a remark", lines.get(1));
    }

    @Test
    void execObeysNoExecuteAndStopOnErrors() throws Exception {
        File sql = script("exec.sql", "exec no_such_proc(1);", "create table t2 (id int);");
        String log = new File(m_dir, "exec.log").getPath();

        new SQLProcessor(connect("exec")).runSQLFile(sql.getPath(), log, new Hashtable(), false, false, true, true);
        assertEquals(0, tables("exec", "T2"));

        assertThrows(SQLProcessorException.class, () -> new SQLProcessor(connect("exec"))
            .runSQLFile(sql.getPath(), log, new Hashtable(), false, false, false, true));
        assertEquals(0, tables("exec", "T2"));

        new SQLProcessor(connect("exec")).runSQLFile(sql.getPath(), log, new Hashtable(), false, false, false, false);
        assertEquals(1, tables("exec", "T2"));
        assertTrue(Files.readString(new File(log).toPath()).contains("SQLException"));
    }
}
