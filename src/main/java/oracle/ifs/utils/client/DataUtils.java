package oracle.ifs.utils.client;

import java.util.Vector;

/**
 * Conversions of the client helpers' collections.
 */
public class DataUtils
{
  /**
   * The elements of the vector, in order, as an array.
   */
  public static Object[] getArrayFromVector(Vector v)
  {
    return v.toArray();
  }
}
