// Stand-in for the platform's Versions: the version of the installed client libraries (beans)
// and server, as text and as a number (major * 1000000 + minor * 10000), and the arithmetic of
// version strings: dot-separated numbers such as 1.0.2.0.53, component 1 the leftmost.
package oracle.ifs.release;

import java.util.Arrays;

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

  /**
   * The number of a version of at most four components a.b.c.d, missing ones 0: a * 1000000 +
   * b * 10000 + c * 100 + d, so that a later version has a greater number; -1 when the string is
   * no such version (null, more than four components, not numbers, b, c or d above 99).
   */
  public static long versionStringToLong(String version)
  {
    String[] c = components(version);
    if (c == null || c.length > 4)
    {
      return -1;
    }
    long number = 0;
    for (int i = 0; i < 4; i++)
    {
      int value = i < c.length ? number(c[i]) : 0;
      if (value < 0 || (i > 0 && value > 99))
      {
        return -1;
      }
      number = number * 100 + value;
    }
    return number;
  }

  /** The first count components of the version (all when it has no more); null for null. */
  public static String getSignificantVersion(String version, int count)
  {
    String[] c = components(version);
    return c == null || c.length <= count ? version : String.join(".", Arrays.copyOf(c, count));
  }

  /** The value of the component (1 the leftmost); 0 when the version has none there. */
  public static int getComponentValue(String version, int index)
  {
    String[] c = components(version);
    return c == null || index < 1 || index > c.length ? 0 : Math.max(number(c[index - 1]), 0);
  }

  /** The version with the component (1 the leftmost) set to value; missing ones before it 0. */
  public static String setComponentValue(String version, int index, int value)
  {
    String[] c = version == null ? new String[0] : components(version);
    String[] result = Arrays.copyOf(c, Math.max(index, c.length));
    for (int i = 0; i < result.length; i++)
    {
      result[i] = i == index - 1 ? String.valueOf(value) : result[i] == null ? "0" : result[i];
    }
    return String.join(".", result);
  }

  private static String[] components(String version)
  {
    return version == null ? null : version.trim().split("\\.", -1);
  }

  /** The number a component spells; -1 when it is none. */
  private static int number(String component)
  {
    return component.matches("\\d{1,9}") ? Integer.parseInt(component) : -1;
  }
}
