package oracle.ifs.utils.sql.resources;

import java.util.ListResourceBundle;

/**
 * Stores all error messages for SQLProcessor in zh_CN.
 */
public class SQLProcessorResources_zh_CN extends ListResourceBundle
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
	 * Each row pairs one of the sql_ constants above with its simplified Chinese message.
	 * ListResourceBundle builds a map from these rows on first lookup, so order does not matter. A
	 * repeated key keeps only the later row, and a null key or value throws NullPointerException
	 * then. A key missing here is looked up in the parent bundle chain. The Chinese characters are
	 * written directly, so the file must be compiled with a source encoding matching how it is
	 * saved. {0} and {1} slots must stay as in each key's English text.
	 */
	private static final Object[][] errorStrings =
	{
		{ sql_UNKNOWN,                "未知错误: {0}"                              }, //Unknown error: {0}
		{ sql_INVALID_SYMBOL,         "SQLProcessor 错误: 无效符号名。" }, //SQLProcessor Error: Invalid symbol name.
		{ sql_SYMBOL_NOT_DEFINED,     "SQLProcessor 错误: 符号未定义。" }, //SQLProcessor Error: Symbol is not defined.
		{ sql_UNABLE_TO_OPEN_FILE,    "SQLProcessor 错误: 无法打开输入文件: {0}" }, //SQLProcessor Error: Unable to open input file: {0}
		{ sql_PREPROC_CMD_SYNTAX,     "SQLProcessor 错误: 预处理程序命令中存在语法错误。"  }, //SQLProcessor Error: Syntax error in a preprocessor command.
		{ sql_ENDIF_MISSING,          "SQLProcessor 错误: ENDIF 语句丢失。" }, //SQLProcessor Error: ENDIF statement missing.
		{ sql_DEFINE_STMT_SYNTAX,     "SQLProcessor 错误: DEFINE 语句中存在语法错误。" }, //SQLProcessor Error: Syntax error in a DEFINE statement.
		{ sql_CONNECT_STMT_SYNTAX,    "SQLProcessor 错误: CONNECT 语句中存在语法错误。" }, //SQLProcessor Error: Syntax error in a CONNECT statement.
		{ sql_ELSE_NOT_IN_IF,         "SQLProcessor 错误: IF 语句中没有 ELSE。" }, //SQLProcessor Error: ELSE is not in an IF statement.
		{ sql_ENDIF_NOT_IN_IF,        "SQLProcessor 错误: IF 语句中没有 ENDIF。" }, //SQLProcessor Error: ENDIF is not in an IF statement.
		{ sql_INVALID_ERROR_NUM,      "SQLProcessor 错误: 忽略语句包含无效错误号。" }, //SQLProcessor Error: Ignore statement contains an invalid error number.
		{ sql_SQL_EXCEPTION,          "执行期间出现 SQLException: {0}"           },
		{ sql_SQL_EXCEPTION_STMT,     "执行期间出现 SQLException: {0}: {1}"       },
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
		// bundle instance and answers later lookups from its own map, so changing the array
		// afterwards does not change loaded messages.
		return errorStrings;
	}
}
