package oracle.ifs.utils.sql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ifs.utils.common.Log;
import oracle.ifs.utils.sql.resources.SQLProcessorResources;

/**
 * An error met by SQLProcessor while reading or running a script. The message comes from the
 * SQLProcessorResources bundle of the default locale; an error code from 0 down to -10 names its
 * message in bundle order.
 */
public class SQLProcessorException extends Exception
{
    private static final String[] CODE_KEYS = {
	SQLProcessorResources.sql_UNKNOWN,
	SQLProcessorResources.sql_INVALID_SYMBOL,
	SQLProcessorResources.sql_SYMBOL_NOT_DEFINED,
	SQLProcessorResources.sql_UNABLE_TO_OPEN_FILE,
	SQLProcessorResources.sql_PREPROC_CMD_SYNTAX,
	SQLProcessorResources.sql_ENDIF_MISSING,
	SQLProcessorResources.sql_DEFINE_STMT_SYNTAX,
	SQLProcessorResources.sql_CONNECT_STMT_SYNTAX,
	SQLProcessorResources.sql_ELSE_NOT_IN_IF,
	SQLProcessorResources.sql_ENDIF_NOT_IN_IF,
	SQLProcessorResources.sql_INVALID_ERROR_NUM,
    };

    public SQLProcessorException(int code)
    {
	this(code, null);
    }

    /**
     * @param file the file that could not be opened (code -3)
     */
    public SQLProcessorException(int code, String file)
    {
	super(message(CODE_KEYS[-code], new Object[] { file }));
    }

    public SQLProcessorException(String message)
    {
	super(message(SQLProcessorResources.sql_UNKNOWN, new Object[] { message }));
    }

    public SQLProcessorException(SQLException e)
    {
	super(message(SQLProcessorResources.sql_SQL_EXCEPTION,
		      new Object[] { e.getLocalizedMessage() }), e);
    }

    public SQLProcessorException(SQLException e, StringBuffer statement)
    {
	super(message(SQLProcessorResources.sql_SQL_EXCEPTION_STMT,
		      new Object[] { e.getLocalizedMessage(), statement.toString() }), e);
    }

    /**
     * Writes the message to the log, if there is one.
     */
    public void writeError(Log log)
    {
	if (log != null)
	    log.println(getMessage());
    }

    private static String message(String key, Object[] args)
    {
	ResourceBundle bundle = ResourceBundle.getBundle(
		"oracle.ifs.utils.sql.resources.SQLProcessorResources");
	return MessageFormat.format(bundle.getString(key), args);
    }
}
