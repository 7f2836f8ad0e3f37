/*
 * Runs CopyToIfs and VerifyMedia against the repository that TestRepository provides, then reads
 * the results back through the session by path. copy calls the tool's main in this JVM with the
 * connect arguments. exit runs a class in a new JVM on the same databases to obtain its exit
 * status. find resolves a path to an object, and content reads a document's bytes.
 */
package oracle.ifs.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.ifs.beans.Document;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.IfsException;
import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.Test;

/** CopyToIfs and VerifyMedia against a new repository of the service IfsDefault. */
class CopyToIfsTest extends TestRepository
{
    /**
     * Logs in as system/manager to service IfsDefault with schema password ifssys; copy joins
     * these with its own arguments.
     */
    static final String[] CONNECT = { "username=system", "password=manager", "server=IfsDefault",
                                      "serverpassword=ifssys" };

    static void copy(String... args)
    {
        CopyToIfs.main(TestRepository.join(CONNECT, args));
    }

    /** The exit status of the main class run in a new process on the databases of this one. */
    static int exit(Class<?> main, String... args) throws Exception
    {
        // The child JVM gets this JVM's java binary, class path and ifs.db.dir, so it opens the
        // same databases. Its output is discarded, and waitFor returns its exit code.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Difs.db.dir=" + System.getProperty("ifs.db.dir"), "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .start().waitFor();
    }

    static PublicObject find(String path) throws IfsException
    {
        return new FolderPathResolver(s_session).findPublicObjectByPath(path);
    }

    static byte[] content(String path) throws Exception
    {
        return ((Document) find(path)).getContentStream().readAllBytes();
    }

    @Test
    void copiesALocalTreeAndASecondRunAddsAVersion() throws Exception
    {
        // Builds src/a.txt and src/sub/deeper/c.bin. The byte 255 checks that binary content comes
        // back unchanged.
        Path src = Files.createDirectories(s_dir.resolve("src/sub/deeper"));
        Files.writeString(s_dir.resolve("src/a.txt"), "first");
        Files.write(src.resolve("c.bin"), new byte[] { 0, 1, 2, (byte) 255 });
        // The first run names the target with a trailing slash and the second run without one;
        // both reach the same /Tree/Copy.
        copy("localdirectory=" + s_dir.resolve("src"), "ifsdirectory=/Tree/Copy/");

        assertEquals("first", new String(content("/Tree/Copy/a.txt")));
        assertArrayEquals(new byte[] { 0, 1, 2, (byte) 255 }, content("/Tree/Copy/sub/deeper/c.bin"));
        // The format name follows the file extension: txt for a.txt and bin for c.bin.
        assertEquals("txt", ((Document) find("/Tree/Copy/a.txt")).getFormat().getName());
        assertEquals("bin", ((Document) find("/Tree/Copy/sub/deeper/c.bin")).getFormat().getName());
        Long id = find("/Tree/Copy/a.txt").getId();

        Files.writeString(s_dir.resolve("src/a.txt"), "second");
        copy("localdirectory=" + s_dir.resolve("src"), "ifsdirectory=/Tree/Copy");
        // The second run keeps the same document id and replaces its content. /Tree/Copy still
        // holds two items, a.txt and the folder sub, so no second document was made.
        assertEquals(id, find("/Tree/Copy/a.txt").getId());
        assertEquals("second", new String(content("/Tree/Copy/a.txt")));
        assertEquals(2, ((Folder) find("/Tree/Copy")).getItems().length);
    }

    @Test
    void copiesOneFileAndCreatesAFolderWithTheirSystemAcl() throws Exception
    {
        Path file = Files.writeString(s_dir.resolve("one.html"), "<p>one</p>");
        // Only the last part of ifsfolder is used, so /ignored/Single under ifsparent=/ becomes
        // /Single. acltype matches the system ACL name regardless of case, so public gives Public.
        copy("ifsfolder=/ignored/Single", "ifsparent=/", "acltype=Protected");
        copy("localfile=" + file, "ifsparent=/Single", "acltype=public");

        assertEquals("Protected", find("/Single").getAcl().getName());
        assertEquals("Public", find("/Single/one.html").getAcl().getName());
        assertEquals("<p>one</p>", new String(content("/Single/one.html")));
    }

    @Test
    void aFailedCopyEndsWithAFailingExitStatus() throws Exception
    {
        // Runs in its own process so that main's exit status can be observed. A wrong password
        // must end with a nonzero status.
        assertNotEquals(0, exit(CopyToIfs.class, "username=system", "password=wrong", "server=IfsDefault",
                                "serverpassword=ifssys", "ifsfolder=X", "ifsparent=/"));
    }

    @Test
    void aFailedCopyLeavesTheFileClosed() throws Exception
    {
        Path dir = Files.createDirectories(s_dir.resolve("typo"));
        File file = Files.writeString(dir.resolve("t.txt"), "t").toFile().getCanonicalFile();
        // The misspelled ACL name Publc makes copyDir throw.
        assertThrows(Exception.class, () -> new CopyToIfs(s_session).copyDir(dir.toString(), "/", "Publc"));
        // Lists every open descriptor of this process under /proc/self/fd, a Linux path, and
        // resolves each to its target; none may be t.txt.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertNotEquals(file, fd.getCanonicalFile());
    }

    @Test
    void verifiesTheMedia() throws Exception
    {
        VerifyMedia vm = VerifyMedia.createInstance("system", "manager", "IfsDefault", "ifssys");
        assertTrue(vm.testMedia());
    }
}
