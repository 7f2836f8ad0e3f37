// Stand-in for the platform's LibraryObject: base of every repository object. An object has an
// id, a class name and a map of attribute values (upper-case attribute names); its session reads
// it from the database and writes it back on every change.
package oracle.ifs.beans;

import java.util.Hashtable;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class LibraryObject
{
  LibrarySession m_Session;
  Long m_Id;
  String m_Classname;
  Hashtable m_Attributes;
  boolean m_Stored;

  LibraryObject()
  {
  }

  public Long getId()
  {
    return m_Id;
  }

  public LibrarySession getSession()
  {
    return m_Session;
  }

  public String getClassname()
  {
    return m_Classname;
  }

  public ClassObject getClassObject() throws IfsException
  {
    return (ClassObject) m_Session.getClassObjectCollection().getItems(m_Classname);
  }

  public String getName() throws IfsException
  {
    return getAttributeByUpperCaseName("NAME").getString(m_Session);
  }

  public AttributeValue getAttribute(String name) throws IfsException
  {
    return getAttributeByUpperCaseName(name.toUpperCase());
  }

  /** The value of the attribute; a null value when the object has none. */
  public AttributeValue getAttributeByUpperCaseName(String name) throws IfsException
  {
    AttributeValue value = (AttributeValue) m_Attributes.get(name);
    if (value == null && name.equals("UNIQUENAME"))
    {
      // An object's unique name is its name here
      return getAttributeByUpperCaseName("NAME");
    }
    if (value == null)
    {
      value = AttributeValue.newAttributeValue((String) null);
      value.setName(name);
    }
    return value;
  }

  public void setAttribute(String name, AttributeValue value) throws IfsException
  {
    m_Session.work(() -> {
      put(name.toUpperCase(), value);
      m_Session.store(this);
      return null;
    });
  }

  /** Applies the definition's attributes (and what the definition adds) to this object. */
  public void update(LibraryObjectDefinition def) throws IfsException
  {
    m_Session.work(() -> {
      def.applyTo(this);
      m_Session.store(this);
      def.finish(this);
      return null;
    });
  }

  /** Deletes the object, its folder relationships and what only it uses. */
  public void free() throws IfsException
  {
    m_Session.work(() -> {
      freeing();
      m_Session.delete(this);
      return null;
    });
  }

  /** Runs a server method on this object: those of the folder index (see FolderIndex). */
  public Object invokeServerMethod(String method, Object argument) throws IfsException
  {
    return FolderIndex.invoke(m_Session, this, method, argument);
  }

  /** The same repository object. */
  public boolean equals(LibraryObject other) throws IfsException
  {
    return other != null && m_Id.equals(other.m_Id);
  }

  /** Called before the object is deleted: subclasses free what depends on it. */
  void freeing() throws IfsException
  {
    LibraryObject[] relationships = m_Session.select(
        "o.CLASSNAME = ? AND (o.LEFTOBJECT = ? OR o.RIGHTOBJECT = ?)",
        new Object[] { "FOLDERPATHRELATIONSHIP", m_Id, m_Id });
    for (int i = 0; i < relationships.length; i++)
    {
      m_Session.delete(relationships[i]);
    }
  }

  /** Called on a copy of this object before it is stored: subclasses copy what it owns. */
  void copied(LibraryObject copy) throws IfsException
  {
  }

  void put(String upperCaseName, AttributeValue value)
  {
    if (value == null)
    {
      m_Attributes.remove(upperCaseName);
    }
    else
    {
      if (value.getName() == null)
      {
        value.setName(upperCaseName);
      }
      m_Attributes.put(upperCaseName, value);
    }
  }

  /** The object an attribute refers to; null when unset. */
  LibraryObject ref(String upperCaseName) throws IfsException
  {
    return (LibraryObject) getAttributeByUpperCaseName(upperCaseName).getObject(m_Session);
  }
}
