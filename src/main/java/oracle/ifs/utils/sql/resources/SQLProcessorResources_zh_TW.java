package oracle.ifs.utils.sql.resources;

import java.util.ListResourceBundle;

/**
 * Stores all error messages for SQLProcessor in zh_TW.
 */
public class SQLProcessorResources_zh_TW extends ListResourceBundle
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

	/**
	 * Each row pairs one of the sql_ constants above with its traditional Chinese message.
	 * ListResourceBundle builds a map from these rows on first lookup, so order does not matter. A
	 * repeated key keeps only the later row, and a null key or value throws NullPointerException
	 * then. The characters, including the full-width colons before the slots, are written
	 * directly, so the file must be compiled with a source encoding that matches how it is saved.
	 * {0} and {1} must stay as in each key's English text.
	 */
	private static final Object[][] errorStrings =
	{
		{ sql_UNKNOWN,                "未知的錯誤：{0}"                              }, //Unknown error: {0}
		{ sql_INVALID_SYMBOL,         "SQLProcessor 錯誤：符號名稱無效。" }, //SQLProcessor Error: Invalid symbol name.
		{ sql_SYMBOL_NOT_DEFINED,     "SQLProcessor 錯誤：未定義符號。" }, //SQLProcessor Error: Symbol is not defined.
		{ sql_UNABLE_TO_OPEN_FILE,    "SQLProcessor 錯誤：無法開啟輸入檔案：{0}" }, //SQLProcessor Error: Unable to open input file: {0}
		{ sql_PREPROC_CMD_SYNTAX,     "SQLProcessor 錯誤：前處理器 (Preprocessor) 命令語法有錯誤。" }, 
		{ sql_ENDIF_MISSING,          "SQLProcessor 錯誤：遺失 ENDIF 陳述式。" }, //SQLProcessor Error: ENDIF statement missing.
		{ sql_DEFINE_STMT_SYNTAX,     "SQLProcessor 錯誤：DEFINE 陳述式中的語法有錯誤。" }, //SQLProcessor Error: Syntax error in a DEFINE statement.
		{ sql_CONNECT_STMT_SYNTAX,    "SQLProcessor 錯誤：CONNECT 陳述式中的語法有錯誤。" }, //SQLProcessor Error: Syntax error in a CONNECT statement.
		{ sql_ELSE_NOT_IN_IF,         "SQLProcessor 錯誤：ELSE 不在 IF 陳述式中。" }, //SQLProcessor Error: ELSE is not in an IF statement.
		{ sql_ENDIF_NOT_IN_IF,        "SQLProcessor 錯誤：ENDIF 不在 IF 陳述式中。" }, //SQLProcessor Error: ENDIF is not in an IF statement.
		{ sql_INVALID_ERROR_NUM,      "SQLProcessor 錯誤：略過含有無效錯誤編號的陳述式。" }, //SQLProcessor Error: Ignore statement contains an invalid error number.
		{ sql_SQL_EXCEPTION,          "執行時發生 SQLException：{0}"           },
		{ sql_SQL_EXCEPTION_STMT,     "執行時發生 SQLException：{0}：{1}"       },
	};

	/**
	 * Get the lookup table for error messages.
	 *
	 * @return The lookup table for error messages
	 */
	@Override
    protected Object[][] getContents()
	{
		// The same static array is returned on every call. ListResourceBundle reads it once per
		// bundle instance and answers later lookups from its own map, so edits to the array after
		// loading are not seen.
		return errorStrings;
	}
}
