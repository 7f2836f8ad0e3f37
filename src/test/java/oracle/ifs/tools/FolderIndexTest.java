/*
 * Tests the folder index tools and their actions on a repository that holds a small tree under /T,
 * built once for the whole class. The index tables are dropped through a server method before each
 * test, so every test starts with no index. The tools run as Create and Drop subclasses that keep
 * every line passed to log, and tests compare those lines with the tools' messages. enabled asks
 * the server whether the index is on, and under reads the index tables directly over JDBC to list
 * the folders recorded under an ancestor at a level.
 */
package oracle.ifs.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.utils.action.ActionFailedException;
import oracle.ifs.utils.common.BaseAppAction;
import oracle.ifs.utils.common.CreateFolderIndexAction;
import oracle.ifs.utils.common.DropFolderIndexAction;
import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** CreateFolderIndex, DropFolderIndex and their actions on a repository holding a small tree. */
class FolderIndexTest extends TestRepository
{
    /**
     * The credentials and service shared by every tool and action run; args puts them ahead of a
     * test's own arguments.
     */
    static final String[] CONNECT = { "Username=system", "Password=manager", "Service=IfsDefault",
                                      "SchemaPassword=ifssys" };

    /** /T/a/a1, /T/a/x.txt, /T/b/b1/b11 copied into a new repository. */
    @BeforeAll
    static void repository() throws Exception
    {
        Files.createDirectories(s_dir.resolve("src/a/a1"));
        Files.createDirectories(s_dir.resolve("src/b/b1/b11"));
        // x.txt is the only document in the tree, used later as a path that names no folder.
        Files.writeString(s_dir.resolve("src/a/x.txt"), "x");
        CopyToIfsTest.copy("localdirectory=" + s_dir.resolve("src"), "ifsdirectory=/T");
    }

    @BeforeEach
    void noIndex() throws Exception
    {
        // Dropping the tables first makes enabled false at the start, so a Create run must really
        // build the index.
        s_session.invokeServerMethod("DYNDropFolderIndexTables", null);
    }

    /** Runs the tool; returns what it logged. */
    static List<String> run(Logged tool) throws Exception
    {
        // The lines are read only after run returns, so they hold everything logged during that
        // run.
        tool.run();
        return tool.lines();
    }

    /** A tool keeping the lines it logs. */
    interface Logged
    {
        void run() throws Exception;
        List<String> lines();
    }

    static class Create extends CreateFolderIndex implements Logged
    {
        final List<String> m_Lines = new ArrayList<>();
        Create(String... args) { super(args); }
        /**
         * The messages stay in memory for the assertions; lines returns this same list, not a
         * copy.
         */
        public void log(String msg) { m_Lines.add(msg); }
        public List<String> lines() { return m_Lines; }
    }

    static class Drop extends DropFolderIndex implements Logged
    {
        final List<String> m_Lines = new ArrayList<>();
        Drop(String... args) { super(args); }
        public void log(String msg) { m_Lines.add(msg); }
        public List<String> lines() { return m_Lines; }
    }

    /** The connect parameters and the others. */
    static String[] args(String... args)
    {
        return TestRepository.join(CONNECT, args);
    }

    static boolean enabled() throws Exception
    {
        // The server method's result is cast to Boolean and unboxed.
        return ((Boolean) s_session.invokeServerMethod("DYNIsFolderIndexEnabled", null)).booleanValue();
    }

    /** The names of the folders the index holds under the folder at the path, at the level. */
    static TreeSet<String> under(String path, int level) throws Exception
    {
        TreeSet<String> names = new TreeSet<>();
        // Connects straight to the database as the schema user; the level picks the table, for
        // example IFS_FOLDERINDEX_2 for level 2, and the query returns the names of all folders
        // stored with the given ancestor.
        try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:ifsdb", "ifssys", "ifssys");
             PreparedStatement ps = c.prepareStatement("SELECT o.NAME FROM IFS_FOLDERINDEX_" + level
                 + " i JOIN IFS_OBJECTS o ON o.ID = i.FOLDER WHERE i.ANCESTOR = ?"))
        {
            // The path is resolved through the repository to the id of the object, which is the
            // ANCESTOR value of the index rows.
            ps.setLong(1, new FolderPathResolver(s_session).findPublicObjectByPath(path).getId());
            ResultSet rs = ps.executeQuery();
            // The TreeSet drops duplicates and sorts the names, so tests compare sets regardless
            // of row order.
            while (rs.next())
                names.add(rs.getString(1));
        }
        return names;
    }

    @Test
    void createsTheIndexWithPromotedFoldersAndASecondRunDoesNothing() throws Exception
    {
        List<String> log = run(new Create(args("MaxLevel=2", "FolderPromotionsForLevel1=/T/a",
                                               "FolderPromotionsForLevel2=/T/b")));
        assertTrue(enabled());
        assertTrue(log.contains("Selected and applied 8 folder relationships"), log.toString());
        // With /T/a promoted at level 1 and /T/b at level 2, /T/a holds itself and a1 at level 1
        // but only itself at level 2, while /T/b holds b, b1 and b11 at level 2.
        assertEquals(new TreeSet<>(List.of("a", "a1")), under("/T/a", 1));
        assertEquals(new TreeSet<>(List.of("a")), under("/T/a", 2));
        assertEquals(new TreeSet<>(List.of("b", "b1", "b11")), under("/T/b", 2));
        assertEquals(9, under("/", 2).size());

        // A second Create while an index exists logs that it did nothing and leaves the level-1
        // rows of /T/a as they were.
        log = run(new Create(args("MaxLevel=2")));
        assertTrue(log.contains("Folder index already exists; no action taken"), log.toString());
        assertEquals(new TreeSet<>(List.of("a", "a1")), under("/T/a", 1));
    }

    @Test
    void aPathThatIsNoFolderIsSkippedAndTheNextOneStillPromoted() throws Exception
    {
        // Three level-1 promotions given through +=: a document, a missing path and a real folder;
        // the first two are logged and skipped, and b1 is still promoted, holding itself and b11.
        List<String> log = run(new Create(args("FolderPromotionsForLevel1=/T/a/x.txt",
            "FolderPromotionsForLevel1+=/T/none", "FolderPromotionsForLevel1+=/T/b/b1")));
        assertTrue(log.contains("No folder found, promotion not attempted for path = /T/a/x.txt"), log.toString());
        assertTrue(log.contains("No folder found, promotion not attempted for path = /T/none"), log.toString());
        assertEquals(new TreeSet<>(List.of("b1", "b11")), under("/T/b/b1", 1));
    }

    @Test
    void dropsTheIndexAndASecondRunDoesNothing() throws Exception
    {
        // Create with only the connect arguments builds an index that Drop can then remove.
        run(new Create(CONNECT));
        List<String> log = run(new Drop(CONNECT));
        assertTrue(log.contains("Folder index successfully dropped"), log.toString());
        assertFalse(enabled());
        log = run(new Drop(CONNECT));
        assertTrue(log.contains("Folder index does not exist; no action taken"), log.toString());
    }

    @Test
    void missingCredentialsWithoutPromptingEndWithTheToolsMessage() throws Exception
    {
        // No password and prompting turned off: Create logs this message and stops without
        // enabling the index.
        List<String> log = run(new Create("Username=system", "Service=IfsDefault", "InteractiveCredentials=false"));
        assertTrue(log.contains("Credentials not completely specified; exitting"), log.toString());
        assertFalse(enabled());
    }

    @Test
    void missingCredentialsEndTheDropToolWithAFailingExitStatus() throws Exception
    {
        // With the same missing password, the exit status that CopyToIfsTest.exit reports for the
        // Drop tool is nonzero.
        assertNotEquals(0, CopyToIfsTest.exit(DropFolderIndex.class, "Username=system", "Service=IfsDefault",
                                              "InteractiveCredentials=false"));
    }

    static void connectedOptions(BaseAppAction action, String... args)
    {
        // The action's options are CONNECT followed by the test's own, so Password=wrong comes
        // after the CONNECT password.
        options(action, args(args));
    }

    @Test
    void theActionsCreateAndDropTheIndexAndFailWithTheirTool() throws Exception
    {
        CreateFolderIndexAction create = new CreateFolderIndexAction();
        connectedOptions(create, "MaxLevel=1");
        create.perform();
        assertTrue(enabled());
        assertEquals(9, under("/", 1).size());

        DropFolderIndexAction drop = new DropFolderIndexAction();
        connectedOptions(drop);
        drop.perform();
        assertFalse(enabled());

        CreateFolderIndexAction wrong = new CreateFolderIndexAction();
        connectedOptions(wrong, "Password=wrong");
        // The wrong password makes the action fail with ActionFailedException, and no index is
        // left enabled.
        assertThrows(ActionFailedException.class, wrong::perform);
        assertFalse(enabled());
    }
}
