package oracle.ifs.utils.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import oracle.ifs.beans.Document;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.IfsException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Test helper: a repository of the service IfsDefault in a folder, what a piece of code prints, and the tests' small
 * shared pieces. A test class that extends it gets a new repository in s_dir and the administrator's session s_session.
 */
public abstract class TestRepository
{
    public interface Code
    {
        void run() throws Exception;
    }

    @TempDir
    protected static Path s_dir;
    protected static LibrarySession s_session;

    @BeforeAll
    static void connectToANewRepository() throws Exception
    {
        s_session = connect(s_dir);
    }

    @AfterAll
    static void disconnectFromTheRepository() throws Exception
    {
        s_session.disconnect();
    }

    /** The service IfsDefault, started anew on the repository in the folder (made at the first start there). */
    public static LibraryService start(Path dir) throws IfsException
    {
        System.setProperty("ifs.db.dir", dir.resolve("db").toString());
        if (LibraryService.isServiceStarted("IfsDefault"))
            LibraryService.findService("IfsDefault").dispose("ifssys");
        return LibraryService.startService("IfsDefault", "ifssys");
    }

    /** A session of the administrator of the repository in the folder (a new one at the first call). */
    public static LibrarySession connect(Path dir) throws IfsException
    {
        return start(dir).connect(new CleartextCredential("system", "manager"), null);
    }

    /** What the code prints on System.out. */
    public static String stdout(Code code) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            code.run();
        }
        finally
        {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /** The arguments followed by more. */
    public static String[] join(String[] args, String... more)
    {
        String[] all = new String[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return all;
    }

    /** Sets each name=value option as a parameter of the action. */
    public static void options(BaseAppAction action, String... options)
    {
        for (String option : options)
            action.setParameter(option.substring(0, option.indexOf('=')), option.substring(option.indexOf('=') + 1));
    }

    public static ByteArrayInputStream in(String text)
    {
        return new ByteArrayInputStream(text.getBytes());
    }

    public static String text(Document doc) throws Exception
    {
        return new String(doc.getContentStream().readAllBytes());
    }
}
