// Stand-in for the platform's Folder: a public object holding others, each by a
// FolderPathRelationship; paths are names joined by the session's delimiter ("/").
package oracle.ifs.beans;

import java.util.StringTokenizer;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

public class Folder extends PublicObject
{
  /** The object at the path, relative to this folder unless it starts with the delimiter. */
  public PublicObject findPublicObjectByPath(String path) throws IfsException
  {
    String delimiter = m_Session.getFolderPathDelimiter();
    PublicObject current = path.startsWith(delimiter) ? m_Session.getRootFolder() : this;
    for (StringTokenizer st = new StringTokenizer(path, delimiter); st.hasMoreTokens();)
    {
      LibraryObject[] found = current instanceof Folder
        ? ((Folder) current).items("o.NAME = ?", st.nextToken()) : new LibraryObject[0];
      if (found.length == 0)
      {
        throw new IfsException(LibraryService.PATH_NOT_FOUND, new Object[] { path });
      }
      current = (PublicObject) found[0];
    }
    return current;
  }

  public boolean checkExistenceOfPublicObjectByPath(String path) throws IfsException
  {
    try
    {
      findPublicObjectByPath(path);
      return true;
    }
    catch (IfsException e)
    {
      if (e.containsErrorCode(LibraryService.PATH_NOT_FOUND))
      {
        return false;
      }
      throw e;
    }
  }

  /** Whether folders have subfolders is looked up when asked here, so there is nothing to prepare. */
  public static void initializeSubfolderIndication(LibrarySession session) throws IfsException
  {
  }

  public PublicObject[] getItems() throws IfsException
  {
    LibraryObject[] items = items(null, null);
    PublicObject[] result = new PublicObject[items.length];
    System.arraycopy(items, 0, result, 0, items.length);
    return result;
  }

  private LibraryObject[] items(String condition, String value) throws IfsException
  {
    return m_Session.select("o.ID IN (SELECT r.RIGHTOBJECT FROM IFS_OBJECTS r"
        + " WHERE r.CLASSNAME = ? AND r.LEFTOBJECT = ?)" + (condition == null ? "" : " AND " + condition),
        condition == null ? new Object[] { "FOLDERPATHRELATIONSHIP", m_Id }
                          : new Object[] { "FOLDERPATHRELATIONSHIP", m_Id, value });
  }

  /** Files the object here; IfsException 32614 when an item of that name is here already. */
  public void addItem(PublicObject po) throws IfsException
  {
    m_Session.work(() -> {
      if (items("o.NAME = ?", po.getName()).length > 0)
      {
        throw new IfsException(LibraryService.NAME_EXISTS, new Object[] { po.getName(), getName() });
      }
      LibraryObjectDefinition def = new LibraryObjectDefinition("FOLDERPATHRELATIONSHIP", m_Session);
      def.setAttribute("LEFTOBJECT", AttributeValue.newAttributeValue(this));
      def.setAttribute("RIGHTOBJECT", AttributeValue.newAttributeValue(po));
      return m_Session.create(def);
    });
  }

  /** The folder's items are exported with it, through its folder relationships. */
  void exporting(S_ExportedLibraryObjectDefinition def) throws IfsException
  {
    LibraryObject[] relationships = m_Session.select("o.CLASSNAME = ? AND o.LEFTOBJECT = ?",
                                                     new Object[] { "FOLDERPATHRELATIONSHIP", m_Id });
    SystemObject[] items = new SystemObject[relationships.length];
    System.arraycopy(relationships, 0, items, 0, items.length);
    def.setSystemOption("FOLDERRELATIONSHIPS", AttributeValue.newAttributeValue(items));
  }

  public void removeItem(PublicObject po) throws IfsException
  {
    removeItem(po, null);
  }

  /** Unfiles the object; frees it when the definition asks so and no folder holds it any more. */
  public void removeItem(PublicObject po, PublicObjectDefinition def) throws IfsException
  {
    m_Session.work(() -> {
      LibraryObject[] relationships = m_Session.select(
          "o.CLASSNAME = ? AND o.LEFTOBJECT = ? AND o.RIGHTOBJECT = ?",
          new Object[] { "FOLDERPATHRELATIONSHIP", m_Id, po.getId() });
      for (int i = 0; i < relationships.length; i++)
      {
        m_Session.delete(relationships[i]);
      }
      if (def != null && def.m_FreeIfLastFolderReference && m_Session.select(
          "o.CLASSNAME = ? AND o.RIGHTOBJECT = ?",
          new Object[] { "FOLDERPATHRELATIONSHIP", po.getId() }).length == 0)
      {
        po.free();
      }
      return null;
    });
  }
}
