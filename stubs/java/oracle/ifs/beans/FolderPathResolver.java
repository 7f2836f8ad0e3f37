// Stand-in for the platform's FolderPathResolver: resolves folder paths from a current folder
// (at first the root folder), and filters folder items by name patterns with wildcards.
package oracle.ifs.beans;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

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

  /** Makes the session user's home folder the current folder. */
  public void setHomeFolder() throws IfsException
  {
    m_Current = m_Session.getPrimaryUserProfile().getHomeFolder();
  }

  /** The object at the path, "." and ".." taken first; IfsException 30619 when there is none. */
  public PublicObject findPublicObjectByPath(String path) throws IfsException
  {
    String delimiter = m_Session.getFolderPathDelimiter();
    Vector names = new Vector();
    for (StringTokenizer st = new StringTokenizer(path, delimiter); st.hasMoreTokens();)
    {
      String name = st.nextToken();
      if (name.equals("..") && !names.isEmpty() && !names.lastElement().equals(".."))
      {
        names.removeElementAt(names.size() - 1);
      }
      else if (!name.equals("."))
      {
        names.addElement(name);
      }
    }
    return getCurrentDirectory().findPublicObjectByPath(
        (path.startsWith(delimiter) ? delimiter : "") + String.join(delimiter, names));
  }

  /** True when the path holds a wildcard: "*" (any characters) or "?" (one character). */
  public static boolean containsWildcard(String path)
  {
    return path.indexOf('*') >= 0 || path.indexOf('?') >= 0;
  }

  /** The objects whose names match the pattern (wildcards "*" and "?", ignoring case). */
  public static PublicObject[] filterItems(PublicObject[] items, String pattern) throws IfsException
  {
    StringBuffer regex = new StringBuffer();
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    }
    Pattern p = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    Vector found = new Vector();
    for (int i = 0; i < items.length; i++)
    {
      if (p.matcher(items[i].getName()).matches())
      {
        found.addElement(items[i]);
      }
    }
    return (PublicObject[]) found.toArray(new PublicObject[0]);
  }
}
