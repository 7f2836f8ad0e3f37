package oracle.ifs.utils.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p> Database commands on one connection: checks of the installed options of the database
 *     and the statements that create, grant to and drop users.
 */
public class SQLCommands {

    private Connection m_con;
    private Statement m_stmt;

    public SQLCommands(Connection con) {
        m_con = con;
    }

    /**
     * <p> Returns a statement on the connection, the same one at every call.
     */
    public Statement getStatement() throws SQLException {
        if (m_stmt == null)
            m_stmt = m_con.createStatement();
        return m_stmt;
    }

    /**
     * <p> Is interMedia Text installed, that is, does its CTXSYS user exist?
     */
    public boolean isContextInstalled() throws SQLException {
        return count("select count(*) from dba_users where username = ?", "CTXSYS") > 0;
    }

    /**
     * <p> Is the partitioning option installed in the database?
     */
    public boolean isPartitioningInstalled() throws SQLException {
        PreparedStatement ps = m_con.prepareStatement(
            "select value from v$option where parameter = ?");
        try {
            ps.setString(1, "Partitioning");
            ResultSet rs = ps.executeQuery();
            return rs.next() && "TRUE".equalsIgnoreCase(rs.getString(1));
        }
        finally {
            ps.close();
        }
    }

    /**
     * <p> Creates a user whose name is the prefix followed by the first number that gives
     *     a name no user has.  Its password is its name.
     *
     * @return  the name of the new user.
     */
    public String createTempUser(String prefix) throws SQLException {
        String user;
        int n = 1;
        do {
            user = (prefix + n++).toUpperCase();
        } while (count("select count(*) from dba_users where username = ?", user) > 0);
        getStatement().execute("create user " + user + " identified by " + user);
        return user;
    }

    public void grantConnectResource(String user) throws SQLException {
        getStatement().execute("grant connect, resource to " + user);
    }

    public void grantPriviledgeToUser(String user, String privilege) throws SQLException {
        getStatement().execute("grant " + privilege + " to " + user);
    }

    public void dropUser(String user, boolean cascade) throws SQLException {
        getStatement().execute("drop user " + user + (cascade ? " cascade" : ""));
    }

    private int count(String sql, String value) throws SQLException {
        PreparedStatement ps = m_con.prepareStatement(sql);
        try {
            ps.setString(1, value);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : 0;
        }
        finally {
            ps.close();
        }
    }
}
