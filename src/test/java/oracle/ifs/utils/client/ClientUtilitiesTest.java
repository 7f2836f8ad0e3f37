/*
 * Exercises client utilities against a live repository session inherited from TestRepository. The
 * areas covered are ACLs built from permission bundles, lookup by path or id, locking, recursive
 * ACL changes, mail threads, e-mail profiles and attribute searches. A folder /client is created
 * once, and every object the tests make goes in it or below it; the document helper makes empty
 * documents. bundleId and search wrap repository lookups in short calls. Where a local bean could
 * hold old values, the assertions read state back from the session.
 */
package oracle.ifs.utils.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.PermissionBundle;
import oracle.ifs.beans.PublicObjectDefinition;
import oracle.ifs.beans.Search;
import oracle.ifs.common.AccessLevel;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.protocols.email.beans.MailObject;
import oracle.ifs.search.AttributeSearchSpecification;
import oracle.ifs.search.SearchClassSpecification;
import oracle.ifs.search.SearchQualification;
import oracle.ifs.utils.common.IfsObjectResolver;
import oracle.ifs.utils.common.PublicObjectUtilities;
import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** PermissionBundleUtils, ObjectUtilities and ClientSearch against the repository. */
class ClientUtilitiesTest extends TestRepository
{
    /**
     * These are shared by all tests and set once in repository, so the tests may run in any order.
     */
    static PublicObjectUtilities s_utils;
    static Folder s_folder;
    static DirectoryUser s_user;

    @BeforeAll
    static void repository() throws Exception
    {
        s_utils = new PublicObjectUtilities(s_session);
        s_folder = s_utils.createFolder(s_session.getRootFolder(), "client", null);
        s_user = new IfsObjectResolver(s_session).getDirectoryUser("system");
    }

    static Document document(Folder folder, String name) throws Exception
    {
        return s_utils.createDocument(folder, new ByteArrayInputStream(new byte[0]), name, null, false);
    }

    /**
     * Looks the bundle up by name in the session's bundle collection and returns its id as a
     * decimal string, the form createACE takes in its array.
     */
    static String bundleId(String name) throws Exception
    {
        return ((PermissionBundle) s_session.getPermissionBundleCollection().getItems(name)).getId().toString();
    }

    @Test
    void anAclFromPermissionBundlesGrantsWhatTheBundlesSay() throws Exception
    {
        AccessControlList acl = PermissionBundleUtils.createAccessControlList(s_session, "Readers", true);
        // The ACL and the user are each passed as a colon followed by the id.
        PermissionBundleUtils.createACE(s_session, ":" + acl.getId(), ":" + s_user.getId(),
                                        new String[] { bundleId("Read") }, false);
        Document doc = document(s_folder, "guarded.txt");
        doc.setAcl(acl);
        // With only the Read bundle, the document allows access level 2 but not 16.
        assertTrue(doc.checkEffectiveAccess(new AccessLevel(2)));
        assertFalse(doc.checkEffectiveAccess(new AccessLevel(16)));
        assertTrue(PermissionBundleUtils.isPermissionBundleBased(acl));

        // A second entry for the same user adds the All bundle, and the test expects the grant to
        // widen to level 16.
        PermissionBundleUtils.createACE(s_session, ":" + acl.getId(), ":" + s_user.getId(),
                                        new String[] { bundleId("All") }, false);
        assertTrue(doc.checkEffectiveAccess(new AccessLevel(16)));
    }

    @Test
    void aBundleLookedUpAgainIsEnabled() throws Exception
    {
        // isEnabled needs the array returned by getAll; with null in its place it answers false.
        Object[] all = PermissionBundleUtils.getAll(s_session);
        // The bundle is fetched anew by id, not taken from the array, and is still reported as
        // enabled.
        PermissionBundle read = (PermissionBundle) s_session.getSystemObject(Long.valueOf(bundleId("Read")));
        assertTrue(PermissionBundleUtils.isEnabled(read, all));
        assertFalse(PermissionBundleUtils.isEnabled(read, null));
    }

    @Test
    void objectsByPathOrIdLocksAndAclsOfATree() throws Exception
    {
        Folder sub = s_utils.createFolder(s_folder, "sub", null);
        Document doc = document(sub, "d.txt");
        // "/:" followed by an id finds the object by id. A path that resolves to nothing yields
        // null, not an exception.
        assertEquals(doc.getId(), ObjectUtilities.findPublicObjectByPathOrId(s_session, "/:" + doc.getId()).getId());
        assertEquals(doc.getId(), ObjectUtilities.findPublicObjectByPathOrId(s_session, "/client/sub/d.txt").getId());
        assertNull(ObjectUtilities.findPublicObjectByPathOrId(s_session, "/client/none"));

        ObjectUtilities.lockObject(new Document[] { doc });
        // The lock state is 1 after locking and 0 after unlocking.
        assertEquals(1, ObjectUtilities.getLockState(doc));
        ObjectUtilities.unlockObject(doc);
        assertEquals(0, ObjectUtilities.getLockState(doc));

        AccessControlList pub = new IfsObjectResolver(s_session).getSystemAcl("Public");
        // The folder and the document start with different ACLs, so the recursive call has to
        // replace both.
        sub.setAcl(new IfsObjectResolver(s_session).getSystemAcl("Private"));
        doc.setAcl(pub);
        ObjectUtilities.setAclRecursively(sub, new IfsObjectResolver(s_session).getSystemAcl("Protected"));
        // The document is reread from the session because the local bean may still hold the old
        // ACL.
        assertEquals("Protected", s_session.getPublicObject(doc.getId()).getAcl().getName());
        assertEquals("Protected", sub.getAcl().getName());
        // A null result means no object failed during the recursive change.
        assertNull(ObjectUtilities.getFailedObject());
    }

    @Test
    void anObjectAlreadyCarryingTheAclIsNotRewritten() throws Exception
    {
        AccessControlList acl = PermissionBundleUtils.createAccessControlList(s_session, "Kept", true);
        Document doc = document(s_folder, "kept.txt");
        doc.setAcl(acl);
        // The modify date is taken before the call, and the short sleep makes any rewrite land at
        // a later time.
        Object modified = doc.getAttribute("LASTMODIFYDATE").getObject(s_session);
        Thread.sleep(5);
        // The same ACL, fetched again by id, is applied; the unchanged modify date shows nothing
        // was written.
        ObjectUtilities.setAcl(doc, (AccessControlList) s_session.getPublicObject(acl.getId()));
        assertEquals(modified, doc.getAttribute("LASTMODIFYDATE").getObject(s_session));
    }

    @Test
    void mailThreadsAndEmailProfiles() throws Exception
    {
        MailObject first = mail("first", null);
        // In this chain, reply answers answer, which answers first; getRootMailObject walks up two
        // links to reach first.
        MailObject reply = mail("reply", mail("answer", first));
        assertEquals(first.getId(), ObjectUtilities.getRootMailObject(reply).getId());

        // No EmailUserProfile exists for the user until one is created below.
        assertNull(ObjectUtilities.getUserEmailProfile(s_session, s_user));
        PublicObjectDefinition def = new PublicObjectDefinition(s_session);
        def.setClassObject(ClassObject.getClassObjectFromLabel(s_session, "EmailUserProfile"));
        def.setName("system mail");
        // The profile is tied to the user through its DIRECTORYUSER attribute, which lets
        // getUserEmailProfile return it afterwards.
        def.setAttribute("DIRECTORYUSER", AttributeValue.newAttributeValue(s_user));
        Long id = s_session.createPublicObject(def).getId();
        assertEquals(id, ObjectUtilities.getUserEmailProfile(s_session, s_user).getId());
    }

    static MailObject mail(String name, MailObject answered) throws Exception
    {
        DocumentDefinition def = new DocumentDefinition(s_session);
        def.setClassObject(ClassObject.getClassObjectFromLabel(s_session, "MAILOBJECT"));
        def.setName(name);
        // MESSAGEOBJECT links to the mail being answered and is null for the first mail of a
        // thread.
        def.setAttribute("MESSAGEOBJECT", AttributeValue.newAttributeValue(answered));
        def.setAddToFolderOption(s_folder);
        return (MailObject) s_session.createPublicObject(def);
    }

    @Test
    void aSearchByAttributeFindsTheMatchingDocumentsOnly() throws Exception
    {
        Folder folder = s_utils.createFolder(s_folder, "search", null);
        Long match = document(folder, "match.txt").getId();
        document(folder, "other.txt");
        ClientSearch cs = new ClientSearch(s_session);
        // The upper-case value MATCH.TXT finds match.txt and not other.txt.
        SearchQualification byName = cs.newAQ("DOCUMENT", "NAME", true, 0, AttributeValue.newAttributeValue("MATCH.TXT"), s_session);
        assertEquals(1, search(byName).length);
        assertEquals(match, search(byName)[0].getId());

        ClassObject document = ClassObject.getClassObjectFromLabel(s_session, "DOCUMENT");
        // Exactly one class derives from DOCUMENT here, MAILOBJECT, and the lower-case label is
        // accepted.
        assertEquals("MAILOBJECT", ((ClassObject) cs.getClassObjectsDerivedFrom("document").elementAt(0)).getName());
        assertEquals(1, cs.getClassObjectsDerivedFrom("document").size());
        String supported = "";
        Object[] attributes = cs.getAllSupportedAttributes(document);
        for (int i = 0; i < attributes.length; i++)
            supported += " " + ((LibraryObject) attributes[i]).getName();
        // The supported attributes come back in this order: NAME, CREATEDATE, LASTMODIFYDATE.
        assertEquals(" NAME CREATEDATE LASTMODIFYDATE", supported);
    }

    static LibraryObject[] search(SearchQualification q) throws Exception
    {
        SearchClassSpecification classes = new SearchClassSpecification();
        classes.addSearchClass("DOCUMENT");
        AttributeSearchSpecification spec = new AttributeSearchSpecification();
        spec.setSearchClassSpecification(classes);
        spec.setSearchQualification(q);
        Search search = new Search(s_session, spec);
        search.open(null, null, 0);
        java.util.Vector found = new java.util.Vector();
        // next() is called until it throws. Any IfsException ends the loop and closes the search,
        // and whatever was read by then is returned.
        try
        {
            while (true)
                found.addElement(search.next().getLibraryObject());
        }
        catch (IfsException e)
        {
            search.close();
        }
        return (LibraryObject[]) found.toArray(new LibraryObject[0]);
    }
}
