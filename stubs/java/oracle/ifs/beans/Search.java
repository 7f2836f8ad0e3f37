// Stand-in for the platform's Search: runs an AttributeSearchSpecification over the repository's
// objects. Opening it binds one object of each search class (with its subclasses) at a time and
// keeps every object of the first class for which some binding meets the qualification; next()
// hands them out in the order of their ids, then throws IfsException 22000.
package oracle.ifs.beans;

import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.common.IfsException;
import oracle.ifs.search.AttributeSearchSpecification;
import oracle.ifs.search.SearchQualification;

public class Search
{
  /** Error code past the last result. */
  public static final int END_OF_RESULTS = 22000;
  /** Error code of a search still binding when its timeout has passed. */
  public static final int TIMED_OUT = 10120;

  private final LibrarySession m_Session;
  private final AttributeSearchSpecification m_Specification;
  private Vector m_Results = new Vector();
  private int m_Next = 0;
  private int m_Timeout = 0;

  public Search(LibrarySession session, AttributeSearchSpecification specification)
  {
    m_Session = session;
    m_Specification = specification;
  }

  /**
   * Runs the search; the stand-in takes no values for the first two parameters (callers pass
   * null). A timeout of 0 or less sets no limit.
   */
  public void open(Object contextParameters, Object sortSpecification, int timeoutSeconds)
    throws IfsException
  {
    String[] classes = m_Specification.getSearchClassSpecification().getSearchClassnames();
    LibraryObject[][] candidates = new LibraryObject[classes.length][];
    for (int i = 0; i < classes.length; i++)
    {
      classes[i] = classes[i].toUpperCase();
      candidates[i] = m_Session.selectClass(classes[i]);
    }
    m_Timeout = timeoutSeconds;
    long deadline = timeoutSeconds > 0 ? System.currentTimeMillis() + 1000L * timeoutSeconds : Long.MAX_VALUE;
    m_Results = new Vector();
    m_Next = 0;
    Hashtable row = new Hashtable();
    for (int j = 0; classes.length > 0 && j < candidates[0].length; j++)
    {
      row.put(classes[0], candidates[0][j]);
      if (bind(classes, candidates, 1, row, deadline))
      {
        m_Results.addElement(new SearchResultObject(candidates[0][j]));
      }
    }
  }

  /** Whether some objects of the classes from i on, bound in the row, meet the qualification. */
  private boolean bind(String[] classes, LibraryObject[][] candidates, int i, Hashtable row, long deadline)
    throws IfsException
  {
    if (i == classes.length)
    {
      if (System.currentTimeMillis() > deadline)
      {
        throw new IfsException(TIMED_OUT, new Object[] { Integer.valueOf(m_Timeout) });
      }
      SearchQualification q = m_Specification.getSearchQualification();
      return q == null || q.isMetBy(row);
    }
    for (int j = 0; j < candidates[i].length; j++)
    {
      row.put(classes[i], candidates[i][j]);
      if (bind(classes, candidates, i + 1, row, deadline))
      {
        return true;
      }
    }
    return false;
  }

  /** The next result; IfsException 22000 when there is none. */
  public SearchResultObject next() throws IfsException
  {
    if (m_Next >= m_Results.size())
    {
      throw new IfsException(END_OF_RESULTS);
    }
    return (SearchResultObject) m_Results.elementAt(m_Next++);
  }

  public void close() throws IfsException
  {
    m_Results = new Vector();
    m_Next = 0;
  }

  public void dispose() throws IfsException
  {
    close();
  }
}
