// Stand-in for the platform's AccessLevel: a set of permissions as bits of a long. The stand-in's
// bits: 1 discover, 2 read content, 4 update, 8 add and remove items, 16 delete.
package oracle.ifs.common;

import java.io.Serializable;

public class AccessLevel implements Serializable
{
  private final long m_Level;

  public AccessLevel(long level)
  {
    m_Level = level;
  }

  public long toLong()
  {
    return m_Level;
  }
}
