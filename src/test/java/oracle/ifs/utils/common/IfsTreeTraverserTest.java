/*
 * Tests IfsTreeTraverser on a repository folder /T, filled once from a local tree, and its two
 * child enumerations on a document filed in two folders. The listing checks run main and count
 * matching lines in its captured output. The enumeration checks count the elements each traversal
 * yields.
 */
package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;

import oracle.ifs.adk.filesystem.IfsFileSystem;
import oracle.ifs.beans.Folder;
import oracle.ifs.tools.CopyToIfs;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** IfsTreeTraverser over a tree copied in with CopyToIfs. */
class IfsTreeTraverserTest extends TestRepository
{
    @BeforeAll
    static void copyATree() throws Exception
    {
        // Gives /T entries at level 1 (a.txt, sub) and level 2 (b.txt).
        Files.createDirectories(s_dir.resolve("src/sub"));
        Files.writeString(s_dir.resolve("src/a.txt"), "a");
        Files.writeString(s_dir.resolve("src/sub/b.txt"), "b");
        CopyToIfs.main(new String[] { "username=system", "password=manager", "server=IfsDefault",
                                      "serverpassword=ifssys", "localdirectory=" + s_dir.resolve("src"),
                                      "ifsdirectory=/T" });
    }

    /** How often the four listings of main show the line. */
    static int listed(String depth, String line) throws Exception
    {
        String out = TestRepository.stdout(() -> IfsTreeTraverser.main(new String[] {
            "system", "manager", "IfsDefault", "ifssys", "/T/", depth }));
        // Each output line is name, path and level joined by two tabs. Splitting with limit -1
        // keeps trailing pieces, so the count is the number of pieces minus one. The text is used
        // as a regular expression and must follow a newline, so a match on the very first output
        // line is not counted.
        return out.split("\n" + line.replace("|", "\t\t") + "\n", -1).length - 1;
    }

    @Test
    void listsTheTreeToTheDepth() throws Exception
    {
        // Depth 0 lists T itself but not a.txt at level 1.
        assertEquals(2, listed("0", "T|/T|0"));
        assertEquals(0, listed("0", "a.txt|/T/a.txt|1"));
        // At depth 1 the level-1 entry sub shows in all four listings, while the root shows in
        // two.
        assertEquals(4, listed("1", "sub|/T/sub|1"));
        assertEquals(0, listed("1", "b.txt|/T/sub/b.txt|2"));
        // Depth -1 reaches b.txt at level 2, so it sets no limit.
        assertEquals(4, listed("-1", "b.txt|/T/sub/b.txt|2"));
        assertEquals(2, listed("-1", "T|/T|0"));
    }

    @Test
    void anObjectInTwoFoldersIsListedOncePerPathButOnceAsAnObject() throws Exception
    {
        PublicObjectUtilities utils = new PublicObjectUtilities(s_session);
        Folder top = utils.createFolder(s_session.getRootFolder(), "Two", null);
        Folder one = utils.createFolder(top, "one", null);
        // Files d.txt in one and then also in two, so it has two paths below /Two.
        utils.createFolder(top, "two", null).addItem(
            utils.createDocument(one, new ByteArrayInputStream(new byte[0]), "d.txt", null, false));
        IfsFileSystem fs = new IfsFileSystem(s_session);
        assertEquals(4, count(IfsTreeTraverser.traverseChildrenViaAllParents(fs, "/Two", -1)));
        // The all-parents traversal yields d.txt once per path and the one-parent traversal only
        // once, so the counts differ by one.
        assertEquals(3, count(IfsTreeTraverser.traverseChildrenViaOneParent(fs, "/Two", -1)));
    }

    static int count(Enumeration e)
    {
        // Collections.list drains the enumeration, so it can be counted only once.
        return Collections.list(e).size();
    }
}
