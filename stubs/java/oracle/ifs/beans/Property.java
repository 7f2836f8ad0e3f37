// Stand-in for the platform's Property: one named value of a PropertyBundle, as getProperties
// hands it out. Its name is the one the value was given (case kept).
package oracle.ifs.beans;

import java.util.Hashtable;

import oracle.ifs.common.AttributeValue;

public class Property extends LibraryObject
{
  final AttributeValue m_Value;

  Property(AttributeValue value, LibrarySession session)
  {
    m_Value = value;
    m_Session = session;
    m_Attributes = new Hashtable();
    put("NAME", AttributeValue.newAttributeValue(value.getName()));
  }

  public AttributeValue getValue()
  {
    return m_Value;
  }
}
