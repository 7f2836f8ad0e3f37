// Stand-in for the database driver's result set type; the database stand-in's result sets
// (see OracleDriver) implement it.
package oracle.jdbc.driver;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;

public interface OracleResultSet extends ResultSet
{
    /** The locator of the BLOB in the given column of the current row. */
    BLOB getBLOB(int column) throws SQLException;
}
