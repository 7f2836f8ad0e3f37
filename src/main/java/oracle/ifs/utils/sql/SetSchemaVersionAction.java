package oracle.ifs.utils.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.ifs.utils.common.IfsParameters;
import oracle.ifs.utils.common.Log;

/**
 * <p> An action that records the schema version of a repository: the repository parameter
 *     SCHEMAVERSION, a row of the parameter table (IFS_PARAMETERS) of the repository's schema,
 *     which the action connects to.  The version is its option SCHEMAVERSION.
 */
public class SetSchemaVersionAction extends JDBCAction implements IfsParameters
{
    public SetSchemaVersionAction()
    {
    }

    public SetSchemaVersionAction(String userName, String userPassword, String databaseUrl,
                                  String schemaVersion)
    {
        super(userName, userPassword, databaseUrl);
        putValue(SCHEMA_VERSION_KEY, schemaVersion);
    }

    public void execute(Connection con) throws SQLException
    {
        String version = (String)getValue(SCHEMA_VERSION_KEY);
        PreparedStatement ps = con.prepareStatement(
            "update IFS_PARAMETERS set VALUE = ? where NAME = ?");
        try {
            ps.setString(1, version);
            ps.setString(2, SCHEMA_VERSION_KEY);
            if (ps.executeUpdate() == 0) {
                ps.close();
                ps = con.prepareStatement("insert into IFS_PARAMETERS (NAME, VALUE) values (?, ?)");
                ps.setString(1, SCHEMA_VERSION_KEY);
                ps.setString(2, version);
                ps.executeUpdate();
            }
        }
        finally {
            ps.close();
        }
        if (!con.getAutoCommit())
            con.commit();
        Log.get().println("schema version set to " + version);
    }

    public void failed(Throwable error)
    {
    }

    public void stop()
    {
    }
}
