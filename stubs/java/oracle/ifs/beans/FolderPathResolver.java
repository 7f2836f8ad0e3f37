// Stand-in for the platform's FolderPathResolver: resolves folder paths from a current folder
// (at first the root folder).
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class FolderPathResolver
{
  private final LibrarySession m_Session;
  private Folder m_Current = null;

  public FolderPathResolver(LibrarySession session)
  {
    m_Session = session;
  }

  public void setRootFolder() throws IfsException
  {
    m_Current = m_Session.getRootFolder();
  }

  public void setRelativePath(String path) throws IfsException
  {
    m_Current = (Folder) getCurrentDirectory().findPublicObjectByPath(path);
  }

  public Folder getCurrentDirectory() throws IfsException
  {
    if (m_Current == null)
    {
      setRootFolder();
    }
    return m_Current;
  }

  /** The object at the path; IfsException 30619 when there is none. */
  public PublicObject findPublicObjectByPath(String path) throws IfsException
  {
    return getCurrentDirectory().findPublicObjectByPath(path);
  }
}
