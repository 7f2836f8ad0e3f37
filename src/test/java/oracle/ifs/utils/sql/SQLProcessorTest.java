/*
 * Tests symbol expansion in SQLProcessor, and script runs through RunSQLScript and runSQLFile, on
 * H2 in-memory databases. Each test writes scripts into its own temporary folder and names its own
 * database, then checks through information_schema which tables the script created. The cases
 * cover prompts and remarks in the log, preprocessor blocks, error and no-execute flags, nested
 * includes, an unclosed comment, and a run with no log.
 */
package oracle.ifs.utils.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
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
        // &a becomes 1. In &b.. the first period ends the symbol and is dropped, giving dual.x.
        new SQLProcessor().expandLine("select &a from &b..x", buf, dict, SQLProcessor.SYMBOLS_ON);
        assertEquals("select 1 from dual.x", buf.toString());
    }

    @Test
    void expandsASymbolEndingTheLine() throws Exception {
        Hashtable dict = new Hashtable();
        dict.put("b", "dual");
        // A symbol at the very end of the line, with nothing after it, is still expanded.
        assertEquals("select 1 from dual", new SQLProcessor().doExpandLine("select 1 from &b", dict));
    }

    private File script(String name, String... lines) throws Exception {
        File f = new File(m_dir, name);
        Files.write(f.toPath(), List.of(lines));
        return f;
    }

    private Connection connect(String db) throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named database after its last connection closes, so later
        // connections see the tables.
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
        // #define WITH_T1 enables the #ifdef block, so t1 is created. The prompt and rem lines are
        // echoed to the log as written.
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

        // Of the last two flags, the first set to true means no statement runs and the second
        // stops on errors, so there is no table and no exception.
        new SQLProcessor(connect("exec")).runSQLFile(sql.getPath(), log, new Hashtable(), false, false, true, true);
        assertEquals(0, tables("exec", "T2"));

        // When statements run with stop on errors, the failing exec throws before t2 is created.
        assertThrows(SQLProcessorException.class, () -> new SQLProcessor(connect("exec"))
            .runSQLFile(sql.getPath(), log, new Hashtable(), false, false, false, true));
        assertEquals(0, tables("exec", "T2"));

        // Without stop on errors, the failure is logged as an SQLException and the next statement
        // creates t2.
        new SQLProcessor(connect("exec")).runSQLFile(sql.getPath(), log, new Hashtable(), false, false, false, false);
        assertEquals(1, tables("exec", "T2"));
        assertTrue(Files.readString(new File(log).toPath()).contains("SQLException"));
    }

    @Test
    void outerLinesRunAfterAnIncludeThatEndsWithAnInclude() throws Exception {
        script("inner.sql", "create table t3 (id int);");
        script("mid.sql", "create table t4 (id int);", "@@inner");
        File sql = script("outer.sql", "@@mid", "create table t5 (id int);");
        // mid ends with an include of inner, and t5 shows that outer resumes after both.
        new RunSQLScript(sql.getPath(), new File(m_dir, "outer.log").getPath()).execute(connect("nest"));
        assertEquals(1, tables("nest", "T3"));
        assertEquals(1, tables("nest", "T5"));
    }

    @Test
    void scriptEndingInAnOpenCommentEnds() throws Exception {
        File sql = script("open.sql", "create table t6 (id int);", "/* open", "still open");
        // The script ends inside an open comment and has no log. The run must still end within 20
        // seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () ->
            new RunSQLScript(sql.getPath(), null).execute(connect("open")));
        assertEquals(1, tables("open", "T6"));
    }

    @Test
    void promptWithoutLogOrEcho() throws Exception {
        File sql = script("prompt.sql", "prompt hello", "create table t7 (id int);");
        // A null log and no echo still let the prompt pass and the table be created.
        new SQLProcessor(connect("prompt")).runSQLFile(sql.getPath(), null, new Hashtable(), false, false, false, true);
        assertEquals(1, tables("prompt", "T7"));
    }
}
