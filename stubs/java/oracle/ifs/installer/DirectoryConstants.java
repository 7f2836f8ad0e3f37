// Stand-in for the installer's DirectoryConstants: the directories of the installation by name,
// used as {name} symbols in the tasks of an upgrade file. The stand-in knows one: ifs.home, the
// installation's home, from the system property of that name, else the working directory.
package oracle.ifs.installer;

import java.util.Properties;

public class DirectoryConstants extends Properties
{
  private static DirectoryConstants s_Instance = null;

  public static synchronized DirectoryConstants getInstance()
  {
    if (s_Instance == null)
    {
      s_Instance = new DirectoryConstants();
      s_Instance.setProperty("ifs.home", System.getProperty("ifs.home", System.getProperty("user.dir")));
    }
    return s_Instance;
  }
}
