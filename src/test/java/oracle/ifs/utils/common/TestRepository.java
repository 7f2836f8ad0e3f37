package oracle.ifs.utils.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.IfsException;

/** Test helper: a new repository of the service IfsDefault, and what a piece of code prints. */
public final class TestRepository
{
    /** What the tests connect with: user, password, service, schema password. */
    public static final String[] CONNECT = { "system", "manager", "IfsDefault", "ifssys" };

    public interface Code
    {
        void run() throws Exception;
    }

    private TestRepository()
    {
    }

    /** A session of the administrator of a new repository in the folder. */
    public static LibrarySession connect(Path dir) throws IfsException
    {
        System.setProperty("ifs.db.dir", dir.resolve("db").toString());
        if (LibraryService.isServiceStarted("IfsDefault"))
            LibraryService.findService("IfsDefault").dispose("ifssys");
        return LibraryService.startService("IfsDefault", "ifssys")
            .connect(new CleartextCredential("system", "manager"), null);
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
}
