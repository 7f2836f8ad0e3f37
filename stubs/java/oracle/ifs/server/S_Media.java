// Stand-in for the platform's S_Media, the server side of a media: whether the repository's
// media are enabled for text search, that is whether the content table of the stand-in's media
// (IFS_CONTENTS) has a text index (INDEXTYPE IS ctxsys.context) in the repository's schema.
package oracle.ifs.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class S_Media
{
  /** Reads the text indexes of the database on a connection as the repository's schema. */
  public static boolean getContextEnabledState(Connection con) throws SQLException
  {
    try (PreparedStatement ps = con.prepareStatement(
           "SELECT COUNT(*) FROM CTXSYS.CTX_INDEXES WHERE IDX_OWNER = ? AND IDX_TABLE = ?"))
    {
      ps.setString(1, con.getSchema());
      ps.setString(2, "IFS_CONTENTS");
      ResultSet rs = ps.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
  }
}
