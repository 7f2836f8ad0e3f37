// Stand-in for the platform's Versions: the version of the installed client libraries (beans)
// and server, as text and as a number (major * 1000000 + minor * 10000).
package oracle.ifs.release;

public class Versions
{
  private static final String VERSION = "1.0";

  public static String getBeansVersionString()
  {
    return VERSION;
  }

  public static long getBeansVersionNumber()
  {
    return 1000000L;
  }

  public static String getServerVersionString()
  {
    return VERSION;
  }

  public static long getServerVersionNumber()
  {
    return 1000000L;
  }
}
