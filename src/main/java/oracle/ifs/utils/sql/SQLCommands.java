package oracle.ifs.utils.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p> Database commands on one connection: checks of the installed options of the database
 *     and the statements that create, grant to and drop users.  User names and privileges
 *     are identifiers, which can't be bound; they are checked before use.
 */
public class SQLCommands {

    private static final String NAME = "[A-Za-z][A-Za-z0-9_$#]*";
    private static final String WORDS = NAME + "( " + NAME + ")*";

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
            user = checkName(prefix + n++, NAME).toUpperCase();
        } while (count("select count(*) from dba_users where username = ?", user) > 0);
        getStatement().execute("create user " + user + " identified by " + user);
        return user;
    }

    public void grantConnectResource(String user) throws SQLException {
        getStatement().execute("grant connect, resource to " + checkName(user, NAME));
    }

    public void grantPriviledgeToUser(String user, String privilege) throws SQLException {
        getStatement().execute("grant " + checkName(privilege, WORDS) + " to " + checkName(user, NAME));
    }

    public void dropUser(String user, boolean cascade) throws SQLException {
        getStatement().execute("drop user " + checkName(user, NAME) + (cascade ? " cascade" : ""));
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

    /** An identifier as it may stand unquoted in a statement; anything else is refused. */
    private static String checkName(String name, String pattern) throws SQLException {
        if (name == null || !name.matches(pattern))
            throw new SQLException("invalid identifier: " + name);
        return name;
    }
}
