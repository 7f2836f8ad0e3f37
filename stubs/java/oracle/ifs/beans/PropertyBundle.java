// Stand-in for the platform's PropertyBundle: named property values of a public object, kept as
// attributes "PROPERTY.<upper-case name>" (so names match ignoring case); each value keeps the
// name it was given.
package oracle.ifs.beans;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PropertyBundle extends PublicObject
{
  /** The bundle's properties, ordered by name. */
  public Property[] getProperties() throws IfsException
  {
    Vector properties = new Vector();
    for (Enumeration e = m_Attributes.keys(); e.hasMoreElements();)
    {
      String key = (String) e.nextElement();
      if (key.startsWith("PROPERTY."))
      {
        properties.addElement(new Property((AttributeValue) m_Attributes.get(key), m_Session));
      }
    }
    Property[] result = (Property[]) properties.toArray(new Property[0]);
    Arrays.sort(result, (a, b) -> a.m_Value.getName().compareTo(b.m_Value.getName()));
    return result;
  }

  /** The property's value; null when the bundle has no such property. */
  public AttributeValue getPropertyValue(String name) throws IfsException
  {
    return (AttributeValue) m_Attributes.get("PROPERTY." + name.toUpperCase());
  }

  /** Sets the property named by the value (replacing one whose name differs only in case). */
  public void putPropertyValue(AttributeValue value) throws IfsException
  {
    setAttribute("PROPERTY." + value.getName(), value);
  }

  public void putPropertyValue(String name, AttributeValue value) throws IfsException
  {
    putPropertyValue(AttributeValue.overrideName(name, value));
  }

  public void removePropertyValue(String name) throws IfsException
  {
    setAttribute("PROPERTY." + name, null);
  }
}
