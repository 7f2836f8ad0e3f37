/*
 * Runs the export and import tools in console mode against several repositories kept in one
 * temporary folder; use points the service at a named repository and returns a session on it.
 * Repository a gets a small document tree once, and tests export from one repository and import
 * into the same one or another (b, c, d, e), then check the results through path lookups. The run
 * helpers return the exception a tool stored in m_Exception instead of throwing it, and assertCode
 * checks the IfsException code in it. Each test keeps its session in m_session, which is
 * disconnected after the test.
 */
package oracle.ifs.tools.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.DirectoryGroup;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderDefinition;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.PublicObjectDefinition;
import oracle.ifs.beans.Selector;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.tools.CopyToIfs;
import oracle.ifs.utils.common.TestRepository;
import oracle.ifs.utils.sql.OracleConnections;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The export tools in console mode, on repositories of the service IfsDefault in a temporary folder. */
class ExportImportTest
{
    /**
     * RunSilent and the connect settings come first in every tool's arguments, and args appends
     * each test's own settings.
     */
    static final String[] CONNECT = { "IFS.EXPORT.RunSilent=true", "username=system", "password=manager",
                                      "server=IfsDefault", "serverpassword=ifssys" };

    @TempDir
    static Path s_dir;
    /**
     * The current test's session, set back to null after each test.
     */
    LibrarySession m_session;

    /** Repository "a": the tree /Docs/src (a.txt, b.txt, sub/c.bin) copied in, and a folder /Copy. */
    @BeforeAll
    static void repository() throws Exception
    {
        // Repository a must exist before CopyToIfs copies the tree into it.
        use("a");
        Files.createDirectories(s_dir.resolve("src/sub"));
        Files.writeString(s_dir.resolve("src/a.txt"), "alpha");
        Files.writeString(s_dir.resolve("src/b.txt"), "beta");
        // The bytes 0, 1 and 255 check that binary content comes through export and import
        // unchanged.
        Files.write(s_dir.resolve("src/sub/c.bin"), new byte[] { 0, 1, (byte) 255 });
        CopyToIfs.main(args("localdirectory=" + s_dir.resolve("src"), "ifsdirectory=/Docs/src"));
        // Creates the empty folder /Copy at the root, the import target of the first test.
        CopyToIfs.main(args("ifsfolder=Copy", "ifsparent=/"));
    }

    @AfterEach
    void disconnect() throws Exception
    {
        // A test that fails before calling use leaves this null.
        if (m_session != null)
            m_session.disconnect();
        m_session = null;
    }

    /** Makes the service use the repository of that name (made at its first start); a session on it. */
    static LibrarySession use(String repository) throws IfsException
    {
        return TestRepository.connect(s_dir.resolve(repository));
    }

    static String[] args(String... more)
    {
        return TestRepository.join(CONNECT, more);
    }

    static Exception run(ExportContent tool)
    {
        // run does not throw when the tool fails; the error, if any, stays in m_Exception and is
        // null on success.
        tool.run();
        return tool.m_Exception;
    }

    static Exception run(ImportContent tool)
    {
        tool.run();
        return tool.m_Exception;
    }

    static void assertCode(int code, Exception e)
    {
        // The cast fails if the tool's exception is not an IfsException; the exception itself is
        // the message of a failed assertion.
        assertTrue(((IfsException) e).containsErrorCode(code), String.valueOf(e));
    }

    PublicObject find(String path) throws IfsException
    {
        return new FolderPathResolver(m_session).findPublicObjectByPath(path);
    }

    String content(String path) throws Exception
    {
        // Reads the whole content stream and decodes it with the platform's default charset; the
        // texts used here are ASCII.
        return new String(((Document) find(path)).getContentStream().readAllBytes());
    }

    /** A new object of the class with the name and object-valued attributes. */
    PublicObject create(String classname, String name, Object... attributes) throws IfsException
    {
        // Attributes come as name and value pairs: an even index holds the attribute name and the
        // next holds its value, either one LibraryObject or an array for a multi-valued attribute,
        // for example "MEMBERS" with new LibraryObject[] { ann }.
        PublicObjectDefinition def = new PublicObjectDefinition(m_session);
        def.setClassObject((ClassObject) m_session.getClassObjectCollection().getItems(classname));
        def.setName(name);
        for (int i = 0; i < attributes.length; i += 2)
            def.setAttribute((String) attributes[i], attributes[i + 1] instanceof LibraryObject[]
                ? AttributeValue.newAttributeValue((LibraryObject[]) attributes[i + 1])
                : AttributeValue.newAttributeValue((LibraryObject) attributes[i + 1]));
        return m_session.createPublicObject(def);
    }

    /** A user with a primary profile (home folder /home/<name> holding notes.txt) and an extended one. */
    DirectoryUser user(String name) throws Exception
    {
        // The user is created first so the profiles can point to it; the home folder with
        // notes.txt is made under /home before the primary profile that names it, and the extended
        // profile is named <name> mail and owned by the user.
        DirectoryUser user = (DirectoryUser) create("DIRECTORYUSER", name);
        FolderDefinition fd = new FolderDefinition(m_session);
        fd.setName(name);
        fd.setAddToFolderOption((Folder) find("/home"));
        Folder home = (Folder) m_session.createPublicObject(fd);
        DocumentDefinition dd = new DocumentDefinition(m_session);
        dd.setName("notes.txt");
        dd.setContent("notes of " + name);
        dd.setAddToFolderOption(home);
        m_session.createPublicObject(dd);
        user.setAttribute("PRIMARYUSERPROFILE", AttributeValue.newAttributeValue(
            create("PRIMARYUSERPROFILE", name, "DIRECTORYUSER", user, "HOMEFOLDER", home)));
        create("EXTENDEDUSERPROFILE", name + " mail", "OWNER", user);
        return user;
    }

    static Vector names(ExportSet set) throws IfsException
    {
        // Collects the NAME of every object in the export set, which can include objects beyond
        // the requested users, such as groups and profiles; an object without a NAME gives a null
        // entry.
        Vector names = new Vector();
        for (Enumeration e = set.getTotalExportedObjects(); e.hasMoreElements();)
        {
            AttributeValue name = ((ExportedObject) e.nextElement()).getExportedDefinition().getAttribute("NAME");
            names.addElement(name == null ? null : name.getString(null));
        }
        return names;
    }

    @Test
    void exportsPathsAndImportsIntoAFolderTwiceAndIntoAnotherRepository() throws Exception
    {
        m_session = use("a");
        Path set = s_dir.resolve("docs");
        assertNull(run(new ExportContent(args("IFS.EXPORT.ExportedPaths=/Docs/src/*.TXT",
            "IFS.EXPORT.ExportedPaths+=/Docs/src/sub", "IFS.EXPORT.ExportToPath=" + set,
            "IFS.EXPORT.ExportSetName=docs.exp", "IFS.EXPORT.ContentFilePrefix=c", "IFS.EXPORT.ExportTreeSize=2"))));
        assertTrue(Files.exists(set.resolve("docs.exp")));
        assertTrue(Files.exists(set.resolve("c1/c0")));      // 3 contents, 2 a level: c0/c0, c0/c1, c1/c0

        // a failing run (no such folder), then a good one of the same tool reporting no failure
        ImportContent in = new ImportContent(args("IFS.EXPORT.ImportFrom=" + set,
            "IFS.EXPORT.ExportSetName=docs.exp", "IFS.EXPORT.ImportTo=/Missing"));
        // Importing into a missing folder fails with 30619; the same tool object is then reused
        // after its ImportTo parameter is changed.
        assertCode(30619, run(in));
        in.getParameterTable().put("IFS.EXPORT.ImportTo", "/Copy");
        in.doRun();
        assertNull(in.m_Exception);

        assertEquals("alpha", content("/Copy/a.txt"));
        assertArrayEquals(new byte[] { 0, 1, (byte) 255 },
                          ((Document) find("/Copy/sub/c.bin")).getContentStream().readAllBytes());
        Document copy = (Document) find("/Copy/a.txt");
        Document orig = (Document) find("/Docs/src/a.txt");
        // The import creates new objects and new content, keeps the same format object, and leaves
        // the source at its path.
        assertNotEquals(orig.getId(), copy.getId());
        assertNotEquals(orig.getContentObject().getId(), copy.getContentObject().getId());
        assertEquals(orig.getFormat().getId(), copy.getFormat().getId());
        assertEquals("/Docs/src/b.txt", find("/Docs/src/b.txt").getAnyFolderPath());

        // a second import into the same folder renames what clashes
        assertNull(run(in));
        // For example, b.txt becomes b.txt_0, and the folder sub becomes sub_0 with its one item.
        assertEquals("beta", content("/Copy/b.txt_0"));
        assertEquals(1, ((Folder) find("/Copy/sub_0")).getItems().length);

        m_session.disconnect();
        m_session = use("b");
        // In repository b the import goes to the root, where nothing clashes, so the names stay as
        // they were.
        assertNull(run(new ImportContent(args("IFS.EXPORT.ImportFrom=" + set,
            "IFS.EXPORT.ExportSetName=docs.exp", "IFS.EXPORT.ImportTo=/"))));
        assertEquals("alpha", content("/a.txt"));
        assertEquals("beta", content("/b.txt"));
        assertEquals("c.bin", find("/sub/c.bin").getName());
    }

    @Test
    void exportsUsersWithProfilesAndGroupsAndImportsThemReusingAPhantom() throws Exception
    {
        m_session = use("a");
        DirectoryUser ann = user("ann");
        user("ben");
        // Groups nest: ann is in team and team is in all, so ann has two ancestors.
        DirectoryGroup team = (DirectoryGroup) create("DIRECTORYGROUP", "team", "MEMBERS", new LibraryObject[] { ann });
        create("DIRECTORYGROUP", "all", "MEMBERS", new LibraryObject[] { team });
        Path set = s_dir.resolve("users");
        String[] export = { "IFS.EXPORT.USER.ExportedUsers=ann", "IFS.EXPORT.USER.ExportedUsers+=ben",
                            "IFS.EXPORT.ExportToPath=" + set, "IFS.EXPORT.ExportSetName=users.exp" };
        assertNull(run(new ExportUsers(args(export))));
        // With only direct ancestors asked for, the set for ann holds team and her profile ann
        // mail, but not all.
        assertNull(run(new ExportUsers(args("IFS.EXPORT.USER.ExportedUsers=ann", "IFS.EXPORT.ExportToPath=" + set,
            "IFS.EXPORT.ExportSetName=direct.exp", "IFS.EXPORT.USER.GetAllAncestors=false",
            "IFS.EXPORT.USER.GetDirectAncestors=true"))));
        Vector direct = names(UserExportSet.createFromFile(set.toFile(), "direct.exp"));
        assertTrue(direct.contains("team") && direct.contains("ann mail") && !direct.contains("all"));

        m_session.disconnect();
        m_session = use("c");
        // In c, ben already exists as a user with no profile; the import must reuse that object,
        // keeping its id.
        Long phantom = create("DIRECTORYUSER", "ben").getId();
        String[] in = args("IFS.EXPORT.ImportFrom=" + set, "IFS.EXPORT.ExportSetName=users.exp",
                           "IFS.EXPORT.ImportTo=/home");
        assertNull(run(new ImportUsers(in)));

        DirectoryUser ann2 = (DirectoryUser) m_session.getDirectoryUserCollection().getItems("ann");
        // ann's home folder is made again under ImportTo as /home/ann, together with notes.txt.
        assertEquals("/home/ann", ann2.getPrimaryUserProfile().getHomeFolder().getAnyFolderPath());
        assertEquals("notes of ann", content("/home/ann/notes.txt"));
        Selector mail = new Selector(m_session);
        mail.setSearchClassname("EXTENDEDUSERPROFILE");
        mail.setSearchSelection("OWNER=" + ann2.getId());
        assertEquals("ann mail", mail.getItems()[0].getName());
        // users.exp was exported without ancestor options and still brings both groups, so ann has
        // two ancestors again.
        assertEquals(2, ann2.getAllAncestors().length);
        DirectoryUser ben = (DirectoryUser) m_session.getDirectoryUserCollection().getItems("ben");
        assertEquals(phantom, ben.getId());
        assertEquals("notes of ben", content(ben.getPrimaryUserProfile().getHomeFolder().getAnyFolderPath() + "/notes.txt"));

        // users that exist with a profile are refused
        assertCode(47011, run(new ImportUsers(in)));
    }

    @Test
    void listsThenDeletesUsersWithoutAPrimaryProfile() throws Exception
    {
        m_session = use("a");
        create("DIRECTORYUSER", "ghost");
        Path log = s_dir.resolve("phantom.log");
        // Without DeleteGhostUser the handler only lists users that have no primary profile: ghost
        // is listed, system is not, and ghost still exists.
        PhantomUserHandler list = new PhantomUserHandler(args("IFS.EXPORT.LogFile=" + log));
        list.run();
        assertTrue(Files.readString(log).contains("ghost") && !Files.readString(log).contains("system"));
        assertEquals("ghost", ((LibraryObject) m_session.getDirectoryUserCollection().getItems("ghost")).getName());

        // With DeleteGhostUser=true, ghost is removed, so looking it up throws while system
        // remains.
        PhantomUserHandler delete = new PhantomUserHandler(args("IFS.EXPORT.DeleteGhostUser=true"));
        delete.run();
        assertNull(delete.m_Exception);
        assertThrows(IfsException.class, () -> m_session.getDirectoryUserCollection().getItems("ghost"));
        assertTrue(m_session.getDirectoryUserCollection().getItems("system") != null);
    }

    @Test
    void importsWithoutALogger() throws Exception
    {
        m_session = use("a");
        Path set = s_dir.resolve("quiet");
        assertNull(run(new ExportContent(args("IFS.EXPORT.ExportedPaths=/Docs/src/a.txt",
            "IFS.EXPORT.ExportToPath=" + set, "IFS.EXPORT.ExportSetName=a.exp"))));
        // Calls the Importer directly, with null as its last argument; importObjects returns the
        // top imported objects, here only a.txt.
        LibraryObject[] top = new Importer(m_session, ExportSet.createFromFile(set.toFile(), "a.exp"), false,
                                           set.toFile(), null).importObjects();
        assertEquals("alpha", new String(((Document) top[0]).getContentStream().readAllBytes()));
    }

    @Test
    void takesAUserWhoseProfileCannotBeReadForNoGhost() throws Exception
    {
        m_session = use("e");
        Long profile = user("rita").getPrimaryUserProfile().getId();
        // Damages rita's primary profile over JDBC, writing one zero byte into its ATTRIBUTES.
        try (Connection con = OracleConnections.getConnection("ifssys", "ifssys", "jdbc:oracle:thin:@localhost:1521:ifsdb");
             PreparedStatement ps = con.prepareStatement("update IFS_OBJECTS set ATTRIBUTES = ? where ID = ?"))
        {
            ps.setBytes(1, new byte[1]);          // the profile can no longer be read (10102)
            ps.setLong(2, profile);
            ps.executeUpdate();
        }
        Path log = s_dir.resolve("unreadable.log");
        PhantomUserHandler delete = new PhantomUserHandler(args("IFS.EXPORT.LogFile=" + log, "IFS.EXPORT.DeleteGhostUser=true"));
        // Deleting ghosts then fails with 10102 and rita is not logged, so an unreadable profile
        // does not count as a missing one.
        delete.run();
        assertCode(10102, delete.m_Exception);
        assertTrue(!Files.readString(log).contains("rita"));
    }

    @Test
    void refusesUnknownUsersUnlessGhostsAreAskedForAndClassesThatDiffer() throws Exception
    {
        m_session = use("a");
        DirectoryUser owner = user("olga");
        // Making olga the owner of notes.txt gives the export a reference to her user.
        find("/home/olga/notes.txt").setAttribute("OWNER", AttributeValue.newAttributeValue(owner));
        Path set = s_dir.resolve("owned");
        assertNull(run(new ExportContent(args("IFS.EXPORT.ExportedPaths=/home/olga/notes.txt",
            "IFS.EXPORT.ExportToPath=" + set, "IFS.EXPORT.ExportSetName=b.exp"))));

        m_session.disconnect();
        m_session = use("d");
        String[] in = args("IFS.EXPORT.ImportFrom=" + set, "IFS.EXPORT.ExportSetName=b.exp", "IFS.EXPORT.ImportTo=/");
        // Repository d has no olga, so a plain import fails with 47013.
        assertCode(47013, run(new ImportContent(in)));
        ImportContent ghosts = new ImportContent(in);
        // With CreateGhostUser set, the import creates olga as a user without a primary profile,
        // and reading that profile throws.
        ghosts.getParameterTable().put("IFS.EXPORT.CreateGhostUser", "true");
        assertNull(run(ghosts));
        DirectoryUser olga = (DirectoryUser) find("/notes.txt").getAttribute("OWNER").getObject(m_session);
        assertEquals("olga", olga.getName());
        assertThrows(IfsException.class, olga::getPrimaryUserProfile);

        // Sets the DATATYPE of DOCUMENT's FORMAT attribute in d to string, so the next import
        // fails with 47005 and creates no notes.txt_0.
        Attribute[] attrs = ((ClassObject) m_session.getClassObjectCollection().getItems("DOCUMENT"))
            .getExtendedClassAttributes();
        for (int i = 0; i < attrs.length; i++)
            if (attrs[i].getName().equals("FORMAT"))
                attrs[i].setAttribute("DATATYPE", AttributeValue.newAttributeValue(Attribute.ATTRIBUTEDATATYPE_STRING));
        assertCode(47005, run(new ImportContent(in)));
        assertThrows(IfsException.class, () -> find("/notes.txt_0"));
    }
}
