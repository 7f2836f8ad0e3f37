// Stand-in for the platform's UncachedSelectorCollection: the objects a Selector finds, read
// afresh at each call, as an array of the named bean class, or one of them by its key attribute
// (ignoring case; IfsException 12200 when none has the name).
package oracle.ifs.common;

import java.lang.reflect.Array;

import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.Selector;

public class UncachedSelectorCollection
{
  private final Selector m_Selector;
  private final String m_KeyAttribute;
  private final String m_BeanClassName;

  public UncachedSelectorCollection(Selector selector, String keyAttribute, String beanClassName, int options)
  {
    m_Selector = selector;
    m_KeyAttribute = keyAttribute;
    m_BeanClassName = beanClassName;
  }

  /** The objects found, in an array of the bean class; null when there are none. */
  public Object getItems() throws IfsException
  {
    LibraryObject[] items = m_Selector.getItems();
    if (items == null)
    {
      return null;
    }
    try
    {
      Object[] result = (Object[]) Array.newInstance(Class.forName(m_BeanClassName), items.length);
      System.arraycopy(items, 0, result, 0, items.length);
      return result;
    }
    catch (ClassNotFoundException e)
    {
      throw new IfsException(Collection.ITEM_NOT_FOUND, new Object[] { m_BeanClassName }, e);
    }
  }

  public Object getItems(String name) throws IfsException
  {
    LibraryObject[] items = m_Selector.getItems();
    return new Collection(items == null ? new LibraryObject[0] : items, m_KeyAttribute.toUpperCase()).getItems(name);
  }
}
