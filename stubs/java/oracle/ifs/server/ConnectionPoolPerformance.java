// Stand-in for the platform's ConnectionPoolPerformance: the connections of a service's pool in
// use now, and how many were handed out since the statistics were last reset.
package oracle.ifs.server;

import java.io.Serializable;

public class ConnectionPoolPerformance implements Serializable
{
  private final int m_Allocated;
  private final long m_Allocations;

  public ConnectionPoolPerformance(int allocated, long allocations)
  {
    m_Allocated = allocated;
    m_Allocations = allocations;
  }

  public String toString()
  {
    return m_Allocated + " in use, " + m_Allocations + " allocations";
  }
}
