package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * A locale of plain Portuguese with no country does not reach this class by its own name, because
 * only the full pt_BR suffix matches. The pt bundle and the base bundle, if present, act as its
 * parents.
 */
public class ExportResources_pt_BR
	extends	ListResourceBundle
	implements	ExportConstants
{
	/**
	 * Returns the pair table that ListResourceBundle loads into its own lookup map, and getKeys
	 * then reports these keys together with those of any parent.
	 */
	public Object [][] getContents()
	{
		return s_Contents;
	}


	/**
	 * Unlike in the Japanese and Korean tables, the & comes directly before the first letter of
	 * the label, as in "&Cancelar", and several labels add (s) after {0}. For example, formatting
	 * "&Exportar {0}(s)" through MessageFormat with the argument "X" yields "&Exportar X(s)". Each
	 * key must match the other locales' keys character for character, because lookup uses string
	 * equality and a misspelt key here would leave the real key to a parent's text.
	 */
	protected	static final Object [][] s_Contents = 
	{
		{"IFS.EXPORT.Title",					"Gerenciador de Importa\u00e7\u00e3o/Exporta\u00e7\u00e3o do Oracle Internet File System"},
		{"IFS.EXPORT.ExportDriverName",		"Exportar Conte\u00fado"},
		{"IFS.EXPORT.UserExportDriverName",	"Exportar Usu\u00e1rios"},
		{"IFS.EXPORT.ImportDriverName",		"Importar Conte\u00fado"},
		{"IFS.EXPORT.UserImportDriverName",	"Importar Usu\u00e1rios"},
		{"IFS.EXPORT.GhostUserHandlerName",			"Handler de Usu\u00e1rio Fantasma"},
		{"IFS.EXPORT.MigrateUserPasswordsName",			"Migrar Senhas"},
		{"IFS.EXPORT.ExceptionDialogTitle",		"Ocorreu uma Exce\u00e7\u00e3o"},
		{"IFS.EXPORT.SuccessDialogTitle",			"Bem-sucedido"},
		{"IFS.EXPORT.Info",			"Forne\u00e7a as seguintes informa\u00e7\u00f5es"},
		{"IFS.EXPORT.Parameter",		"{0}:"},
		{"IFS.EXPORT.Cancel",			"&Cancelar"},
		{"IFS.EXPORT.RunExport",		"&Exportar {0}(s)"},
		{"IFS.EXPORT.RunImport",		"&Importar {0}(s)"},
		{"IFS.EXPORT.RunGhostUserHandler",		"&Tratar {0}(s)"},
		{"IFS.EXPORT.RunMigrateUserPasswords",		"&Migrar {0}(s)"},
		{"IFS.EXPORT.AddItem",				">> &Adicionar {0} >>>"},
		{"IFS.EXPORT.RemoveItem",			"&Remover {0}(s)"},
		{"IFS.EXPORT.ITEM.Path",				"Localiza\u00e7\u00e3o"},
		{"IFS.EXPORT.ITEM.User",			"Usu\u00e1rio"},
		{"IFS.EXPORT.ITEM.GhostUser",	"Usu\u00e1rio Fantasma"},
		{"IFS.EXPORT.ITEM.Password",			"Senha do Usu\u00e1rio"},
		{"IFS.EXPORT.Ok",				"    &Ok    "},
		{"IFS.EXPORT.Success",			"{0} Bem-sucedido"},
		{"IFS.EXPORT.LoginParams",			"Informa\u00e7\u00f5es sobre Login do Usu\u00e1rio"},
		{"IFS.EXPORT.ServiceParams",			"Informa\u00e7\u00f5es sobre o Servi\u00e7o"},
		{"IFS.EXPORT.ImportExportParams",	"Informa\u00e7\u00f5es sobre Importa\u00e7\u00e3o/Exporta\u00e7\u00e3o"},
		{"IFS.EXPORT.FromDatabaseParams",	"Informa\u00e7\u00f5es sobre o Banco de Dados de Origem"},
		{"IFS.EXPORT.ToDatabaseParams",	"Informa\u00e7\u00f5es sobre o Banco de Dados de Destino"},
		{"IFS.EXPORT.JDBCParams",				"Informa\u00e7\u00f5es para JDBC"},
		{"IFS.EXPORT.LogFile",	"Arquivo de log"},
		{"IFS.EXPORT.Service",	"Servi\u00e7o"},
		{"IFS.EXPORT.SchemaPassword","Senha do esquema"},
		{"IFS.EXPORT.Username",		"Nome do Usu\u00e1rio"},
		{"IFS.EXPORT.Password",	"Senha"},
		{"IFS.EXPORT.Verbose",	"Log verboso"},
		{"IFS.EXPORT.ExportTreeSize",		"N\u00famero m\u00e1ximo de arquivos por pasta"},
		{"IFS.EXPORT.ExportToPath",			"Localiza\u00e7\u00e3o do arquivo"},
		{"IFS.EXPORT.ExportSetName",			"Nome do arquivo"},
		{"IFS.EXPORT.ContentFilePrefix",			"Prefixo do arquivo de conte\u00fado"},
		{"IFS.EXPORT.ExportedPaths",			"Exportar Informa\u00e7\u00f5es de Conte\u00fado"},
		{"IFS.EXPORT.USER.GetDirectAncestors",		"Obter grupos diretos"},
		{"IFS.EXPORT.USER.GetAllAncestors",	"Obter todos os grupos"},
		{"IFS.EXPORT.USER.ExportedUsers",	"Exportar Informa\u00e7\u00f5es do(s) Usu\u00e1rio(s)"},
		{"IFS.EXPORT.ImportTo",			"Importar para localiza\u00e7\u00e3o da pasta"},
		{"IFS.EXPORT.ImportFrom",		"Localiza\u00e7\u00e3o do arquivo"},
		{"IFS.EXPORT.CreateGhostUser",	"Criar usu\u00e1rios fantasmas"},
		{"IFS.EXPORT.DeleteGhostUser",	"Deletar usu\u00e1rios fantasmas"},
		{"IFS.EXPORT.MUP.FromJDBCDriver","Driver JDBC"},
		{"IFS.EXPORT.MUP.FromService",	"Servi\u00e7o Oracle"},
		{"IFS.EXPORT.MUP.FromDbUsername",	"Nome do Usu\u00e1rio"},
		{"IFS.EXPORT.MUP.FromDbPassword",	"Senha"},
		{"IFS.EXPORT.MUP.FromSchema",		"Esquema"},
		{"IFS.EXPORT.MUP.FromWhereClause","Cl\u00e1usula Where"},
		{"IFS.EXPORT.MUP.ToJDBCDriver",	"Driver JDBC"},
		{"IFS.EXPORT.MUP.ToService",		"Servi\u00e7o"},
		{"IFS.EXPORT.MUP.ToDbUsername",		"Nome do Usu\u00e1rio"},
		{"IFS.EXPORT.MUP.ToDbPassword",		"Senha"},
		{"IFS.EXPORT.MUP.ToSchema",		"Esquema"},
	};
}
