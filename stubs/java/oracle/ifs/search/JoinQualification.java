// Stand-in for the platform's JoinQualification: an attribute of one search class equals an
// attribute of another; a null attribute stands for the object itself, so an object reference
// joins the object it refers to.
package oracle.ifs.search;

import java.util.Map;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class JoinQualification extends SearchQualification
{
  private String m_LeftClassname;
  private String m_LeftAttribute;
  private String m_RightClassname;
  private String m_RightAttribute;

  public void setLeftAttribute(String classname, String attribute)
  {
    m_LeftClassname = classname;
    m_LeftAttribute = attribute;
  }

  public void setRightAttribute(String classname, String attribute)
  {
    m_RightClassname = classname;
    m_RightAttribute = attribute;
  }

  /** Both sides hold the same value (an object by its id); a null value joins nothing. */
  public boolean isMetBy(Map row) throws IfsException
  {
    AttributeValue left = valueOf(row, m_LeftClassname, m_LeftAttribute);
    AttributeValue right = valueOf(row, m_RightClassname, m_RightAttribute);
    return !left.isNullValue() && !right.isNullValue() && left.toString().equals(right.toString());
  }
}
