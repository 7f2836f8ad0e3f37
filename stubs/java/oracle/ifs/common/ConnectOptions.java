// Stand-in for the platform's ConnectOptions: options of a new session. The stand-in's sessions
// take none of them into account.
package oracle.ifs.common;

import java.io.Serializable;
import java.util.Locale;

public class ConnectOptions implements Serializable
{
  public ConnectOptions()
  {
  }

  public void setForSchemaUpgrade(boolean forSchemaUpgrade)
  {
  }

  public void setLocale(Locale locale)
  {
  }

  public void setApplicationName(String applicationName)
  {
  }
}
