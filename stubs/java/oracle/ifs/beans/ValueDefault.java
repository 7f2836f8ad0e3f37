// Stand-in for the platform's ValueDefault: a named default value of the repository; the
// repository is seeded with those below.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class ValueDefault extends SchemaObject
{
  public AttributeValue getPropertyValue() throws IfsException
  {
    return getAttributeByUpperCaseName("PROPERTYVALUE");
  }

  /**
   * The value defaults of a new repository, each a property bundle: ParserLookupByFileExtension
   * (file extension -> parser class; "xml" -> the stand-in DocumentParser) and IFS.ADK.ErrorCodeMap
   * (map "Default": the error codes that IfsExceptionResolver prefers among nested exceptions).
   */
  static void createDefaults(LibrarySession session) throws IfsException
  {
    createDefault(session, "ParserLookupByFileExtension", "xml",
                  AttributeValue.newAttributeValue("oracle.ifs.beans.parsers.DocumentParser"));
    createDefault(session, "IFS.ADK.ErrorCodeMap", "Default", AttributeValue.newAttributeValue(new int[] {
      LibraryService.PATH_NOT_FOUND, LibraryService.NAME_EXISTS, LibraryService.AUTHENTICATION_FAILED,
      LibraryService.OBJECT_NOT_FOUND }));
  }

  private static void createDefault(LibrarySession session, String name, String property,
                                    AttributeValue value) throws IfsException
  {
    PublicObjectDefinition bundle = new PublicObjectDefinition("PROPERTYBUNDLE", session);
    bundle.setName(name);
    value.setName(property);
    bundle.setAttribute("PROPERTY." + property, value);
    LibraryObjectDefinition def = new LibraryObjectDefinition("VALUEDEFAULT", session);
    def.setName(name);
    def.setAttribute("PROPERTYVALUE", AttributeValue.newAttributeValue(session.create(bundle)));
    session.create(def);
  }
}
