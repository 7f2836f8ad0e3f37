/*
 * Tests several repository helpers on the shared administrator session: parsing streams into
 * documents, save detection, exception messages, application properties of attributes, object
 * lookups and locale choices. A folder lib under the root, without an ACL, is made once and holds
 * the documents the tests create. Each test checks one helper through its results in the
 * repository.
 */
package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static oracle.ifs.utils.common.TestRepository.in;
import static oracle.ifs.utils.common.TestRepository.text;


import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.PublicObjectDefinition;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ParserHelper, OfficeSaveDetector, IfsExceptionResolver, AttributeHelper, IfsObjectResolver, LocaleUtilities. */
class RepositoryLibrariesTest extends TestRepository
{
    static PublicObjectUtilities s_utils;
    static Folder s_folder;

    @BeforeAll
    static void repository() throws Exception
    {
        s_utils = new PublicObjectUtilities(s_session);
        s_folder = s_utils.createFolder(s_session.getRootFolder(), "lib", null);
    }

    @Test
    void theParserOfTheExtensionStoresTheDocument() throws Exception
    {
        ParserHelper helper = new ParserHelper(s_session);
        assertTrue(helper.parserExists("a.xml"));
        // The arguments are stream, name, target folder path, two nulls, language and character
        // set. The document lands at /lib/a.xml with the given language.
        Document parsed = (Document) helper.parseStream(in("<a/>"), "a.xml", "/lib", null, null, "German", "UTF-8");
        assertEquals("<a/>", text((Document) s_folder.findPublicObjectByPath("a.xml")));
        assertEquals("German", parsed.getLanguage());
        // Parsing the same name again updates the same document, and a null language and character
        // set are accepted.
        Document again = (Document) helper.parseStream(in("<b/>"), "a.xml", "/lib", null, null, null, null);
        assertEquals(parsed.getId(), again.getId());
        assertEquals("<b/>", text(again));

        // For the plain-text name the result has English even though German was passed.
        Document plain = (Document) helper.parseStream(in("p"), "p.txt", "/lib", null, null, "German", null);
        assertEquals("English", plain.getLanguage());
    }

    @Test
    void anOfficeSaveKeepsTheDocumentId() throws Exception
    {
        Document doc = s_utils.createDocument(s_folder, in("old"), "report.doc", null, false);
        OfficeSaveDetector detector = new OfficeSaveDetector();
        // With true the document leaves the folder. A later create of the same name is then
        // expected to bring it back.
        detector.deleteDoc(s_session, doc, s_folder, true);
        assertTrue(!s_folder.checkExistenceOfPublicObjectByPath("report.doc"));
        DocumentDefinition def = new DocumentDefinition(s_session);
        def.setContentStream(in("new"));
        def.setAddToFolderOption(s_folder);
        // A create under another name is not taken as a save and yields null.
        assertNull(detector.detectOnCreate(s_session, def, "other.doc", s_folder));
        // A create under the deleted name returns the earlier document, with its id and the new
        // content.
        Document saved = detector.detectOnCreate(s_session, def, "report.doc", s_folder);
        assertEquals(doc.getId(), saved.getId());
        assertEquals("new", text((Document) s_folder.findPublicObjectByPath("report.doc")));
    }

    @Test
    void theResolverPrefersTheMappedNestedException() throws Exception
    {
        IfsExceptionResolver resolver = new IfsExceptionResolver(s_session);
        // Error 10102 wraps error 30619 with argument /x, and getMessage reports the nested one
        // with its argument.
        IfsException nested = new IfsException(10102, new Object[] { "outer" }, new IfsException(30619, new Object[] { "/x" }));
        assertEquals("IFS-30619: /x", resolver.getMessage(nested));
        // Without a nested exception the message is just the prefixed code.
        assertEquals("IFS-10102", resolver.getMessage(new IfsException(10102)));
        // Loading an unknown mapping fails with error code 19001.
        IfsException e = assertThrows(IfsException.class, () -> resolver.loadMapping("Missing"));
        assertTrue(e.containsErrorCode(19001));
    }

    @Test
    void attributePropertiesLiveInTheAttributesBundle() throws Exception
    {
        AttributeHelper helper = new AttributeHelper(s_session);
        // The first effective attribute of the DOCUMENT class is the one given properties here.
        Attribute name = ((ClassObject) s_session.getClassObjectCollection().getItems("DOCUMENT"))
            .getEffectiveClassAttributes()[0];
        // Before the attribute has a property bundle, reading a property fails with error code
        // 43003.
        IfsException e = assertThrows(IfsException.class, () -> helper.getApplicationAttributePropertyValue("label", name));
        assertTrue(e.containsErrorCode(43003));

        PublicObjectDefinition def = new PublicObjectDefinition(s_session);
        def.setClassObject((ClassObject) s_session.getClassObjectCollection().getItems("PROPERTYBUNDLE"));
        def.setName("NAME properties");
        // Attaches a new bundle named NAME properties through the attribute's PROPERTYBUNDLE
        // attribute. This changes the class attribute for the rest of the session.
        name.setAttribute("PROPERTYBUNDLE", AttributeValue.newAttributeValue((PropertyBundle) s_session.createPublicObject(def)));
        helper.setApplicationAttributePropertyValue("label", name, AttributeValue.newAttributeValue("Name"));
        assertEquals("Name", helper.getApplicationAttributePropertyValue("label", name).getString(s_session));
        // Once the bundle exists, a property never set fails with a different code, 43004.
        e = assertThrows(IfsException.class, () -> helper.getApplicationAttributePropertyValue("width", name));
        assertTrue(e.containsErrorCode(43004));
    }

    @Test
    void theResolverLooksUpValuesFormatsParsersAndFolders() throws Exception
    {
        IfsObjectResolver resolver = new IfsObjectResolver(s_session);
        // The first argument names the data type and the string is converted to it. An unknown
        // type fails with error code 10400.
        assertEquals(42, resolver.getAttributeValue("integer", "42").getInteger(s_session));
        assertTrue(assertThrows(IfsException.class, () -> resolver.getAttributeValue("money", "1"))
                   .containsErrorCode(10400));
        assertEquals("html", resolver.getFormatByFilename("a.html").getName());
        // An unknown extension falls back to the format bin, as does a name with no extension
        // below.
        assertEquals("bin", resolver.getFormatByFilename("a.unknown").getName());
        assertNotNull(resolver.getParserByFilename("b.xml"));
        // The xml extension has a parser and the txt extension none.
        assertNull(resolver.getParserByFilename("b.txt"));
        assertEquals("/home/system", resolver.getHomeFolder("system").getAnyFolderPath());
        Long bin = resolver.getFormatByFilename("x").getId();
        // The format's id finds the same object again.
        assertEquals(bin, resolver.getLibraryObjectById(bin).getId());
    }

    @Test
    void theBestLanguageOfALocale()
    {
        // A language with a region maps to its regional language, a bare language to itself, and
        // an unknown code to AMERICAN.
        assertEquals("BRAZILIAN PORTUGUESE", LocaleUtilities.getBestLanguage("pt-BR").getLanguage());
        assertEquals("PORTUGUESE", LocaleUtilities.getBestLanguage("pt").getLanguage());
        assertEquals("AMERICAN", LocaleUtilities.getBestLanguage("xx").getLanguage());
        assertTrue(LocaleUtilities.isValidCharacterSet("utf-8") && LocaleUtilities.isValidLanguage("German"));
    }
}
