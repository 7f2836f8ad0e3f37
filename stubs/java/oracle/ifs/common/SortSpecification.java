// Stand-in for the platform's SortSpecification: the order a Selector returns its objects in, as
// attribute names each ascending or descending, compared as text (null values first).
package oracle.ifs.common;

import java.util.Comparator;
import java.util.Vector;

import oracle.ifs.beans.LibraryObject;

public class SortSpecification implements Comparator
{
  private final Vector m_Attributes = new Vector();
  private final Vector m_Ascending = new Vector();

  public SortSpecification()
  {
  }

  /** The attributes in turn, each ascending when its flag is true. */
  public SortSpecification(String[] attributeNames, boolean[] ascending)
  {
    for (int i = 0; i < attributeNames.length; i++)
    {
      addSortQualifier(attributeNames[i], ascending[i]);
    }
  }

  public void addSortQualifier(String attributeName, boolean ascending)
  {
    m_Attributes.addElement(attributeName);
    m_Ascending.addElement(Boolean.valueOf(ascending));
  }

  /** Compares two LibraryObjects by the qualifiers in turn. */
  public int compare(Object a, Object b)
  {
    try
    {
      for (int i = 0; i < m_Attributes.size(); i++)
      {
        String name = (String) m_Attributes.elementAt(i);
        String x = ((LibraryObject) a).getAttribute(name).getString(null);
        String y = ((LibraryObject) b).getAttribute(name).getString(null);
        int c = (x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y)));
        if (c != 0)
        {
          return ((Boolean) m_Ascending.elementAt(i)).booleanValue() ? c : -c;
        }
      }
      return 0;
    }
    catch (IfsException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
