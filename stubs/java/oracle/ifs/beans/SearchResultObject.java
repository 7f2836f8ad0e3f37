// Stand-in for the platform's search result: one object found by a Search.
package oracle.ifs.beans;

public class SearchResultObject
{
  private final LibraryObject m_Object;

  SearchResultObject(LibraryObject object)
  {
    m_Object = object;
  }

  public LibraryObject getLibraryObject()
  {
    return m_Object;
  }
}
