// Stand-in for the platform's PropertyBundle: named property values of a public object, kept as
// attributes "PROPERTY.<upper-case name>" (so names match ignoring case); each value keeps the
// name it was given.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PropertyBundle extends PublicObject
{
  /** The property's value; null when the bundle has no such property. */
  public AttributeValue getPropertyValue(String name) throws IfsException
  {
    return (AttributeValue) m_Attributes.get("PROPERTY." + name.toUpperCase());
  }

  /** Sets the property (a value without a name is given the property's name). */
  public void putPropertyValue(String name, AttributeValue value) throws IfsException
  {
    if (value.getName() == null)
    {
      value.setName(name);
    }
    setAttribute("PROPERTY." + name, value);
  }
}
