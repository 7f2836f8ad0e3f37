// Stand-in for the platform's UserManager (administration kit): manages the users of a session's
// repository. Here it only deletes them.
package oracle.ifs.adk.user;

import java.util.Hashtable;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;

public class UserManager
{
  private final LibrarySession m_Session;

  public UserManager(LibrarySession session)
  {
    m_Session = session;
  }

  /**
   * Deletes the user, its folder relationships and its password; what other objects held of it
   * (owner and the like) goes to the session's user. The options are not used here.
   */
  public void deleteUser(String name, Hashtable options) throws IfsException
  {
    ((DirectoryUser) m_Session.getDirectoryUserCollection().getItems(name)).free();
  }
}
