// Stand-in for the platform's PropertyBundleDefinition: definition of a property bundle, with
// its properties (kept as attributes "PROPERTY.<upper-case name>", as PropertyBundle reads them).
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PropertyBundleDefinition extends PublicObjectDefinition
{
  public PropertyBundleDefinition(LibrarySession session)
  {
    this("PROPERTYBUNDLE", session);
  }

  PropertyBundleDefinition(String defaultClassname, LibrarySession session)
  {
    super(defaultClassname, session);
  }

  /** Adds the property named by the value; a later one of the same name (any case) replaces it. */
  public void addPropertyValue(AttributeValue value)
  {
    setAttribute("PROPERTY." + value.getName(), value);
  }

  public void addPropertyValue(String name, AttributeValue value)
  {
    addPropertyValue(AttributeValue.overrideName(name, value));
  }

  /**
   * A configuration's name is its unique name within its class (ignoring case): a second object
   * of the name is refused with IfsException 32614.
   */
  static void checkUniqueName(LibraryObject lo) throws IfsException
  {
    if (lo.m_Session.select("o.CLASSNAME = ? AND UPPER(o.NAME) = UPPER(?) AND o.ID <> ?",
                            new Object[] { lo.m_Classname, lo.getName(), lo.m_Id }).length > 0)
    {
      throw new IfsException(LibraryService.NAME_EXISTS, new Object[] { lo.getName(), lo.m_Classname });
    }
  }
}
