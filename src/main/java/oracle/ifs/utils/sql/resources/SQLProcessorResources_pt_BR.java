package oracle.ifs.utils.sql.resources;

import java.util.ListResourceBundle;

/**
 * Stores all error messages for SQLProcessor in pt_BR.
 */
public class SQLProcessorResources_pt_BR extends ListResourceBundle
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
	 * Each row pairs one of the sql_ constants above with its Brazilian Portuguese message.
	 * ListResourceBundle turns these rows into a map on first lookup. Row order is free, a
	 * repeated key keeps only the later row, and a null key or value throws NullPointerException
	 * then. A key missing here falls back to the parent bundle chain. The accented letters are
	 * written directly, so the file must be compiled with a source encoding that matches how it is
	 * saved. {0} and {1} are argument slots and must match each key's English text: two for
	 * sql_SQL_EXCEPTION_STMT, one for the other {0} rows.
	 */
	private static final Object[][] errorStrings =
	{
		{ sql_UNKNOWN,                "Erro Desconhecido: {0}"                              }, //Unknown error: {0}
		{ sql_INVALID_SYMBOL,         "Erro de SQLProcessor: Nome de símbolo inválido" },
		{ sql_SYMBOL_NOT_DEFINED,     "Erro de SQLProcessor: Símbolo não está definido." },
		{ sql_UNABLE_TO_OPEN_FILE,    "Erro de SQLProcessor: Não é possível abrir o arquivo de entrada: {0}" },
		{ sql_PREPROC_CMD_SYNTAX,     "Erro de SQLProcessor: Erro de sintaxe em um comando do pré-processador." }, 
		{ sql_ENDIF_MISSING,          "Erro de SQLProcessor: Instrução ENDIF não encontrada." }, //SQLProcessor Error: ENDIF statement missing.
		{ sql_DEFINE_STMT_SYNTAX,     "Erro de SQLProcessor: Erro de sintaxe na instrução DEFINE." }, //SQLProcessor Error: Syntax error in a DEFINE statement.
		{ sql_CONNECT_STMT_SYNTAX,    "Erro de SQLProcessor: Erro de sintaxe na instrução CONNECT." }, //SQLProcessor Error: Syntax error in a CONNECT statement.
		{ sql_ELSE_NOT_IN_IF,         "Erro de SQLProcessor: ELSE não está em uma instrução IF." }, //SQLProcessor Error: ELSE is not in an IF statement.
		{ sql_ENDIF_NOT_IN_IF,        "Erro de SQLProcessor: ENDIF não está em uma instrução IF." }, //SQLProcessor Error: ENDIF is not in an IF statement.
		{ sql_INVALID_ERROR_NUM,      "Erro de SQLProcessor: Instrução para ignorar contém um número de erro inválido." }, //SQLProcessor Error: Ignore statement contains an invalid error number.
		{ sql_SQL_EXCEPTION,          "SQLException durante a execução: {0}"           },
		{ sql_SQL_EXCEPTION_STMT,     "SQLException durante a execução: {0}: {1}"       },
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
		// once per bundle instance and serves later lookups from its own map, so edits to the
		// array after that have no effect.
		return errorStrings;
	}
}
