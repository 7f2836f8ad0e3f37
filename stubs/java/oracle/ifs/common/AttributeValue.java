// Stand-in for the platform's AttributeValue: a named, typed attribute value. Scalars are kept as
// String, Integer, Long, Double, Boolean or Date; a repository object as its id (Long), resolved
// through the session that reads it; an array as an Object[] of those. Serializable, so objects
// keep their attribute values serialized and values pass by value.
package oracle.ifs.common;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Date;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.DirectoryObject;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.SchemaObject;
import oracle.ifs.beans.SystemObject;

public class AttributeValue implements Serializable
{
  private static final long serialVersionUID = 1L;
  /** Error code of a value that does not convert to the type asked for. */
  public static final int CONVERSION_FAILED = 10103;

  private String m_Name;
  private final int m_DataType;
  private final Object m_Value;

  private AttributeValue(int dataType, Object value)
  {
    m_DataType = dataType;
    m_Value = value;
  }

  public static AttributeValue newAttributeValue(String value)
  {
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_STRING, value);
  }

  public static AttributeValue newAttributeValue(int value)
  {
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_INTEGER, Integer.valueOf(value));
  }

  public static AttributeValue newAttributeValue(long value)
  {
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_LONG, Long.valueOf(value));
  }

  public static AttributeValue newAttributeValue(double value)
  {
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_DOUBLE, Double.valueOf(value));
  }

  public static AttributeValue newAttributeValue(boolean value)
  {
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_BOOLEAN, Boolean.valueOf(value));
  }

  public static AttributeValue newAttributeValue(Date value)
  {
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_DATE, value);
  }

  /** A value of the data type holding the id (or for an array type the ids) as they are. */
  public static AttributeValue newAttributeValue(Long value, int dataType)
  {
    return new AttributeValue(dataType, value);
  }

  public static AttributeValue newAttributeValue(Long[] values, int dataType)
  {
    return new AttributeValue(dataType, values == null ? null : (Object[]) values.clone());
  }

  public static AttributeValue newAttributeValue(int[] values)
  {
    Object[] integers = new Object[values.length];
    for (int i = 0; i < integers.length; i++)
    {
      integers[i] = Integer.valueOf(values[i]);
    }
    return new AttributeValue(Attribute.ATTRIBUTEDATATYPE_INTEGER + Attribute.ATTRIBUTEDATATYPE_ARRAY, integers);
  }

  public static AttributeValue newAttributeValue(LibraryObject value)
  {
    return new AttributeValue(objectType(value == null ? PublicObject.class : value.getClass()),
        value == null ? null : value.getId());
  }

  public static AttributeValue newAttributeValue(LibraryObject[] values)
  {
    Object[] ids = new Object[values.length];
    for (int i = 0; i < ids.length; i++)
    {
      ids[i] = values[i] == null ? null : values[i].getId();
    }
    return new AttributeValue(objectType(values.getClass().getComponentType())
        + Attribute.ATTRIBUTEDATATYPE_ARRAY, ids);
  }

  /**
   * A value of the object's own type: a scalar, a LibraryObject, or an Object[] of either (as
   * getObject returns them); null gives a null string.
   */
  public static AttributeValue newAttributeValue(Object value)
  {
    if (value instanceof LibraryObject)
    {
      return newAttributeValue((LibraryObject) value);
    }
    if (!(value instanceof Object[]))
    {
      return new AttributeValue(scalarType(value), value);
    }
    Object[] values = (Object[]) ((Object[]) value).clone();
    Object first = values.length == 0 ? null : values[0];
    if (first instanceof LibraryObject)
    {
      for (int i = 0; i < values.length; i++)
      {
        values[i] = values[i] == null ? null : ((LibraryObject) values[i]).getId();
      }
      return new AttributeValue(objectType(first.getClass()) + Attribute.ATTRIBUTEDATATYPE_ARRAY, values);
    }
    return new AttributeValue(scalarType(first) + Attribute.ATTRIBUTEDATATYPE_ARRAY, values);
  }

  private static int scalarType(Object value)
  {
    return value instanceof Integer ? Attribute.ATTRIBUTEDATATYPE_INTEGER
      : value instanceof Long ? Attribute.ATTRIBUTEDATATYPE_LONG
      : value instanceof Double ? Attribute.ATTRIBUTEDATATYPE_DOUBLE
      : value instanceof Boolean ? Attribute.ATTRIBUTEDATATYPE_BOOLEAN
      : value instanceof Date ? Attribute.ATTRIBUTEDATATYPE_DATE
      : Attribute.ATTRIBUTEDATATYPE_STRING;
  }

  private static int objectType(Class c)
  {
    return DirectoryObject.class.isAssignableFrom(c) ? Attribute.ATTRIBUTEDATATYPE_DIRECTORYOBJECT
      : PublicObject.class.isAssignableFrom(c) ? Attribute.ATTRIBUTEDATATYPE_PUBLICOBJECT
      : SchemaObject.class.isAssignableFrom(c) ? Attribute.ATTRIBUTEDATATYPE_SCHEMAOBJECT
      : SystemObject.class.isAssignableFrom(c) ? Attribute.ATTRIBUTEDATATYPE_SYSTEMOBJECT
      : Attribute.ATTRIBUTEDATATYPE_PUBLICOBJECT;
  }

  /** A copy of the value under another name. */
  public static AttributeValue overrideName(String name, AttributeValue value)
  {
    AttributeValue copy = new AttributeValue(value.m_DataType, value.m_Value);
    copy.m_Name = name;
    return copy;
  }

  public String getName()
  {
    return m_Name;
  }

  public void setName(String name)
  {
    m_Name = name;
  }

  public int getDataType()
  {
    return m_DataType;
  }

  public boolean isArrayType()
  {
    return m_DataType > Attribute.ATTRIBUTEDATATYPE_ARRAY;
  }

  public boolean isNullValue()
  {
    return m_Value == null;
  }

  /** The number of elements: of an array, else 1 (0 for a null value). */
  public int getElementCount()
  {
    return m_Value instanceof Object[] ? ((Object[]) m_Value).length : m_Value == null ? 0 : 1;
  }

  private boolean isObjectType()
  {
    return Attribute.attributeDataTypeIsObjectType(m_DataType);
  }

  /** The value: a scalar, a repository object, or for an array type an Object[] of those. */
  public Object getObject(LibrarySession session) throws IfsException
  {
    if (!isArrayType())
    {
      return isObjectType() ? object(session, m_Value) : m_Value;
    }
    Object[] values = (Object[]) ((Object[]) m_Value).clone();
    for (int i = 0; isObjectType() && i < values.length; i++)
    {
      values[i] = object(session, values[i]);
    }
    return values;
  }

  private static LibraryObject object(LibrarySession session, Object id) throws IfsException
  {
    return id == null ? null : session.getLibraryObject((Long) id);
  }

  public String getString(LibrarySession session) throws IfsException
  {
    return m_Value == null ? null : toString();
  }

  public int getInteger(LibrarySession session) throws IfsException
  {
    return (int) toLong(m_Value);
  }

  public long getLong(LibrarySession session) throws IfsException
  {
    return toLong(m_Value);
  }

  /** The value as a Long (of an object type: the object's id); null for a null value. */
  public Long getLongObject(LibrarySession session) throws IfsException
  {
    return m_Value == null ? null : Long.valueOf(toLong(m_Value));
  }

  /** The values as Longs (of an object type: the objects' ids). */
  public Long[] getLongObjectArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    Long[] result = new Long[values.length];
    for (int i = 0; i < values.length; i++)
    {
      result[i] = values[i] == null ? null : Long.valueOf(toLong(values[i]));
    }
    return result;
  }

  public double getDouble(LibrarySession session) throws IfsException
  {
    return toDouble(m_Value);
  }

  public boolean getBoolean(LibrarySession session) throws IfsException
  {
    return toBoolean(m_Value);
  }

  /** The value (the element of a one-element array) as a Boolean; null for a null value. */
  public Boolean getBooleanObject(LibrarySession session) throws IfsException
  {
    Object value = scalar();
    return value == null ? null : Boolean.valueOf(toBoolean(value));
  }

  /** The value (the element of a one-element array) as an Integer; null for a null value. */
  public Integer getIntegerObject(LibrarySession session) throws IfsException
  {
    Object value = scalar();
    return value == null ? null : Integer.valueOf((int) toLong(value));
  }

  /** The value (the element of a one-element array) as a Double; null for a null value. */
  public Double getDoubleObject(LibrarySession session) throws IfsException
  {
    Object value = scalar();
    return value == null ? null : Double.valueOf(toDouble(value));
  }

  private Object scalar()
  {
    return m_Value instanceof Object[] && ((Object[]) m_Value).length == 1 ? ((Object[]) m_Value)[0] : m_Value;
  }

  public PublicObject getPublicObject(LibrarySession session) throws IfsException
  {
    return (PublicObject) getObject(session);
  }

  public DirectoryObject getDirectoryObject(LibrarySession session) throws IfsException
  {
    return (DirectoryObject) getObject(session);
  }

  public SchemaObject getSchemaObject(LibrarySession session) throws IfsException
  {
    return (SchemaObject) getObject(session);
  }

  public SystemObject getSystemObject(LibrarySession session) throws IfsException
  {
    return (SystemObject) getObject(session);
  }

  public PublicObject[] getPublicObjectArray(LibrarySession session) throws IfsException
  {
    return (PublicObject[]) objects(session, PublicObject.class);
  }

  public DirectoryObject[] getDirectoryObjectArray(LibrarySession session) throws IfsException
  {
    return (DirectoryObject[]) objects(session, DirectoryObject.class);
  }

  public SchemaObject[] getSchemaObjectArray(LibrarySession session) throws IfsException
  {
    return (SchemaObject[]) objects(session, SchemaObject.class);
  }

  public SystemObject[] getSystemObjectArray(LibrarySession session) throws IfsException
  {
    return (SystemObject[]) objects(session, SystemObject.class);
  }

  private Object objects(LibrarySession session, Class type) throws IfsException
  {
    Object[] values = array();
    Object result = Array.newInstance(type, values.length);
    for (int i = 0; i < values.length; i++)
    {
      Array.set(result, i, object(session, values[i]));
    }
    return result;
  }

  public String[] getStringArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    String[] result = new String[values.length];
    for (int i = 0; i < values.length; i++)
    {
      result[i] = values[i] == null ? null : values[i].toString();
    }
    return result;
  }

  public Date[] getDateArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    Date[] result = new Date[values.length];
    System.arraycopy(values, 0, result, 0, values.length);
    return result;
  }

  public int[] getIntegerArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    int[] result = new int[values.length];
    for (int i = 0; i < values.length; i++)
    {
      result[i] = (int) toLong(values[i]);
    }
    return result;
  }

  public long[] getLongArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    long[] result = new long[values.length];
    for (int i = 0; i < values.length; i++)
    {
      result[i] = toLong(values[i]);
    }
    return result;
  }

  public double[] getDoubleArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    double[] result = new double[values.length];
    for (int i = 0; i < values.length; i++)
    {
      result[i] = toDouble(values[i]);
    }
    return result;
  }

  public boolean[] getBooleanArray(LibrarySession session) throws IfsException
  {
    Object[] values = array();
    boolean[] result = new boolean[values.length];
    for (int i = 0; i < values.length; i++)
    {
      result[i] = toBoolean(values[i]);
    }
    return result;
  }

  private Object[] array() throws IfsException
  {
    if (m_Value == null)
    {
      return new Object[0];
    }
    return isArrayType() ? (Object[]) m_Value : new Object[] { m_Value };
  }

  private long toLong(Object value) throws IfsException
  {
    try
    {
      return value instanceof Number ? ((Number) value).longValue()
        : Long.parseLong(((String) value).trim());
    }
    catch (RuntimeException e)
    {
      throw conversionFailed(value);
    }
  }

  private double toDouble(Object value) throws IfsException
  {
    try
    {
      return value instanceof Number ? ((Number) value).doubleValue()
        : Double.parseDouble(((String) value).trim());
    }
    catch (RuntimeException e)
    {
      throw conversionFailed(value);
    }
  }

  private boolean toBoolean(Object value) throws IfsException
  {
    if (value instanceof Boolean)
    {
      return ((Boolean) value).booleanValue();
    }
    String s = value instanceof String ? ((String) value).trim() : "";
    if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
    {
      return Boolean.valueOf(s).booleanValue();
    }
    throw conversionFailed(value);
  }

  private IfsException conversionFailed(Object value)
  {
    return new IfsException(CONVERSION_FAILED, new Object[] { m_Name, value });
  }

  /** The bare value, e.g. "42"; an array as its elements separated by commas. */
  public String toString()
  {
    if (m_Value instanceof Object[])
    {
      StringBuffer sb = new StringBuffer();
      Object[] values = (Object[]) m_Value;
      for (int i = 0; i < values.length; i++)
      {
        sb.append(i == 0 ? "" : ",").append(values[i]);
      }
      return sb.toString();
    }
    return String.valueOf(m_Value);
  }
}
