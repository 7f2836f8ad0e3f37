// Stand-in for the database driver's statement type; the database stand-in's statements
// (see OracleDriver) implement it.
package oracle.jdbc.driver;

import java.sql.Statement;

public interface OracleStatement extends Statement
{
}
