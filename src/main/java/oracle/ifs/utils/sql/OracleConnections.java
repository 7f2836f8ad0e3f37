package oracle.ifs.utils.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * <p> Provides simplified access to Oracle JDBC connections.  There are
 *     two drivers that can be used to access Oracle JDBC connectivity,
 *     the OCI8 driver, useful when running on the database tier, and the
 *     THIN JDBC driver, which can be used when running outside the database
 *     tier.  This class provides connection methods for both drivers.
 */
public class OracleConnections {

    public static final String ORACLE_DEFAULT_DRIVER =
                                        "oracle.jdbc.driver.OracleDriver";
    public static final String ORACLE_THIN_JDBC = "jdbc:oracle:thin:@";
    public static final String ORACLE_OCI8_JDBC = "jdbc:oracle:oci8:@";


    /**
     * <p> Creates a connection to the specified database as the specified
     *     user.  If the server answers with error 28009, the connection is
     *     retried as sysdba.
     *
     * @param   user        The user name to connect as.
     * @param   password    The password for the user.
     * @param   databaseUrl The URL of the database to connect to.
     *
     * @return  a Connection for use in subsequent JDBC calls.
     */
    public static Connection getConnection(String user,
                                           String password, String databaseUrl)
        throws ClassNotFoundException, SQLException {

        // Loading the driver class registers it with DriverManager. ClassNotFoundException is
        // thrown if the driver is not on the classpath.
        Class.forName( ORACLE_DEFAULT_DRIVER );
        Properties info = new Properties();
        info.put( "user", user );
        info.put( "password", password );

        Connection con = null;
        try {
            con = DriverManager.getConnection( databaseUrl, info );
        } 
        catch (SQLException sqle) {
            // Only error 28009 triggers the retry, which uses the same credentials plus
            // internal_logon=sysdba. A failure of the retry propagates. Any other error is
            // rethrown unchanged.
            if (sqle.getErrorCode() == 28009) {
                info.put( "internal_logon", "sysdba" );
                con = DriverManager.getConnection( databaseUrl, info );
            }
            else {
                throw sqle;
            }
        }
        return con;
    }

    public static Connection getConnection(String user,
                                           String password, String databaseUrl,
                                           String connectAsRole)
        throws ClassNotFoundException, SQLException {

        // A null role takes the plain path, including its sysdba retry. A given role is used
        // directly, with no retry.
        if (connectAsRole == null)
            return getConnection(user, password, databaseUrl);

        Class.forName( ORACLE_DEFAULT_DRIVER );
        Properties info = new Properties();
        info.put( "user", user );
        info.put( "password", password );
        info.put( "internal_logon", connectAsRole );
        return DriverManager.getConnection( databaseUrl, info );
    }



    /**
     * <p> Creates a connection to the specified database as the specified
     *     user using the OCI8 JDBC driver.  This driver can only be
     *     used on the database tier.
     *
     * @param   user                The user name to connect as.
     * @param   password            The password for the user.
     * @param   connectString       The connect string of the database.
     */
    public static Connection getOci8Connection(String user,
                                    String password, String connectString)
        throws ClassNotFoundException, SQLException {
        // The connect string goes after "@", for example "host:1521:sid" becomes
        // "jdbc:oracle:oci8:@host:1521:sid".
        return getConnection(user, password, 
                                ORACLE_OCI8_JDBC + connectString);
    }

    public static Connection getOci8Connection(String user,
                                   String password, String connectString,
                                   String connectAsRole)
        throws ClassNotFoundException, SQLException {
        return getConnection(user, password, 
                                ORACLE_OCI8_JDBC + connectString,
                                connectAsRole);
    }


    /**
     * <p> Creates a connection to the specified database as the specified
     *     user using the THIN JDBC driver.
     *
     * @param   user                The user name to connect as.
     * @param   password            The password for the user.
     * @param   connectString       The connect string of the database.
     */
    public static Connection getThinConnection(String user,
                                    String password, String connectString)
        throws ClassNotFoundException, SQLException {
        // Same URL form with the thin prefix, for example "jdbc:oracle:thin:@host:1521:sid".
        return getConnection(user, password, 
                                ORACLE_THIN_JDBC + connectString);
    }

}
