// Stand-in for the platform's AttributeQualification: an attribute of a search class equals a
// value (an object by its id), compared as text, ignoring case when asked.
package oracle.ifs.search;

import java.util.Map;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class AttributeQualification extends SearchQualification
{
  private String m_Classname;
  private String m_Attribute;
  private boolean m_CaseIgnored = false;
  private AttributeValue m_Value;

  public void setAttribute(String classname, String attribute)
  {
    m_Classname = classname;
    m_Attribute = attribute;
  }

  public void setCaseIgnored(boolean caseIgnored)
  {
    m_CaseIgnored = caseIgnored;
  }

  public void setValue(AttributeValue value, LibrarySession session)
  {
    m_Value = value;
  }

  public boolean isMetBy(Map row) throws IfsException
  {
    AttributeValue actual = valueOf(row, m_Classname, m_Attribute);
    if (actual.isNullValue() || m_Value.isNullValue())
    {
      return actual.isNullValue() && m_Value.isNullValue();
    }
    return m_CaseIgnored ? actual.toString().equalsIgnoreCase(m_Value.toString())
      : actual.toString().equals(m_Value.toString());
  }
}
