/*
 * A base action that stores the user name, password and database URL as action values under the
 * public keys below. perform opens a connection from these values, passes it to the subclass's
 * execute and closes it afterwards. LoadJavaAction reads the same user and password keys.
 */
package oracle.ifs.utils.sql;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.ifs.utils.action.AbstractAction;
import oracle.ifs.utils.action.ActionFailedException;
import oracle.ifs.utils.common.Log;

/**
 * <p> An action that runs a SQL or SQL file on an Oracle Database.
 */
public abstract class JDBCAction extends AbstractAction
{
    public static final String USER_NAME = "jdbc.user.name";
    public static final String USER_PASSWORD = "jdbc.user.password";
    public static final String DATABASE_URL = "jdbc.database.url";

    public JDBCAction()
    {
    }

    public JDBCAction(String userName, String userPassword, String databaseUrl)
    {
        setUser(userName);
        setPassword(userPassword);
        setDatabaseUrl(databaseUrl);
    }

    public void setUser(String userName)
    {
        putValue(USER_NAME, userName);
    }

    public void setPassword(String userPassword)
    {
        putValue(USER_PASSWORD, userPassword);
    }

    public void setDatabaseUrl(String databaseUrl)
    {
        putValue(DATABASE_URL, databaseUrl);
    }

    public void perform() throws ActionFailedException
    {
        Connection con = null;
        try
        {
            con = OracleConnections.getConnection(
                        (String)getValue(USER_NAME),
                        (String)getValue(USER_PASSWORD),
                        (String)getValue(DATABASE_URL));
            // Any Throwable from connecting or from execute is logged and wrapped, so callers only
            // ever see ActionFailedException.
            execute(con);
        }
        catch(Throwable t)
        {
            Log.get().printStackTrace(t);
            throw new ActionFailedException(t);
        }
        finally
        {
            // This close runs after success and after failure alike; an error from close is
            // dropped so that it cannot replace the exception already being thrown.
            try
            {
                if(con != null)
                    con.close();
            }
            catch(SQLException sqle)
            {
                /* nothing */
            }
        }

    }

    /**
     * The connection is open only for this call, since perform closes it once execute returns or
     * throws.
     */
    public abstract void execute(Connection con)
        throws SQLException, ActionFailedException;
}
