// Stand-in for the platform's ConnectOptions: options of a new session.
package oracle.ifs.common;

import java.io.Serializable;

public class ConnectOptions implements Serializable
{
  private boolean m_ForSchemaUpgrade = false;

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
}
