// Stand-in for the database's JDBC driver. Each connect string names one embedded H2 database
// (Oracle mode) in the folder of the system property ifs.db.dir (default ./ifsdb); host and port
// are never contacted. An Oracle user is an H2 schema of the same name; passwords are kept hashed
// in SYS.USER$, set by the first connection as the user or by CREATE USER ... IDENTIFIED BY.
package oracle.jdbc.driver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HexFormat;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
    /** The system property naming the folder of the database files. */
    public static final String DB_DIR = "ifs.db.dir";

    private static final Pattern URL =
        Pattern.compile("jdbc:oracle:(thin|oci8?):@(.*)", Pattern.DOTALL);
    private static final Pattern SID = Pattern.compile("[^:/]*:\\d+:(.+)");
    private static final Pattern SERVICE = Pattern.compile("//[^:/]*(?::\\d+)?/(.+)");
    static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

    static
    {
        try
        {
            DriverManager.registerDriver(new OracleDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && URL.matcher(url).matches();
    }

    /** The database name of a connect string: the sid or service, else the string itself. */
    static String databaseName(String connect)
    {
        String name = connect.trim();
        Matcher m = SID.matcher(name);
        if (m.matches())
            name = m.group(1);
        else if ((m = SERVICE.matcher(name)).matches())
            name = m.group(1);
        name = name.toLowerCase().replaceAll("[^a-z0-9_.-]", "_").replaceAll("^\\.+", "_");
        return name.isEmpty() ? "default" : name;
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        Matcher m = URL.matcher(url);
        m.matches();
        String dir = System.getProperty(DB_DIR, "ifsdb");
        String file = new File(dir, databaseName(m.group(2))).getAbsolutePath();
        Connection h2 = DriverManager.getConnection("jdbc:h2:file:" + file +
            ";MODE=Oracle;AUTO_SERVER=TRUE;NON_KEYWORDS=VALUE", "SA", "");
        try
        {
            String user = logon(h2, info.getProperty("user"), info.getProperty("password"));
            return Jdbc.connection(h2, user);
        }
        catch (SQLException | RuntimeException e)
        {
            h2.close();
            throw e;
        }
    }

    /** Checks the user's password (the first logon sets it) and makes its schema current. */
    private static String logon(Connection h2, String user, String password) throws SQLException
    {
        if (user == null || !NAME.matcher(user).matches())
            throw ora(1017, "invalid username/password; logon denied");
        user = user.toUpperCase();
        dictionary(h2);
        PreparedStatement ps = h2.prepareStatement("select PASSWORD from SYS.USER$ where NAME = ?");
        ps.setString(1, user);
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
            createUser(h2, user, password == null ? "" : password);
        else if (rs.getString(1) == null)
            throw ora(28000, "the account is locked");
        else if (!rs.getString(1).equals(hash(user, password == null ? "" : password)))
            throw ora(1017, "invalid username/password; logon denied");
        ps.close();
        Statement st = h2.createStatement();
        st.execute("create schema if not exists \"" + user + "\"");
        st.execute("set schema \"" + user + "\"");
        st.execute("set schema_search_path \"" + user + "\", SYS, CTXSYS");
        st.close();
        return user;
    }

    /** Records a new user with its password and creates its schema. */
    static void createUser(Connection h2, String user, String password) throws SQLException
    {
        PreparedStatement ps = h2.prepareStatement("insert into SYS.USER$ (NAME, PASSWORD) values (?, ?)");
        ps.setString(1, user);
        ps.setString(2, hash(user, password));
        try
        {
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw ora(1920, "user name '" + user + "' conflicts with another user or role name");
        }
        ps.close();
        Statement st = h2.createStatement();
        st.execute("create schema if not exists \"" + user + "\"");
        st.close();
    }

    static String hash(String user, String password)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(
                md.digest((user + "/" + password).getBytes(StandardCharsets.UTF_8)));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the dictionary (SYS, CTXSYS) of a new database from dictionary.sql. */
    private static void dictionary(Connection h2) throws SQLException
    {
        String script;
        try (InputStream in = OracleDriver.class.getResourceAsStream("dictionary.sql"))
        {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new SQLException("dictionary.sql: " + e, e);
        }
        Statement st = h2.createStatement();
        for (String sql : script.split(";"))
        {
            if (!sql.isBlank())
                st.execute(sql);
        }
        st.close();
    }

    /** An SQLException as the database reports it: "ORA-nnnnn: text", with the error code. */
    static SQLException ora(int code, String text)
    {
        return new SQLException(String.format("ORA-%05d: %s", code, text), "72000", code);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
