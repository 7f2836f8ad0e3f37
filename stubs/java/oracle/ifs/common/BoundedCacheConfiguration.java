// Stand-in for the platform's BoundedCacheConfiguration: the capacity (number of objects) of a
// service's object cache.
package oracle.ifs.common;

import java.io.Serializable;

public class BoundedCacheConfiguration implements Serializable
{
  private final int m_Capacity;

  public BoundedCacheConfiguration(int capacity)
  {
    m_Capacity = capacity;
  }

  public int getCapacity()
  {
    return m_Capacity;
  }

  public String toString()
  {
    return "capacity " + m_Capacity;
  }
}
