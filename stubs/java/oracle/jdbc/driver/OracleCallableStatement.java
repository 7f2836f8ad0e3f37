// Stand-in for the database driver's callable statement type; the database stand-in's callable
// statements (see OracleDriver) implement it.
package oracle.jdbc.driver;

import java.sql.CallableStatement;

public interface OracleCallableStatement extends CallableStatement, OracleStatement
{
}
