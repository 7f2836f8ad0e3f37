// Stand-in for the platform's S_LibraryObjectDefinition: the server's definition of an object, its
// id and attribute values (by upper-case name), plus system options that steer how the server
// handles the definition and are not attributes of the object. Serializable: export sets keep it.
package oracle.ifs.server;

import java.io.Serializable;
import java.util.Hashtable;

import oracle.ifs.common.AttributeValue;

public class S_LibraryObjectDefinition implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Long m_Id;
  private final Hashtable m_Attributes = new Hashtable();
  private Hashtable m_SystemOptions = new Hashtable();

  /** A definition of the object with the id and the attribute values (each named). */
  public S_LibraryObjectDefinition(Long id, AttributeValue[] attributes)
  {
    m_Id = id;
    for (int i = 0; attributes != null && i < attributes.length; i++)
    {
      setSystemSetAttribute(attributes[i]);
    }
  }

  public Long getId()
  {
    return m_Id;
  }

  public void setId(Long id)
  {
    m_Id = id;
  }

  public AttributeValue[] getAttributes()
  {
    return (AttributeValue[]) m_Attributes.values().toArray(new AttributeValue[0]);
  }

  /** The value of the attribute; null when the definition has none. */
  public AttributeValue getAttribute(String name)
  {
    return (AttributeValue) m_Attributes.get(name.toUpperCase());
  }

  /** Sets the value, replacing the attribute of the same name. */
  public void setSystemSetAttribute(AttributeValue value)
  {
    m_Attributes.put(value.getName().toUpperCase(), value);
  }

  /** The system options; null once removed. */
  public Hashtable getSystemOptions()
  {
    return m_SystemOptions;
  }

  public void setSystemOption(String name, Object value)
  {
    m_SystemOptions.put(name, value);
  }

  public void removeSystemOptionsHashtable()
  {
    m_SystemOptions = null;
  }
}
