// Stand-in for the platform's LibraryObjectDefinition: the attribute values (and class) of an
// object to create, or of a change to an object.
package oracle.ifs.beans;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class LibraryObjectDefinition
{
  LibrarySession m_Session;
  private final String m_DefaultClassname;
  private ClassObject m_ClassObject = null;
  private final Hashtable m_Attributes = new Hashtable();

  /** A definition of an object of the class; the session may be null. */
  LibraryObjectDefinition(String defaultClassname, LibrarySession session)
  {
    m_DefaultClassname = defaultClassname;
    m_Session = session;
  }

  public void setClassObject(ClassObject classObject)
  {
    m_ClassObject = classObject;
  }

  /** The class of the object to create; null leaves an existing object's class. */
  String getClassname() throws IfsException
  {
    return m_ClassObject != null ? m_ClassObject.getName() : m_DefaultClassname;
  }

  public void setName(String name)
  {
    setAttributeByUpperCaseName("NAME", AttributeValue.newAttributeValue(name));
  }

  public void setAttribute(String name, AttributeValue value)
  {
    setAttributeByUpperCaseName(name.toUpperCase(), value);
  }

  /** Sets the attribute named by the value. */
  public void setAttribute(AttributeValue value)
  {
    setAttribute(value.getName(), value);
  }

  public void setAttributeByUpperCaseName(String name, AttributeValue value)
  {
    m_Attributes.put(name, value);
  }

  public AttributeValue getAttribute(String name)
  {
    return (AttributeValue) m_Attributes.get(name.toUpperCase());
  }

  /** Puts the definition into the object before it is stored. */
  void applyTo(LibraryObject lo) throws IfsException
  {
    for (Enumeration e = m_Attributes.keys(); e.hasMoreElements();)
    {
      String name = (String) e.nextElement();
      lo.put(name, (AttributeValue) m_Attributes.get(name));
    }
  }

  /** Completes the object after it is stored (e.g. files it in a folder). */
  void finish(LibraryObject lo) throws IfsException
  {
  }
}
