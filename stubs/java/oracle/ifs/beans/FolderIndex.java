// Stand-in for the platform's folder index, kept in the service schema by the server methods
// that LibrarySession.invokeServerMethod and LibraryObject.invokeServerMethod run. A folder has a
// level (0 until it is promoted); for each index level n (1 to the index's maximum) the table
// IFS_FOLDERINDEX_<n>(FOLDER, ANCESTOR) holds a self-reference row for every folder and a row for
// each ancestor of a folder whose level is n or more, so the folders under a folder of level n
// are those of its rows there. IFS_FOLDERINDEX_LEVELS(FOLDER, FOLDERLEVEL) keeps the levels; the
// repository parameters FOLDERINDEXMAXLEVEL (the tables' count) and FOLDERINDEXENABLED (set once
// creation completes) say what the index is. Folders changed later are not indexed.
package oracle.ifs.beans;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.ifs.common.IfsException;

class FolderIndex
{
  /** Error code of a server method the session or object does not have. */
  static final int UNKNOWN_METHOD = 10121;

  private static final String LEVELS = "IFS_FOLDERINDEX_LEVELS";
  private static final String MAXLEVEL = "FOLDERINDEXMAXLEVEL";
  private static final String ENABLED = "FOLDERINDEXENABLED";

  /** Runs the named server method of the session (target null) or of the target object. */
  static Object invoke(LibrarySession session, LibraryObject target, String method, Object argument)
    throws IfsException
  {
    if (target == null && method.equals("DYNIsFolderIndexEnabled"))
    {
      return Boolean.valueOf("true".equals(session.getRepositoryParameter(ENABLED)));
    }
    else if (target == null && method.equals("DYNCreateFolderIndexTables"))
    {
      createTables(session, ((Integer) argument).intValue());
    }
    else if (target == null && method.equals("DYNCreateInitialSelfRows"))
    {
      createSelfRows(session);
    }
    else if (target == null && method.equals("DYNCompleteIndexCreation"))
    {
      maxLevel(session);
      session.work(() -> { session.setRepositoryParameter(ENABLED, "true"); return null; });
    }
    else if (target == null && method.equals("DYNDropFolderIndexTables"))
    {
      dropTables(session);
    }
    else if (target == null && method.equals("DYNResetFolderIndex"))
    {
      return reset(session);
    }
    else if (target instanceof Folder && method.equals("DYNPromote"))
    {
      promote(session, target.getId(), ((Integer) argument).intValue());
    }
    else if (target instanceof FolderPathRelationship && method.equals("DYNAddToFolderIndex"))
    {
      add(session, (FolderPathRelationship) target);
    }
    else
    {
      throw new IfsException(UNKNOWN_METHOD,
          new Object[] { method, target == null ? "LIBRARYSESSION" : target.getClassname() });
    }
    return null;
  }

  private static String table(int level)
  {
    return "IFS_FOLDERINDEX_" + level;
  }

  /** The index's number of levels; IfsException 10104 when there is no index. */
  private static int maxLevel(LibrarySession session) throws IfsException
  {
    String value = session.getRepositoryParameter(MAXLEVEL);
    if (value == null)
    {
      throw new IfsException(LibraryService.OBJECT_NOT_FOUND, new Object[] { "FOLDERINDEX", MAXLEVEL });
    }
    return Integer.parseInt(value);
  }

  /** New tables of the levels 1 to maxLevel, after dropping those of an earlier index. */
  private static void createTables(LibrarySession session, int maxLevel) throws IfsException
  {
    dropTables(session);
    session.execute("CREATE TABLE " + LEVELS
        + " (FOLDER NUMBER(20) PRIMARY KEY, FOLDERLEVEL NUMBER(4) DEFAULT 0 NOT NULL)", new Object[0]);
    for (int level = 1; level <= maxLevel; level++)
    {
      session.execute("CREATE TABLE " + table(level) + " (FOLDER NUMBER(20) NOT NULL,"
          + " ANCESTOR NUMBER(20) NOT NULL, PRIMARY KEY (FOLDER, ANCESTOR))", new Object[0]);
      session.execute("CREATE INDEX " + table(level) + "_A ON " + table(level) + " (ANCESTOR)", new Object[0]);
    }
    session.work(() -> { session.setRepositoryParameter(MAXLEVEL, String.valueOf(maxLevel)); return null; });
  }

  private static void dropTables(LibrarySession session) throws IfsException
  {
    String maxLevel = session.getRepositoryParameter(MAXLEVEL);
    for (int level = 1; maxLevel != null && level <= Integer.parseInt(maxLevel); level++)
    {
      session.execute("DROP TABLE IF EXISTS " + table(level), new Object[0]);
    }
    session.execute("DROP TABLE IF EXISTS " + LEVELS, new Object[0]);
    session.work(() -> session.execute("DELETE FROM IFS_PARAMETERS WHERE NAME IN (?, ?)",
                                       new Object[] { MAXLEVEL, ENABLED }));
  }

  /** A level row (level 0) and a self-reference row of each level for every folder. */
  private static void createSelfRows(LibrarySession session) throws IfsException
  {
    int maxLevel = maxLevel(session);
    Vector classes = ClassObject.withSubclasses("FOLDER");
    StringBuffer folders = new StringBuffer(" FROM IFS_OBJECTS WHERE CLASSNAME IN (?");
    for (int i = 1; i < classes.size(); i++)
    {
      folders.append(", ?");
    }
    folders.append(")");
    session.work(() -> {
      session.execute("INSERT INTO " + LEVELS + " (FOLDER) SELECT ID" + folders, classes.toArray());
      for (int level = 1; level <= maxLevel; level++)
      {
        session.execute("INSERT INTO " + table(level) + " (FOLDER, ANCESTOR) SELECT ID, ID" + folders,
                        classes.toArray());
      }
      return null;
    });
  }

  /** Raises the folder's level; its contents get rows for it as their relationships are added. */
  private static void promote(LibrarySession session, Long folder, int level) throws IfsException
  {
    session.work(() -> {
      if (session.execute("UPDATE " + LEVELS + " SET FOLDERLEVEL = GREATEST(FOLDERLEVEL, ?) WHERE FOLDER = ?",
                          new Object[] { Integer.valueOf(level), folder }) == 0)
      {
        session.execute("INSERT INTO " + LEVELS + " (FOLDER, FOLDERLEVEL) VALUES (?, ?)",
                        new Object[] { folder, Integer.valueOf(level) });
      }
      return null;
    });
  }

  /**
   * For a relationship filing a folder in a folder: rows linking the filed folder to the holding
   * folder and to each of its ancestors, in the table of each level up to that ancestor's level.
   */
  private static void add(LibrarySession session, FolderPathRelationship relationship) throws IfsException
  {
    int maxLevel = maxLevel(session);
    LibraryObject child = relationship.ref("RIGHTOBJECT");
    LibraryObject parent = relationship.ref("LEFTOBJECT");
    if (!(child instanceof Folder) || parent == null)
    {
      return;
    }
    Hashtable ancestors = new Hashtable();   // id -> level
    Vector todo = new Vector();
    todo.addElement(parent.getId());
    while (!todo.isEmpty())
    {
      Long id = (Long) todo.remove(0);
      if (!ancestors.containsKey(id))
      {
        Vector level = longs(session, "SELECT FOLDERLEVEL FROM " + LEVELS + " WHERE FOLDER = ?", id);
        ancestors.put(id, level.isEmpty() ? Long.valueOf(0) : level.elementAt(0));
        todo.addAll(longs(session, "SELECT LEFTOBJECT FROM IFS_OBJECTS WHERE CLASSNAME = ? AND RIGHTOBJECT = ?",
                          "FOLDERPATHRELATIONSHIP", id));
      }
    }
    session.work(() -> {
      for (Iterator i = ancestors.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry ancestor = (Map.Entry) i.next();
        for (int level = 1; level <= Math.min(maxLevel, ((Long) ancestor.getValue()).intValue()); level++)
        {
          session.execute("MERGE INTO " + table(level) + " USING DUAL ON (FOLDER = ? AND ANCESTOR = ?)"
              + " WHEN NOT MATCHED THEN INSERT (FOLDER, ANCESTOR) VALUES (?, ?)",
              new Object[] { child.getId(), ancestor.getKey(), child.getId(), ancestor.getKey() });
        }
      }
      return null;
    });
  }

  /** Deletes all but the self-reference rows; returns how many were deleted. */
  private static Integer reset(LibrarySession session) throws IfsException
  {
    int maxLevel = maxLevel(session);
    return (Integer) session.work(() -> {
      int deleted = 0;
      for (int level = 1; level <= maxLevel; level++)
      {
        deleted += session.execute("DELETE FROM " + table(level) + " WHERE FOLDER <> ANCESTOR", new Object[0]);
      }
      return Integer.valueOf(deleted);
    });
  }

  /** The numbers of the query's first column. */
  private static Vector longs(LibrarySession session, String sql, Object... params) throws IfsException
  {
    Vector result = new Vector();
    try (PreparedStatement ps = session.getConnection().prepareStatement(sql))
    {
      for (int i = 0; i < params.length; i++)
      {
        ps.setObject(i + 1, params[i]);
      }
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
        {
          result.addElement(Long.valueOf(rs.getLong(1)));
        }
      }
    }
    catch (SQLException e)
    {
      throw LibrarySession.failed(e);
    }
    return result;
  }
}
