/*
 * Tests renaming a repository object with RenamePublicObjectAction, and the printed output of
 * AdminManagerAction and CreateClassesAction. A folder R holding the empty documents x, y, taken
 * and taken0 is made once. The rename tests share it, so each works on different names. rename()
 * builds an action with the administrator's login, source path and new name, and perform() runs
 * it.
 */
package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.ifs.beans.Folder;
import oracle.ifs.utils.action.ActionFailedException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** RenamePublicObjectAction, AdminManagerAction and CreateClassesAction. */
class ToolActionsTest extends TestRepository
{
    static Folder s_folder;

    @BeforeAll
    static void repository() throws Exception
    {
        PublicObjectUtilities utils = new PublicObjectUtilities(s_session);
        s_folder = utils.createFolder(s_session.getRootFolder(), "R", null);
        // taken and taken0 are there for the clash case.
        String[] names = { "x", "y", "taken", "taken0" };
        for (int i = 0; i < names.length; i++)
            utils.createDocument(s_folder, new ByteArrayInputStream(new byte[0]), names[i], null, false);
    }

    static RenamePublicObjectAction rename(String source, String newName)
    {
        RenamePublicObjectAction action = new RenamePublicObjectAction();
        action.setUser("system");
        action.setPassword("manager");
        action.setService("IfsDefault");
        action.setSchemaPassword("ifssys");
        action.setSource(source);
        action.setNewName(newName);
        return action;
    }

    boolean exists(String name) throws Exception
    {
        return s_folder.checkExistenceOfPublicObjectByPath(name);
    }

    @Test
    void renamesAndAppendsANumberOnAClash() throws Exception
    {
        rename("/R/y", "z").perform();
        assertTrue(exists("z"));
        assertFalse(exists("y"));

        // A clash fails by default and leaves x in place, so the next action can still rename it.
        assertThrows(ActionFailedException.class, () -> rename("/R/x", "taken").perform());
        RenamePublicObjectAction append = rename("/R/x", "taken");
        append.setAppendIfNameExists(true);
        append.perform();
        // With taken and taken0 both present, the expected name is taken1.
        assertTrue(exists("taken1"));
        assertFalse(exists("x"));
    }

    @Test
    void aMissingSourceIsSkippedUnlessItMustBeFound() throws Exception
    {
        // By default a missing source is skipped without an error.
        rename("/R/missing", "m").perform();
        RenamePublicObjectAction strict = rename("/R/missing", "m");
        strict.setFailIfFileNotFound(true);
        assertThrows(ActionFailedException.class, strict::perform);
    }

    @Test
    void adminManagerRunsOneParameterFileOrEachFileOfADirectory() throws Exception
    {
        // requests holds one.def, two.def and the empty folder sub.
        Path dir = Files.createDirectories(s_dir.resolve("requests/sub"));
        Path one = Files.writeString(s_dir.resolve("requests/one.def"), "operation = a\n");
        Files.writeString(s_dir.resolve("requests/two.def"), "operation = b\n");

        AdminManagerAction single = new AdminManagerAction();
        single.setParameterFileDirectory(one.toString());
        // A single file gives exactly one line naming it.
        assertEquals("AdminManager: performing the requests of " + one + "\n",
                     TestRepository.stdout(single::perform));

        AdminManagerAction all = new AdminManagerAction();
        // Given the directory, each file is handled once and the empty subfolder adds no line, so
        // there are two lines.
        all.setParameterFileDirectory(dir.getParent().toString());
        String out = TestRepository.stdout(all::perform);
        assertTrue(out.contains(one.toString()) && out.contains("two.def"));
        assertEquals(2, out.split("\n").length);
    }

    @Test
    void createClassesGetsTheFilePath() throws Exception
    {
        Path file = Files.writeString(s_dir.resolve("classes.xml"), "<classes/>");
        CreateClassesAction action = new CreateClassesAction();
        action.setFilePath(file.toString());
        // The action prints one line with the file path.
        assertEquals("CreateClasses: creating the classes of " + file + "\n", TestRepository.stdout(action::perform));
    }
}
