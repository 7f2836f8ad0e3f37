// Stand-in for the platform's SearchClassSpecification: the classes a search binds objects to,
// the first one being the class of its results; each class includes its subclasses.
package oracle.ifs.search;

import java.util.Vector;

public class SearchClassSpecification
{
  private final Vector m_Classnames = new Vector();

  public void addSearchClass(String classname)
  {
    m_Classnames.addElement(classname);
  }

  public String[] getSearchClassnames()
  {
    return (String[]) m_Classnames.toArray(new String[0]);
  }
}
