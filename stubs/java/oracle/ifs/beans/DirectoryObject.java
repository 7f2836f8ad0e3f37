// Stand-in for the platform's DirectoryObject: a user or group of the repository's directory.
package oracle.ifs.beans;

import java.util.Arrays;
import java.util.Vector;

import oracle.ifs.common.IfsException;

public class DirectoryObject extends PublicObject
{
  /** The groups having this object among their members. */
  public DirectoryGroup[] getDirectAncestors() throws IfsException
  {
    LibraryObject[] groups = m_Session.selectClass("DIRECTORYGROUP");
    Vector found = new Vector();
    for (int i = 0; i < groups.length; i++)
    {
      if (Arrays.asList(groups[i].getAttributeByUpperCaseName("MEMBERS").getLongObjectArray(m_Session))
          .contains(m_Id))
      {
        found.addElement(groups[i]);
      }
    }
    return (DirectoryGroup[]) found.toArray(new DirectoryGroup[0]);
  }

  /** The groups having this object among their members, directly or through other groups. */
  public DirectoryGroup[] getAllAncestors() throws IfsException
  {
    Vector all = new Vector();
    Vector ids = new Vector();
    for (int i = -1; i < all.size(); i++)
    {
      DirectoryGroup[] groups = (i < 0 ? this : (DirectoryObject) all.elementAt(i)).getDirectAncestors();
      for (int j = 0; j < groups.length; j++)
      {
        if (!ids.contains(groups[j].getId()))
        {
          ids.addElement(groups[j].getId());
          all.addElement(groups[j]);
        }
      }
    }
    return (DirectoryGroup[]) all.toArray(new DirectoryGroup[0]);
  }
}
