/*
 * Checks how ExportSet rewrites object references and reads content, using definitions built by
 * hand instead of read from a repository. Each test adds ExportedObjects through add, which fixes
 * the exported id, the import id and whether the object is created at import. It then calls one
 * ExportSet step and inspects the definitions that step changed or left alone.
 */
package oracle.ifs.tools.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import oracle.ifs.beans.Attribute;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;
import org.junit.jupiter.api.Test;

/** The id rules of ExportSet on hand-made definitions. */
class ExportSetTest
{
    static final int PUBLIC = Attribute.ATTRIBUTEDATATYPE_PUBLICOBJECT;

    /**
     * Sets the attribute name on the value and returns that same instance, so values can be named
     * inline in add's argument list.
     */
    static AttributeValue value(String name, AttributeValue av)
    {
        av.setName(name);
        return av;
    }

    /**
     * Wraps a definition holding the given attribute values. The import id and create flag are set
     * before the object joins the set, and referenceImportIds reads both later.
     */
    static ExportedObject add(ExportSet set, long id, Long importId, boolean create, AttributeValue... avs)
        throws IfsException
    {
        ExportedObject eobj = new ExportedObject(new S_ExportedLibraryObjectDefinition(id, 1L, avs));
        eobj.setImportId(importId);
        eobj.setCreateAtImport(create);
        set.addExportedObject(eobj);
        return eobj;
    }

    @Test
    void remapsReferencesOfCreatedObjectsOnly() throws Exception
    {
        ExportSet set = new ExportSet(0);
        // Object 1 references 2 (created, import id 102), 3 (matched, import id 55) and 9 (not in
        // the set). NUMBER holds 2 as a plain number, not as an object reference.
        ExportedObject x = add(set, 1, 101L, true,
            value("NEW", AttributeValue.newAttributeValue(2L, PUBLIC)),
            value("MATCHED", AttributeValue.newAttributeValue(3L, PUBLIC)),
            value("OUTSIDE", AttributeValue.newAttributeValue(9L, PUBLIC)),
            value("ALL", AttributeValue.newAttributeValue(new Long[] { 2L, 3L, 9L }, PUBLIC + 14)),
            value("NUMBER", AttributeValue.newAttributeValue(2L)));
        add(set, 2, 102L, true);
        // Object 3 is not created at import, so its own reference to 2 must stay 2 even though the
        // same id is remapped inside object 1.
        ExportedObject z = add(set, 3, 55L, false, value("NEW", AttributeValue.newAttributeValue(2L, PUBLIC)));
        set.referenceImportIds(null);

        S_ExportedLibraryObjectDefinition def = x.getExportedDefinition();
        assertEquals(102L, def.getAttribute("NEW").getLongObject(null));
        assertEquals(55L, def.getAttribute("MATCHED").getLongObject(null));
        assertEquals(9L, def.getAttribute("OUTSIDE").getLongObject(null));
        // Array elements are mapped one by one: 2 becomes 102, 3 becomes 55, and 9 stays as it is.
        assertArrayEquals(new Long[] { 102L, 55L, 9L }, def.getAttribute("ALL").getLongObjectArray(null));
        assertEquals(2L, def.getAttribute("NUMBER").getLongObject(null));
        assertEquals(2L, z.getExportedDefinition().getAttribute("NEW").getLongObject(null));
    }

    @Test
    void importsContentOnlyOfContentObjectsCreatedByTheImport() throws Exception
    {
        ExportSet set = new ExportSet(0);
        add(set, 4, 44L, false).getExportedDefinition().setContentObjectIndication(true);
        set.getContentTable().put(4L, "c0");          // a matched object: its content is left alone
        assertDoesNotThrow(() -> set.importContent(new File("missing"), null));   // the content file is not read
    }
}
