/*
 * Tests the versioning, update, ACL, folder-path and move rules of PublicObjectUtilities, and a
 * file copy by CopyToIfsAction, on the administrator session from TestRepository. A folder puo
 * under the root, with the system ACL Protected, is made once and shared by every test, so each
 * test uses its own names in it. Content goes in through in() and is read back with text().
 */
package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static oracle.ifs.utils.common.TestRepository.in;
import static oracle.ifs.utils.common.TestRepository.text;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.Family;
import oracle.ifs.beans.Folder;
import oracle.ifs.common.IfsException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The versioning, folder and ACL rules of PublicObjectUtilities, and CopyToIfsAction. */
class PublicObjectUtilitiesTest extends TestRepository
{
    /**
     * Set once before the tests and shared by all of them.
     */
    static PublicObjectUtilities s_utils;
    static Folder s_folder;

    @BeforeAll
    static void repository() throws Exception
    {
        s_utils = new PublicObjectUtilities(s_session);
        s_folder = s_utils.createFolder(s_session.getRootFolder(), "puo", getAcl("Protected"));
    }

    static AccessControlList getAcl(String name) throws IfsException
    {
        return new IfsObjectResolver(s_session).getSystemAcl(name);
    }

    @Test
    void aFamilyGetsANewVersionAndItsDocumentsCannotBeReplaced() throws Exception
    {
        // The first put of a name creates a family whose resolved object is the first version.
        Family family = (Family) s_utils.putAsFamilyWithVersioning(s_folder, in("v1"), "f.txt", null, false);
        Document first = (Document) family.getResolvedPublicObject();
        assertEquals("v1", text(first));

        // A second put of the same name returns the new version document, not the family. The
        // family then resolves to it, and the first version stays a separate object.
        Document second = (Document) s_utils.putAsFamilyWithVersioning(s_folder, in("v2"), "f.txt", null, false);
        assertEquals(second.getId(), family.getResolvedPublicObject().getId());
        assertNotEquals(first.getId(), second.getId());
        assertEquals("v2", text(second));
        assertEquals(family.getId(), second.getFamily().getId());

        // Here second is the family's current version. The call must fail with error code 44000,
        // the rule named by the test.
        IfsException e = assertThrows(IfsException.class,
            () -> s_utils.updateFolderedPublicObjectWithVersioning(s_folder, second, first));
        assertTrue(e.containsErrorCode(44000));
    }

    @Test
    void aPlainDocumentIsUpdatedInPlace() throws Exception
    {
        Document doc = (Document) s_utils.putAsDocumentWithVersioning(s_folder, in("one"), "d.txt", null, false);
        // A plain document of the same name is updated in place, so the id stays the same and the
        // folder holds the new content.
        Document again = (Document) s_utils.putAsDocumentWithVersioning(s_folder, in("two"), "d.txt", null, false);
        assertEquals(doc.getId(), again.getId());
        assertEquals("two", text((Document) s_folder.findPublicObjectByPath("d.txt")));
    }

    @Test
    void theAclIsTheGivenOneOrTheParentsWhenAsked() throws Exception
    {
        // With the last flag true, a given ACL is used, and with null the parent folder's
        // Protected ACL is used. With false and null the document gets no ACL.
        assertEquals("Private", s_utils.createDocument(s_folder, in(""), "given", getAcl("Private"), true)
            .getAcl().getName());
        assertEquals("Protected", s_utils.createDocument(s_folder, in(""), "inherited", null, true)
            .getAcl().getName());
        assertNull(s_utils.createDocument(s_folder, in(""), "none", null, false).getAcl());
    }

    @Test
    void aFolderPathIsCreatedBelowTheDeepestExistingFolder() throws Exception
    {
        // Only p and q are created. The returned folder is puo, the deepest folder that already
        // existed.
        Folder top = s_utils.createFolderPath("/puo/p/q", null);
        assertEquals(s_folder.getId(), top.getId());
        assertTrue(s_folder.checkExistenceOfPublicObjectByPath("p/q"));
        // A path without a leading slash fails with error code 44002.
        IfsException e = assertThrows(IfsException.class, () -> s_utils.createFolderPath("puo/p", null));
        assertTrue(e.containsErrorCode(44002));
    }

    @Test
    void aMoveWithFormatUpdateTakesTheNewNamesFormat() throws Exception
    {
        Folder to = s_utils.createFolder(s_folder, "moved", null);
        Document doc = s_utils.createDocument(s_folder, in("<p/>"), "page.txt", null, false);
        // Moving page.txt to another folder as page.html sets the format from the new name.
        s_utils.movePublicObjectWithFormatUpdate(s_folder, to, doc, "page.html");
        assertEquals("html", ((Document) to.findPublicObjectByPath("page.html")).getFormat().getName());
        assertTrue(!s_folder.checkExistenceOfPublicObjectByPath("page.txt"));
        // A rename within the same folder to page.htm also leaves the format html.
        s_utils.movePublicObject(to, to, doc, "page.htm");
        assertEquals("html", ((Document) to.findPublicObjectByPath("page.htm")).getFormat().getName());
    }

    @Test
    void aMoveWithinTheFolderWithoutANewNameKeepsTheObject() throws Exception
    {
        Document doc = s_utils.createDocument(s_folder, in("x"), "stay.txt", null, false);
        // A null new name, with the same folder as source and target, keeps the object in place.
        s_utils.movePublicObject(s_folder, s_folder, doc, null);
        assertTrue(s_folder.checkExistenceOfPublicObjectByPath("stay.txt"));
    }

    @Test
    void aDocumentBecomesAFamilyAndACopyOntoItAVersion() throws Exception
    {
        Document doc = s_utils.createDocument(s_folder, in("first"), "v.txt", getAcl("Private"), false);
        // The family takes the document's place under v.txt, resolves to that document and carries
        // its Private ACL.
        Family family = s_utils.versionPublicObject(s_folder, doc);
        assertEquals(family.getId(), s_folder.findPublicObjectByPath("v.txt").getId());
        assertEquals(doc.getId(), family.getResolvedPublicObject().getId());
        assertEquals("Private", family.getAcl().getName());

        Document other = s_utils.createDocument(s_folder, in("second"), "w.txt", null, false);
        // Copying onto a name that holds a family returns that family and makes the copy its
        // current version.
        assertEquals(family.getId(), s_utils.copyPublicObjectWithVersioning(s_folder, other, "v.txt").getId());
        assertEquals("second", text((Document) family.getResolvedPublicObject()));
        // A null folder still gives a copy with the content.
        assertEquals("second", text((Document) s_utils.copyPublicObject(null, other, "loose")));
    }

    @Test
    void copyToIfsActionCopiesAFile() throws Exception
    {
        Path file = Files.writeString(s_dir.resolve("action.txt"), "by action");
        CopyToIfsAction action = new CopyToIfsAction();
        action.setUser("system");
        action.setPassword("manager");
        action.setService("IfsDefault");
        action.setSchemaPassword("ifssys");
        action.setSource(file.toString());
        action.setLocation("/puo");
        // The source is a local file and the location a repository folder. The document is named
        // after the file and gets the Private ACL.
        action.setACLType("Private");
        action.perform();
        Document doc = (Document) s_folder.findPublicObjectByPath("action.txt");
        assertEquals("by action", text(doc));
        assertEquals("Private", doc.getAcl().getName());
    }
}
