// Stand-in for the database's own handling of the Oracle-only statement forms that H2 lacks:
// users and grants, anonymous PL/SQL blocks and call escapes of the procedures the project
// calls, EMPTY_BLOB() and BLOB locators. Oracle Text statements go on to ContextIndex.
package oracle.jdbc.driver;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.BLOB;

final class Session
{
    private static final int F = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern CREATE_USER =
        Pattern.compile("\\s*create\\s+user\\s+(\\S+)\\s+identified\\s+by\\s+(\\S+).*", F);
    private static final Pattern DROP_USER =
        Pattern.compile("\\s*drop\\s+user\\s+(\\S+?)(\\s+cascade)?\\s*", F);
    private static final Pattern GRANT = Pattern.compile(
        "\\s*grant\\s+(.+?)\\s+to\\s+(\\S+?)(?:\\s+with\\s+(?:admin|grant)\\s+option)?\\s*", F);
    private static final Pattern ESCAPE = Pattern.compile(
        "\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+([\\w$#.\"]+)\\s*(?:\\((.*)\\))?\\s*\\}\\s*", F);
    private static final Pattern BLOCK = Pattern.compile("\\s*begin\\s+(.*?)\\s*end\\s*;?\\s*", F);
    private static final Pattern CALL =
        Pattern.compile("\\s*([\\w$#.\"]+)\\s*(?:\\((.*)\\))?\\s*", F);

    final Connection m_h2;
    final String m_user;
    Connection m_connection;    // the proxy handed to the caller

    Session(Connection h2, String user)
    {
        m_h2 = h2; m_user = user;
    }

    static boolean isCall(String sql)
    {
        String s = sql.trim().toLowerCase();
        return s.startsWith("{") || s.matches("(?s)(begin|declare)\\b.*");
    }

    /** The statement with EMPTY_BLOB() outside string literals made an empty binary value. */
    String rewrite(String sql)
    {
        String[] parts = sql.split("'", -1);
        for (int i = 0; i < parts.length; i += 2)
            parts[i] = parts[i].replaceAll("(?i)\\bempty_blob\\s*\\(\\s*\\)", "X''");
        return String.join("'", parts);
    }

    /** Runs an Oracle-only statement (DDL commits); false when the statement is H2's to run. */
    boolean execute(String sql) throws SQLException
    {
        Matcher m;
        if (isCall(sql))
        {
            call(sql, new HashMap<>());
            return true;
        }
        if ((m = CREATE_USER.matcher(sql)).matches())
            OracleDriver.createUser(m_h2, name(m.group(1)), unquote(m.group(2)));
        else if ((m = DROP_USER.matcher(sql)).matches())
            dropUser(name(m.group(1)), m.group(2) != null);
        else if ((m = GRANT.matcher(sql)).matches())
            grant(m.group(1), name(m.group(2)));
        else if (!ContextIndex.execute(this, sql))
            return false;
        if (!m_h2.getAutoCommit())
            m_h2.commit();    // as after any DDL
        return true;
    }

    /** An identifier as the database keeps it: upper-cased unless quoted. */
    static String name(String id) throws SQLException
    {
        // A quoted identifier must still match the plain-name pattern in this stub. Oracle accepts
        // spaces and other characters inside double quotes.
        String n = id.startsWith("\"") ? unquote(id) : id.toUpperCase();
        if (!OracleDriver.NAME.matcher(n).matches())
            throw OracleDriver.ora(911, "invalid character in " + id);
        return n;
    }

    private static String unquote(String s)
    {
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    static String quote(String schema, String name)
    {
        return "\"" + schema + "\".\"" + name + "\"";
    }

    int count(String sql, String... values) throws SQLException
    {
        try (PreparedStatement ps = m_h2.prepareStatement(sql))
        {
            for (int i = 0; i < values.length; i++)
                ps.setString(i + 1, values[i]);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : 0;
        }
    }

    int update(String sql, Object... values) throws SQLException
    {
        try (PreparedStatement ps = m_h2.prepareStatement(sql))
        {
            for (int i = 0; i < values.length; i++)
                ps.setObject(i + 1, values[i]);
            return ps.executeUpdate();
        }
    }

    void ddl(String sql) throws SQLException
    {
        try (Statement st = m_h2.createStatement())
        {
            st.execute(sql);
        }
    }

    private void dropUser(String user, boolean cascade) throws SQLException
    {
        if (count("select count(*) from SYS.USER$ where NAME = ?", user) == 0)
            throw OracleDriver.ora(1918, "user '" + user + "' does not exist");
        try
        {
            ddl("drop schema if exists \"" + user + "\" " + (cascade ? "cascade" : "restrict"));
        }
        catch (SQLException e)
        {
            if (cascade)
                throw e;
            throw OracleDriver.ora(1922, "CASCADE must be specified to drop '" + user + "'");
        }
        update("delete from SYS.USER$ where NAME = ?", user);
        update("delete from SYS.GRANTS$ where GRANTEE = ?", user);
        ContextIndex.dropOwner(this, user);
    }

    /** Records each granted privilege or role (one object privilege as a whole). */
    private void grant(String privileges, String grantee) throws SQLException
    {
        if (!grantee.equals("PUBLIC")
            && count("select count(*) from SYS.USER$ where NAME = ?", grantee) == 0)
            throw OracleDriver.ora(1917, "user or role '" + grantee + "' does not exist");
        String[] each = privileges.matches("(?is).*\\son\\s.*") ? new String[] {privileges}
                                                              : privileges.split(",");
        // Any privilege text is stored as given, with its spaces collapsed and upper-cased. Oracle
        // rejects an unknown privilege, but this stub does not check the names.
        for (String p : each)
            update("insert into SYS.GRANTS$ (GRANTEE, PRIVILEGE) values (?, ?)",
                   grantee, p.trim().replaceAll("\\s+", " ").toUpperCase());
    }

    /**
     * Runs an anonymous block of procedure calls (and null statements) or a call escape ({call p(...)}, {? = call
     * f(...)}); params holds the values bound by index, and gets a function's result as 1.
     */
    void call(String sql, Map<Integer, Object> params) throws SQLException
    {
        int[] next = {1};
        Matcher m = ESCAPE.matcher(sql);
        if (m.matches())
        {
            if (m.group(1) != null)
                next[0] = 2;
            Object r = run(m.group(2), args(m.group(3), params, next));
            if (m.group(1) != null)
                params.put(1, r);
            return;
        }
        m = BLOCK.matcher(sql);
        // Only a DECLARE-less BEGIN ... END block whose statements are procedure calls or NULL is
        // run. Oracle compiles any PL/SQL, while declarations, assignments or control flow give
        // ORA-06550 here.
        if (!m.matches())
            throw OracleDriver.ora(6550, "PLS-00103: unexpected statement form: " + sql);
        for (String s : split(m.group(1), ';'))
        {
            if (s.equalsIgnoreCase("null"))
                continue;    // the empty statement
            Matcher c = CALL.matcher(s);
            if (!c.matches())
                throw OracleDriver.ora(6550, "PLS-00103: unexpected statement: " + s.trim());
            run(c.group(1), args(c.group(2), params, next));
        }
    }

    /** Splits at sep outside quotes and parentheses; blank pieces are dropped. */
    private static List<String> split(String s, char sep)
    {
        List<String> out = new ArrayList<>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i <= s.length(); i++)
        {
            char c = i < s.length() ? s.charAt(i) : sep;
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')')
                depth--;
            else if (!quoted && depth == 0 && c == sep)
            {
                if (!s.substring(start, i).isBlank())
                    out.add(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        return out;
    }

    private static List<Object> args(String list, Map<Integer, Object> params, int[] next)
        throws SQLException
    {
        List<Object> out = new ArrayList<>();
        // Arguments may only be ?, quoted strings, null or plain decimal numbers. Oracle also
        // takes expressions, variables and named notation, which give PLS-00201 here.
        for (String a : list == null ? List.<String>of() : split(list, ','))
        {
            if (a.equals("?"))
                out.add(params.get(next[0]++));
            else if (a.length() > 1 && a.startsWith("'") && a.endsWith("'"))
                out.add(a.substring(1, a.length() - 1).replace("''", "'"));
            else if (a.equalsIgnoreCase("null"))
                out.add(null);
            else if (a.matches("-?\\d+(\\.\\d*)?"))
                out.add(new BigDecimal(a));
            else
                throw OracleDriver.ora(6550, "PLS-00201: identifier '" + a + "' must be declared");
        }
        return out;
    }

    private static Object arg(List<Object> args, int i, int count, String name) throws SQLException
    {
        if (args.size() != count)
            throw OracleDriver.ora(6550, "PLS-00306: wrong number or types of arguments in call to '" + name + "'");
        return args.get(i);
    }

    private static String text(List<Object> args, int i, int count, String name) throws SQLException
    {
        Object v = arg(args, i, count, name);
        return v == null ? null : v.toString();
    }

    /** Runs one of the procedures or functions the project calls; returns a function's value. */
    private Object run(String name, List<Object> a) throws SQLException
    {
        String n = name.replace("\"", "").toUpperCase();
        switch (n.replaceFirst("^(CTXSYS|SYS)\\.(CTX_DDL|DBMS_LOB)\\.", "$2."))
        {
            case "CTX_DDL.CREATE_PREFERENCE":
                ContextIndex.createPreference(this, text(a, 0, 2, n), text(a, 1, 2, n));
                return null;
            case "CTX_DDL.SET_ATTRIBUTE":
                ContextIndex.setAttribute(this, text(a, 0, 3, n), text(a, 1, 3, n), text(a, 2, 3, n));
                return null;
            case "DBMS_LOB.WRITE":
                if (!(arg(a, 0, 4, n) instanceof BLOB) || !(a.get(3) instanceof byte[]))
                    throw OracleDriver.ora(6550, "PLS-00306: wrong number or types of arguments in call to 'WRITE'");
                ((BLOB) a.get(0)).setBytes(((Number) a.get(2)).longValue(), (byte[]) a.get(3), 0,
                                           ((Number) a.get(1)).intValue());
                return null;
            default:
                // Only CTX_DDL.CREATE_PREFERENCE, CTX_DDL.SET_ATTRIBUTE, DBMS_LOB.WRITE and this
                // version function are known. Any other name gives PLS-00201, where Oracle would
                // run any stored routine the user may execute.
                if (n.matches("([\\w$#]+\\.)?IFSCREDENTIALMANAGERPACKAGE\\.GETVERSIONSTRING") && a.isEmpty())
                    return versionString(n.contains(".IFS") ? n.substring(0, n.indexOf('.')) : m_user, name);
                throw OracleDriver.ora(6550, "PLS-00201: identifier '" + name + "' must be declared");
        }
    }

    /** The credential manager package's version: the VERSION kept in the schema's version table. */
    private String versionString(String schema, String name) throws SQLException
    {
        try (Statement st = m_h2.createStatement())
        {
            ResultSet rs = st.executeQuery("select VERSION from "
                + quote(name(schema), "IFSCREDENTIALMANAGERVERSION"));
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException e)
        {
            throw OracleDriver.ora(6550, "PLS-00201: identifier '" + name + "' must be declared");
        }
    }

    /**
     * The locator of a BLOB column of the current row of rs (a result of the query sql): the
     * row is found again by its H2 row id.
     */
    BLOB blob(ResultSet rs, String sql, int column) throws SQLException
    {
        ResultSetMetaData md = rs.getMetaData();
        if (rs.getBlob(column) == null)
            return null;
        String table = quote(md.getSchemaName(column), md.getTableName(column));
        int row = rs.getRow();
        try (Statement st = m_h2.createStatement())
        {
            ResultSet ids = st.executeQuery(sql.trim().replaceFirst("(?i)^select\\s", "select _ROWID_, "));
            for (int i = 0; i < row; i++)
                ids.next();
            return new BLOB(m_h2, table, "\"" + md.getColumnName(column) + "\"", ids.getLong(1));
        }
    }
}
