/*
 * Holds a script path, an optional log path and an optional symbol table, and runs the script over
 * a connection that the caller supplies, through a new SQLProcessor.
 */
package oracle.ifs.utils.sql;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * <p> Utility to run a SQL script against a database.
 */
public class RunSQLScript
{
    protected String sqlFile = "";

    protected String sqlLogFile = "";

    protected Hashtable symbols = null;

    /**
     * Every constructor chains to the three-argument one, so the empty-string field initializers
     * are always replaced, and unset values are null.
     */
    public RunSQLScript()
    {
        this( null, null, null );
    }

    public RunSQLScript(String sqlFile)
    {
        this( sqlFile, null, null );
    }

    public RunSQLScript(String sqlFile, String sqlLogFile)
    {
        this( sqlFile, sqlLogFile, null );
    }

    public RunSQLScript(String sqlFile, String sqlLogFile, Hashtable symbols )
    {
        this.sqlFile = sqlFile;
        this.sqlLogFile = sqlLogFile;
        this.symbols = symbols;
    }

    public void setSQLFile(String sqlFile)
    {
        this.sqlFile = sqlFile;
    }

    public void setSQLLogFile(String logFile)
    {
        this.sqlLogFile = logFile;
    }

    public void setSymbols( Hashtable symbols )
    {
        this.symbols = symbols;
    }

    public void execute(Connection con)
        throws SQLException, SQLProcessorException, IOException
    {
        SQLProcessor proc = new SQLProcessor( con );
        // Without symbols, an empty table is passed and the fourth argument is false; with
        // symbols, it is true. The other flags are the same in both calls.
        if( symbols == null )
            proc.runSQLFile( sqlFile, sqlLogFile, new Hashtable(), false, true, false, true );
        else
            proc.runSQLFile( sqlFile, sqlLogFile, symbols, true, true, false, true );
        proc.disconnect();
        proc = null;
    }
}
