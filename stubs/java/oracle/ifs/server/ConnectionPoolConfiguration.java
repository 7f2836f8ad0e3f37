// Stand-in for the platform's ConnectionPoolConfiguration: the least and most database
// connections a service's connection pool holds.
package oracle.ifs.server;

import java.io.Serializable;

public class ConnectionPoolConfiguration implements Serializable
{
  private final int m_MinimumSize;
  private final int m_MaximumSize;

  public ConnectionPoolConfiguration(int minimumSize, int maximumSize)
  {
    m_MinimumSize = minimumSize;
    m_MaximumSize = maximumSize;
  }

  public int getMaximumSize()
  {
    return m_MaximumSize;
  }

  public String toString()
  {
    return "minimum " + m_MinimumSize + ", maximum " + m_MaximumSize;
  }
}
