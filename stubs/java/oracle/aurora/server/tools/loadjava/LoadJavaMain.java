// Stand-in for the database's loadjava tool, which loads Java classes, sources and resources into
// the database. It loads nothing: it checks its arguments (-u user/password@database, then the
// files, each of which must be readable) and connects as the user to the database
// (jdbc:oracle:oci8:@database, with -thin jdbc:oracle:thin:@database). Exit code 0 when all is
// well, 1 with the reason on standard error otherwise.
package oracle.aurora.server.tools.loadjava;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadJavaMain
{
  /** Options followed by a value. */
  private static final List<String> VALUED = Arrays.asList("-u", "-user", "-grant", "-schema", "-encoding", "-resolver");

  public static void main(String[] args)
  {
    try
    {
      String login = null;
      String prefix = "jdbc:oracle:oci8:@";
      List<String> files = new ArrayList<>();
      for (int i = 0; i < args.length; i++)
      {
        if (VALUED.contains(args[i]) && i + 1 == args.length)
        {
          throw new IllegalArgumentException("missing value of " + args[i]);
        }
        if (args[i].equals("-u") || args[i].equals("-user"))
        {
          login = args[++i];
        }
        else if (VALUED.contains(args[i]))
        {
          i++;
        }
        else if (args[i].equals("-thin"))
        {
          prefix = "jdbc:oracle:thin:@";
        }
        else if (!args[i].startsWith("-"))
        {
          files.add(args[i]);
        }
      }
      int slash = login == null ? -1 : login.indexOf('/');
      int at = login == null ? -1 : login.indexOf('@', slash + 1);
      if (slash < 1)
      {
        throw new IllegalArgumentException("-u user/password@database expected");
      }
      if (files.isEmpty())
      {
        throw new IllegalArgumentException("no file to load");
      }
      for (String f : files)
      {
        if (!new File(f).canRead())
        {
          throw new IllegalArgumentException("cannot read " + f);
        }
      }
      Class.forName("oracle.jdbc.driver.OracleDriver");
      String url = prefix + (at < 0 ? "" : login.substring(at + 1));
      try (Connection con = DriverManager.getConnection(url, login.substring(0, slash),
                                                        login.substring(slash + 1, at < 0 ? login.length() : at)))
      {
        System.out.println("checked " + files.size() + " file(s) for " + url + "; nothing loaded");
      }
    }
    catch (Exception e)
    {
      System.err.println("loadjava: " + e.getMessage());
      System.exit(1);
    }
  }
}
