// Stand-in for the platform's ConnectOptions: options of a new session.
package oracle.ifs.common;

import java.io.Serializable;
import java.util.Locale;

public class ConnectOptions implements Serializable
{
  private boolean m_ForSchemaUpgrade = false;
  private Locale m_Locale = null;
  private String m_ApplicationName = null;

  public ConnectOptions()
  {
  }

  public void setForSchemaUpgrade(boolean forSchemaUpgrade)
  {
    m_ForSchemaUpgrade = forSchemaUpgrade;
  }

  public boolean isForSchemaUpgrade()
  {
    return m_ForSchemaUpgrade;
  }

  /** The session's locale; null: the service's default. */
  public void setLocale(Locale locale)
  {
    m_Locale = locale;
  }

  public Locale getLocale()
  {
    return m_Locale;
  }

  public void setApplicationName(String applicationName)
  {
    m_ApplicationName = applicationName;
  }

  public String getApplicationName()
  {
    return m_ApplicationName;
  }
}
