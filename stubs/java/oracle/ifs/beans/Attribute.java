// Stand-in for the platform's Attribute: an attribute of a class object, with its data type.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class Attribute extends SchemaObject
{
  public static final int ATTRIBUTEDATATYPE_DATE = 1;
  public static final int ATTRIBUTEDATATYPE_STRING = 2;
  public static final int ATTRIBUTEDATATYPE_DOUBLE = 3;
  public static final int ATTRIBUTEDATATYPE_INTEGER = 4;
  public static final int ATTRIBUTEDATATYPE_BOOLEAN = 5;
  public static final int ATTRIBUTEDATATYPE_DIRECTORYOBJECT = 7;
  public static final int ATTRIBUTEDATATYPE_LONG = 8;
  public static final int ATTRIBUTEDATATYPE_SCHEMAOBJECT = 9;
  public static final int ATTRIBUTEDATATYPE_SYSTEMOBJECT = 10;
  public static final int ATTRIBUTEDATATYPE_PUBLICOBJECT = 11;
  /** An array type is its element type plus this. */
  public static final int ATTRIBUTEDATATYPE_ARRAY = 14;

  private static final String[] LABELS = { null, "DATE", "STRING", "DOUBLE", "INTEGER", "BOOLEAN", null,
    "DIRECTORYOBJECT", "LONG", "SCHEMAOBJECT", "SYSTEMOBJECT", "PUBLICOBJECT" };

  /** The type's name, e.g. "STRING", or "STRING ARRAY" for an array type. */
  public static String toDataTypeLabel(int dataType)
  {
    boolean array = dataType > ATTRIBUTEDATATYPE_ARRAY;
    int t = array ? dataType - ATTRIBUTEDATATYPE_ARRAY : dataType;
    String label = t > 0 && t < LABELS.length && LABELS[t] != null ? LABELS[t] : "TYPE " + t;
    return array ? label + " ARRAY" : label;
  }

  public static boolean attributeDataTypeIsObjectType(int dataType)
  {
    int t = dataType > ATTRIBUTEDATATYPE_ARRAY ? dataType - ATTRIBUTEDATATYPE_ARRAY : dataType;
    return t == ATTRIBUTEDATATYPE_DIRECTORYOBJECT || t >= ATTRIBUTEDATATYPE_SCHEMAOBJECT;
  }

  public int getDataType() throws IfsException
  {
    return getAttributeByUpperCaseName("DATATYPE").getInteger(m_Session);
  }
}
