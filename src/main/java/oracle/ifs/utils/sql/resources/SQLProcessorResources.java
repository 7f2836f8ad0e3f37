/*
 * Maps each SQLProcessor error key to its English message pattern for lookup through
 * ListResourceBundle. Code names a message by one of the public key constants, and the bundle
 * finds the text under that key in the table that getContents returns. The patterns holding {0} or
 * {1} are MessageFormat placeholders, to be filled with values such as a file name or an exception
 * message when the text is formatted.
 */
package oracle.ifs.utils.sql.resources;

import java.util.ListResourceBundle;

/**
 * Stores all error messages for SQLProcessor in English, the base of the localized bundles.
 */
public class SQLProcessorResources extends ListResourceBundle
{
	/**
	 * Each key constant's value equals its own name. Each must appear as the first element of a
	 * row in errorStrings, or a lookup for it throws MissingResourceException.
	 */
	public static final String sql_UNKNOWN = "sql_UNKNOWN";
	public static final String sql_INVALID_SYMBOL = "sql_INVALID_SYMBOL";
	public static final String sql_SYMBOL_NOT_DEFINED = "sql_SYMBOL_NOT_DEFINED";
	public static final String sql_UNABLE_TO_OPEN_FILE = "sql_UNABLE_TO_OPEN_FILE";
	public static final String sql_PREPROC_CMD_SYNTAX = "sql_PREPROC_CMD_SYNTAX";
	public static final String sql_ENDIF_MISSING = "sql_ENDIF_MISSING";
	public static final String sql_DEFINE_STMT_SYNTAX = "sql_DEFINE_STMT_SYNTAX";
	public static final String sql_CONNECT_STMT_SYNTAX = "sql_CONNECT_STMT_SYNTAX";
	public static final String sql_ELSE_NOT_IN_IF = "sql_ELSE_NOT_IN_IF";
	public static final String sql_ENDIF_NOT_IN_IF = "sql_ENDIF_NOT_IN_IF";
	public static final String sql_INVALID_ERROR_NUM = "sql_INVALID_ERROR_NUM";
	public static final String sql_SQL_EXCEPTION = "sql_SQL_EXCEPTION";
	public static final String sql_SQL_EXCEPTION_STMT = "sql_SQL_EXCEPTION_STMT";

	/**
	 * Each row is a key and text pair. ListResourceBundle loads the rows into a map, so if a key
	 * were repeated, the later row's text would win. The comma after the last row is allowed in a
	 * Java array initializer.
	 */
	private static final Object[][] errorStrings =
	{
		{ sql_UNKNOWN,                "Unknown error: {0}" },
		{ sql_INVALID_SYMBOL,         "SQLProcessor Error: Invalid symbol name." },
		{ sql_SYMBOL_NOT_DEFINED,     "SQLProcessor Error: Symbol is not defined." },
		{ sql_UNABLE_TO_OPEN_FILE,    "SQLProcessor Error: Unable to open input file: {0}" },
		{ sql_PREPROC_CMD_SYNTAX,     "SQLProcessor Error: Syntax error in a preprocessor command." },
		{ sql_ENDIF_MISSING,          "SQLProcessor Error: ENDIF statement missing." },
		{ sql_DEFINE_STMT_SYNTAX,     "SQLProcessor Error: Syntax error in a DEFINE statement." },
		{ sql_CONNECT_STMT_SYNTAX,    "SQLProcessor Error: Syntax error in a CONNECT statement." },
		{ sql_ELSE_NOT_IN_IF,         "SQLProcessor Error: ELSE is not in an IF statement." },
		{ sql_ENDIF_NOT_IN_IF,        "SQLProcessor Error: ENDIF is not in an IF statement." },
		{ sql_INVALID_ERROR_NUM,      "SQLProcessor Error: Ignore statement contains an invalid error number." },
		{ sql_SQL_EXCEPTION,          "SQLException during execution: {0}" },
		{ sql_SQL_EXCEPTION_STMT,     "SQLException during execution: {0}: {1}" },
	};

	/**
	 * Get the lookup table for error messages.
	 *
	 * @return The lookup table for error messages
	 */
	@Override
    protected Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy.
		return errorStrings;
	}
}
