// Stand-in for the platform's CachePerformance: the lookups in a service's object cache and how
// many of them the cache answered.
package oracle.ifs.common;

import java.io.Serializable;

public class CachePerformance implements Serializable
{
  private final long m_Requests;
  private final long m_Hits;

  public CachePerformance(long requests, long hits)
  {
    m_Requests = requests;
    m_Hits = hits;
  }

  public String toString()
  {
    return m_Requests + " requests, " + m_Hits + " hits";
  }
}
