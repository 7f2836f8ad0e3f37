// Stand-in for the platform's IfsFileSystem: file-system operations on a repository session,
// either handed in or opened from a user, password, service and schema password (the service is
// started in this process when it is not running yet).
package oracle.ifs.adk.filesystem;

import oracle.ifs.beans.Folder;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.IfsException;

public class IfsFileSystem implements FileSystem
{
  /** Error code of a rename to a name that a folder holding the object has already. */
  public static final int NAME_EXISTS = 68005;

  private final LibrarySession m_Session;

  public IfsFileSystem(LibrarySession session)
  {
    m_Session = session;
  }

  public IfsFileSystem(String user, String password, String service, String schemaPassword)
    throws IfsException
  {
    LibraryService ls = LibraryService.isServiceStarted(service)
      ? LibraryService.findService(service) : LibraryService.startService(service, schemaPassword);
    m_Session = ls.connect(new CleartextCredential(user, password), new ConnectOptions());
  }

  public LibrarySession getLibrarySession()
  {
    return m_Session;
  }

  public PublicObject findPublicObjectByPath(String path) throws IfsException
  {
    return m_Session.getRootFolder().findPublicObjectByPath(path);
  }

  /** Renames the object; IfsException 68005 when another item of a folder holding it has the name. */
  public void rename(PublicObject po, String newName) throws IfsException
  {
    Folder[] folders = po.getFolderReferences();
    for (int i = 0; i < folders.length; i++)
    {
      if (folders[i].checkExistenceOfPublicObjectByPath(newName)
          && !folders[i].findPublicObjectByPath(newName).equals(po))
      {
        throw new IfsException(NAME_EXISTS, new Object[] { newName, folders[i].getName() });
      }
    }
    po.setAttribute("NAME", AttributeValue.newAttributeValue(newName));
  }
}
