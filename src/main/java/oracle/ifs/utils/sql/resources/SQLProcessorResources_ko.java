package oracle.ifs.utils.sql.resources;

import java.util.ListResourceBundle;

/**
 * Stores all error messages for SQLProcessor in ko.
 */
public class SQLProcessorResources_ko extends ListResourceBundle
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
	 * Each row pairs one of the sql_ constants above with its Korean message. Lookup goes through
	 * a map that ListResourceBundle builds from these rows, so row order does not matter. A
	 * repeated key keeps only the later row, and a null key or value throws NullPointerException
	 * on first lookup. The Korean characters are written directly, so the file must be compiled
	 * with a source encoding that matches how it is saved. The {0} and {1} slots must stay the
	 * same as in each key's English text, even where the word order moves them, as in the
	 * file-open message.
	 */
	private static final Object[][] errorStrings =
	{
		{ sql_UNKNOWN,                "알 수 없는 오류: {0}"                              }, //Unknown error: {0}
		{ sql_INVALID_SYMBOL,         "SQLProcessor 오류: 부적합한 기호 이름입니다."   }, //SQLProcessor Error: Invalid symbol name.
		{ sql_SYMBOL_NOT_DEFINED,     "SQLProcessor 오류: 기호가 정의되지 않았습니다."   }, //SQLProcessor Error: Symbol is not defined.
		{ sql_UNABLE_TO_OPEN_FILE,    "SQLProcessor 오류: 입력 파일 {0}을(를) 열 수 없습니다."   }, //SQLProcessor Error: Unable to open input file: {0}
		{ sql_PREPROC_CMD_SYNTAX,     "SQLProcessor 오류: 선행 프로세서 명령에 구문 오류가 있습니다."  }, //SQLProcessor Error: Syntax error in a preprocessor command.
		{ sql_ENDIF_MISSING,          "SQLProcessor 오류: ENDIF 문이 없습니다." }, //SQLProcessor Error: ENDIF statement missing.
		{ sql_DEFINE_STMT_SYNTAX,     "SQLProcessor 오류: DEFINE 문에 구문 오류가 있습니다." }, //SQLProcessor Error: Syntax error in a DEFINE statement.
		{ sql_CONNECT_STMT_SYNTAX,    "SQLProcessor 오류: CONNECT 문에 구문 오류가 있습니다." }, //SQLProcessor Error: Syntax error in a CONNECT statement.
		{ sql_ELSE_NOT_IN_IF,         "SQLProcessor 오류: ELSE가 IF 문 밖에 있습니다." }, //SQLProcessor Error: ELSE is not in an IF statement.
		{ sql_ENDIF_NOT_IN_IF,        "SQLProcessor 오류: ENDIF가 IF 문 밖에 있습니다." }, //SQLProcessor Error: ENDIF is not in an IF statement.
		{ sql_INVALID_ERROR_NUM,      "SQLProcessor 오류: IGNORE 문에 부적합한 오류 번호가 있습니다." }, //SQLProcessor Error: Ignore statement contains an invalid error number.
		{ sql_SQL_EXCEPTION,          "다음 실행 중 SQLException: {0}"           },
		{ sql_SQL_EXCEPTION_STMT,     "다음 실행 중 SQLException: {0}: {1}"       },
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
		// bundle instance and then answers lookups from its own map, so later changes to the array
		// are not seen.
		return errorStrings;
	}
}
