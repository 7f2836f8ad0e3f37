package oracle.ifs.utils.sql.resources;

import java.util.ListResourceBundle;

/**
 * Stores all error messages for SQLProcessor in ja.
 */
public class SQLProcessorResources_ja extends ListResourceBundle
{
	/**
	 * sql_UNKNOWN<br>
	 *  English: Unknown error: {{0}}
	 */
	public static final String sql_UNKNOWN = "sql_UNKNOWN";

	/**
	 * sql_INVALID_SYMBOL<br>
	 *  English: SQLProcessor Error: Invalid symbol name.
	 */
	public static final String sql_INVALID_SYMBOL = "sql_INVALID_SYMBOL";

	/**
	 * sql_SYMBOL_NOT_DEFINED<br>
	 *  English: SQLProcessor Error: Symbol is not defined.
	 */
	public static final String sql_SYMBOL_NOT_DEFINED = "sql_SYMBOL_NOT_DEFINED";

	/**
	 * sql_UNABLE_TO_OPEN_FILE<br>
	 *  English: SQLProcessor Error: Unable to open input file: {{0}}
	 */
	public static final String sql_UNABLE_TO_OPEN_FILE = "sql_UNABLE_TO_OPEN_FILE";

	/**
	 * sql_PREPROC_CMD_SYNTAX<br>
	 *  English: SQLProcessor Error: Syntax error in a preprocessor command.
	 */
	public static final String sql_PREPROC_CMD_SYNTAX = "sql_PREPROC_CMD_SYNTAX";

	/**
	 * sql_ENDIF_MISSING<br>
	 *  English: SQLProcessor Error: ENDIF statement missing.
	 */
	public static final String sql_ENDIF_MISSING = "sql_ENDIF_MISSING";

	/**
	 * sql_DEFINE_STMT_SYNTAX<br>
	 *  English: SQLProcessor Error: Syntax error in a DEFINE statement.
	 */
	public static final String sql_DEFINE_STMT_SYNTAX = "sql_DEFINE_STMT_SYNTAX";

	/**
	 * sql_CONNECT_STMT_SYNTAX<br>
	 *  English: SQLProcessor Error: Syntax error in a CONNECT statement.
	 */
	public static final String sql_CONNECT_STMT_SYNTAX = "sql_CONNECT_STMT_SYNTAX";

	/**
	 * sql_ELSE_NOT_IN_IF<br>
	 *  English: SQLProcessor Error: ELSE is not in an IF statement.
	 */
	public static final String sql_ELSE_NOT_IN_IF = "sql_ELSE_NOT_IN_IF";

	/**
	 * sql_ENDIF_NOT_IN_IF<br>
	 *  English: SQLProcessor Error: ENDIF is not in an IF statement.
	 */
	public static final String sql_ENDIF_NOT_IN_IF = "sql_ENDIF_NOT_IN_IF";

	/**
	 * sql_INVALID_ERROR_NUM<br>
	 *  English: SQLProcessor Error: Ignore statement contains an invalid error number.
	 */
	public static final String sql_INVALID_ERROR_NUM = "sql_INVALID_ERROR_NUM";

	/**
	 * sql_SQL_EXCEPTION<br>
	 *  English: SQLException during execution: {{0}}
	 */
	public static final String sql_SQL_EXCEPTION = "sql_SQL_EXCEPTION";

	/**
	 * sql_SQL_EXCEPTION_STMT<br>
	 *  English: SQLException during execution: {{0}}: {{1}}
	 */
	public static final String sql_SQL_EXCEPTION_STMT = "sql_SQL_EXCEPTION_STMT";

	private static final Object[][] errorStrings =
	{
		{ sql_UNKNOWN,                "\u4e0d\u660e\u306a\u30a8\u30e9\u30fc: {0}"                              }, //Unknown error: {0}
		{ sql_INVALID_SYMBOL,         "SQLProcessor\u30a8\u30e9\u30fc: \u30b7\u30f3\u30dc\u30eb\u540d\u304c\u7121\u52b9\u3067\u3059\u3002"   }, //SQLProcessor Error: Invalid symbol name.
		{ sql_SYMBOL_NOT_DEFINED,     "SQLProcessor\u30a8\u30e9\u30fc: \u30b7\u30f3\u30dc\u30eb\u304c\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"   }, //SQLProcessor Error: Symbol is not defined.
		{ sql_UNABLE_TO_OPEN_FILE,    "SQLProcessor\u30a8\u30e9\u30fc: \u5165\u529b\u30d5\u30a1\u30a4\u30eb\u3092\u30aa\u30fc\u30d7\u30f3\u3067\u304d\u307e\u305b\u3093: {0}"   }, //SQLProcessor Error: Unable to open input file: {0}
		{ sql_PREPROC_CMD_SYNTAX,     "SQLProcessor\u30a8\u30e9\u30fc: \u30d7\u30ea\u30d7\u30ed\u30bb\u30c3\u30b5\u30fb\u30b3\u30de\u30f3\u30c9\u306e\u69cb\u6587\u30a8\u30e9\u30fc\u3002"  }, //SQLProcessor Error: Syntax error in a preprocessor command.
		{ sql_ENDIF_MISSING,          "SQLProcessor\u30a8\u30e9\u30fc: ENDIF\u6587\u306e\u6b20\u843d\u3002" }, //SQLProcessor Error: ENDIF statement missing.
		{ sql_DEFINE_STMT_SYNTAX,     "SQLProcessor\u30a8\u30e9\u30fc: DEFINE\u6587\u306e\u69cb\u6587\u30a8\u30e9\u30fc\u3002" }, //SQLProcessor Error: Syntax error in a DEFINE statement.
		{ sql_CONNECT_STMT_SYNTAX,    "SQLProcessor\u30a8\u30e9\u30fc: CONNECT\u6587\u306e\u69cb\u6587\u30a8\u30e9\u30fc\u3002" }, //SQLProcessor Error: Syntax error in a CONNECT statement.
		{ sql_ELSE_NOT_IN_IF,         "SQLProcessor\u30a8\u30e9\u30fc: ELSE\u304cIF\u6587\u5185\u306b\u3042\u308a\u307e\u305b\u3093\u3002" }, //SQLProcessor Error: ELSE is not in an IF statement.
		{ sql_ENDIF_NOT_IN_IF,        "SQLProcessor\u30a8\u30e9\u30fc: ENDIF\u304cIF\u6587\u5185\u306b\u3042\u308a\u307e\u305b\u3093\u3002" }, //SQLProcessor Error: ENDIF is not in an IF statement.
		{ sql_INVALID_ERROR_NUM,      "SQLProcessor\u30a8\u30e9\u30fc: IGNORE\u6587\u304c\u7121\u52b9\u306a\u30a8\u30e9\u30fc\u756a\u53f7\u3092\u542b\u3093\u3067\u3044\u307e\u3059\u3002" }, //SQLProcessor Error: Ignore statement contains an invalid error number.
		{ sql_SQL_EXCEPTION,          "\u5b9f\u884c\u4e2d\u306eSQL\u4f8b\u5916: {0}"           },
		{ sql_SQL_EXCEPTION_STMT,     "\u5b9f\u884c\u4e2d\u306eSQL\u4f8b\u5916: {0}: {1}"       },
	};

	/**
	 * Get the lookup table for error messages.
	 *
	 * @return The lookup table for error messages
	 */
	@Override
    protected Object[][] getContents()
	{
		// The same static array is returned on every call, not a copy. ListResourceBundle reads it
		// once per bundle instance when it first needs a value and then answers from its own map,
		// so changing the array later would not change messages already loaded.
		return errorStrings;
	}
}
