// Stand-in for the platform's FileSystem: a repository seen as a tree of folders reached by path.
package oracle.ifs.adk.filesystem;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.IfsException;

public interface FileSystem
{
  LibrarySession getLibrarySession() throws IfsException;

  /** The object at the absolute path; IfsException 30619 when there is none. */
  PublicObject findPublicObjectByPath(String path) throws IfsException;
}
