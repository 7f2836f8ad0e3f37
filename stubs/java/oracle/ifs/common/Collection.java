// Stand-in for the platform's Collection: the objects of one kind (system ACLs, formats by
// extension, media, users, ...) that a session hands out, looked up by their key attribute
// (ignoring case).
package oracle.ifs.common;

import java.util.Vector;

import oracle.ifs.beans.LibraryObject;

public class Collection
{
  /** Error code of a name that no item of the collection has. */
  public static final int ITEM_NOT_FOUND = 12200;

  private final LibraryObject[] m_Items;
  private final String m_KeyAttribute;

  /** The items and the upper-case name of the attribute that keys them. */
  public Collection(LibraryObject[] items, String keyAttribute)
  {
    m_Items = items;
    m_KeyAttribute = keyAttribute;
  }

  /** The item whose key is the name; IfsException 12200 when there is none. */
  public Object getItems(String name) throws IfsException
  {
    for (int i = 0; i < m_Items.length; i++)
    {
      String key = m_Items[i].getAttributeByUpperCaseName(m_KeyAttribute).getString(null);
      if (key != null && key.equalsIgnoreCase(name))
      {
        return m_Items[i];
      }
    }
    throw new IfsException(ITEM_NOT_FOUND, new Object[] { name });
  }

  /** The item whose key is the upper-case name; IfsException 12200 when there is none. */
  public Object getItemByUpperCaseName(String name) throws IfsException
  {
    return getItems(name);
  }

  public Object[] getItems()
  {
    return (Object[]) m_Items.clone();
  }

  public Object getItems(int index)
  {
    return m_Items[index];
  }

  public int getItemCount()
  {
    return m_Items.length;
  }

  public Vector getItemsVector()
  {
    Vector v = new Vector();
    for (int i = 0; i < m_Items.length; i++)
    {
      v.addElement(m_Items[i]);
    }
    return v;
  }
}
