// Stand-in for the platform's Selector: finds the objects of a class (and its subclasses) that
// meet a selection of "ATTRIBUTE = value" clauses joined by AND (a value in single quotes, a
// number, or an object's id; 1 and 0 match booleans); a null selection selects all.
package oracle.ifs.beans;

import java.util.Collections;
import java.util.Vector;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.SortSpecification;

public class Selector
{
  private final LibrarySession m_Session;
  private String m_Classname = null;
  private String m_Selection = null;
  private SortSpecification m_SortSpecification = null;

  public Selector(LibrarySession session)
  {
    m_Session = session;
  }

  public void setSearchClassname(String classname)
  {
    m_Classname = classname;
  }

  public void setSearchSelection(String selection)
  {
    m_Selection = selection;
  }

  public void setSortSpecification(SortSpecification sortSpecification)
  {
    m_SortSpecification = sortSpecification;
  }

  /** The objects found; null when there are none. */
  public LibraryObject[] getItems() throws IfsException
  {
    LibraryObject[] all = m_Session.selectClass(m_Classname);
    String[] clauses = m_Selection == null ? new String[0] : m_Selection.trim().split("(?i)\\s+AND\\s+");
    Vector found = new Vector();
    for (int i = 0; i < all.length; i++)
    {
      boolean match = true;
      for (int j = 0; match && j < clauses.length; j++)
      {
        int eq = clauses[j].indexOf('=');
        AttributeValue av = all[i].getAttribute(clauses[j].substring(0, eq).trim());
        String value = clauses[j].substring(eq + 1).trim().replaceAll("^'(.*)'$", "$1");
        String actual = av.isNullValue() ? "" : av.toString();
        match = actual.equals(value) || (actual.equals("true") && value.equals("1"))
          || (actual.equals("false") && value.equals("0"));
      }
      if (match)
      {
        found.addElement(all[i]);
      }
    }
    if (m_SortSpecification != null)
    {
      Collections.sort(found, m_SortSpecification);
    }
    return found.isEmpty() ? null : (LibraryObject[]) found.toArray(new LibraryObject[0]);
  }

  public LibraryObject getItems(int index) throws IfsException
  {
    return getItems()[index];
  }
}
