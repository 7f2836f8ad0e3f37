package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written, because key storage,
 * lookup, parent fallback and the key set come from the superclass. ResourceBundle.getBundle
 * normally creates instances by reflection, so the class must be public and have a public
 * no-argument constructor, which the implicit default constructor supplies.
 */
public class ExportResources_ja
	extends	ListResourceBundle
	implements	ExportConstants
{
	/**
	 * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
	 * lookup map. Later lookups read that map and do not call this method again.
	 */
	public Object [][] getContents()
	{
		// The shared static array is handed out directly rather than as a copy. Every instance of
		// this bundle therefore sees the same rows, and any write into the array reaches all of
		// them.
		return s_Contents;
	}


	/**
	 * Each row is a two-element pair, key first and text second, and ListResourceBundle throws
	 * NullPointerException while loading if any key or value is null. Texts containing {0} use
	 * java.text.MessageFormat placeholder syntax, so formatting "IFS.EXPORT.RunExport" with one
	 * argument puts that argument where {0} stands. In the button texts the & and its letter sit
	 * in parentheses at the end, as in "(&C)" for Cancel, not at the start of a word. The Title
	 * text is plain ASCII and needs no escapes, and the trailing comma after the last row is legal
	 * in a Java array initializer.
	 */
	protected	static final Object [][] s_Contents = 
	{
		{"IFS.EXPORT.Title",					"Oracle Internet File System Import/Export Manager"},
		{"IFS.EXPORT.ExportDriverName",		"\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u30a8\u30af\u30b9\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.UserExportDriverName",	"\u30e6\u30fc\u30b6\u30fc\u306e\u30a8\u30af\u30b9\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.ImportDriverName",		"\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u30a4\u30f3\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.UserImportDriverName",	"\u30e6\u30fc\u30b6\u30fc\u306e\u30a4\u30f3\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.GhostUserHandlerName",			"\u4eee\u30e6\u30fc\u30b6\u30fc\u30fb\u30cf\u30f3\u30c9\u30e9"},
		{"IFS.EXPORT.MigrateUserPasswordsName",			"\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u79fb\u884c"},
		{"IFS.EXPORT.ExceptionDialogTitle",		"\u4f8b\u5916\u767a\u751f"},
		{"IFS.EXPORT.SuccessDialogTitle",			"\u6210\u529f"},
		{"IFS.EXPORT.Info",			"\u6b21\u306e\u60c5\u5831\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044"},
		{"IFS.EXPORT.Parameter",		"{0}:"},
		{"IFS.EXPORT.Cancel",			"\u53d6\u6d88(&C)"},
		{"IFS.EXPORT.RunExport",		"{0}\u306e\u30a8\u30af\u30b9\u30dd\u30fc\u30c8(&E)"},
		{"IFS.EXPORT.RunImport",		"{0}\u306e\u30a4\u30f3\u30dd\u30fc\u30c8(&I)"},
		{"IFS.EXPORT.RunGhostUserHandler",		"{0}\u306e\u51e6\u7406(&H)"},
		{"IFS.EXPORT.RunMigrateUserPasswords",		"{0}\u306e\u79fb\u884c(&M)"},
		{"IFS.EXPORT.AddItem",				">> {0}\u306e\u8ffd\u52a0(&A) >>>"},
		{"IFS.EXPORT.RemoveItem",			"{0}\u306e\u524a\u9664(&R)"},
		{"IFS.EXPORT.ITEM.Path",				"\u4f4d\u7f6e"},
		{"IFS.EXPORT.ITEM.User",			"\u30e6\u30fc\u30b6\u30fc"},
		{"IFS.EXPORT.ITEM.GhostUser",	"\u4eee\u30e6\u30fc\u30b6\u30fc"},
		{"IFS.EXPORT.ITEM.Password",			"\u30e6\u30fc\u30b6\u30fc\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9"},
		{"IFS.EXPORT.Ok",				"    OK(&O)    "},
		{"IFS.EXPORT.Success",			"{0} \u6b63\u5e38\u7d42\u4e86"},
		{"IFS.EXPORT.LoginParams",			"\u30e6\u30fc\u30b6\u30fc\u30fb\u30ed\u30b0\u30a4\u30f3\u60c5\u5831"},
		{"IFS.EXPORT.ServiceParams",			"\u30b5\u30fc\u30d3\u30b9\u60c5\u5831"},
		{"IFS.EXPORT.ImportExportParams",	"\u30a4\u30f3\u30dd\u30fc\u30c8/\u30a8\u30af\u30b9\u30dd\u30fc\u30c8\u60c5\u5831"},
		{"IFS.EXPORT.FromDatabaseParams",	"\u767a\u4fe1\u5143\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u60c5\u5831"},
		{"IFS.EXPORT.ToDatabaseParams",	"\u5b9b\u5148\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u60c5\u5831"},
		{"IFS.EXPORT.JDBCParams",				"JDBC\u60c5\u5831"},
		{"IFS.EXPORT.LogFile",	"\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb"},
		{"IFS.EXPORT.Service",	"\u30b5\u30fc\u30d3\u30b9"},
		{"IFS.EXPORT.SchemaPassword","\u30b9\u30ad\u30fc\u30de\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9"},
		{"IFS.EXPORT.Username",		"\u30e6\u30fc\u30b6\u30fc\u540d"},
		{"IFS.EXPORT.Password",	"\u30d1\u30b9\u30ef\u30fc\u30c9"},
		{"IFS.EXPORT.Verbose",	"\u8a73\u7d30\u30ed\u30ae\u30f3\u30b0"},
		{"IFS.EXPORT.ExportTreeSize",		"\u30d5\u30a9\u30eb\u30c0\u3054\u3068\u306e\u30d5\u30a1\u30a4\u30eb\u306e\u6700\u5927\u6570"},
		{"IFS.EXPORT.ExportToPath",			"\u30d5\u30a1\u30a4\u30eb\u4f4d\u7f6e"},
		{"IFS.EXPORT.ExportSetName",			"\u30d5\u30a1\u30a4\u30eb\u540d"},
		{"IFS.EXPORT.ContentFilePrefix",			"\u30b3\u30f3\u30c6\u30f3\u30c4\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u63a5\u982d\u8f9e"},
		{"IFS.EXPORT.ExportedPaths",			"\u30b3\u30f3\u30c6\u30f3\u30c4\u60c5\u5831\u306e\u30a8\u30af\u30b9\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.USER.GetDirectAncestors",		"\u30c0\u30a4\u30ec\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d7\u306e\u53d6\u5f97"},
		{"IFS.EXPORT.USER.GetAllAncestors",	"\u3059\u3079\u3066\u306e\u30b0\u30eb\u30fc\u30d7\u306e\u53d6\u5f97"},
		{"IFS.EXPORT.USER.ExportedUsers",	"\u30e6\u30fc\u30b6\u30fc\u60c5\u5831\u306e\u30a8\u30af\u30b9\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.ImportTo",			"\u30d5\u30a9\u30eb\u30c0\u4f4d\u7f6e\u3078\u306e\u30a4\u30f3\u30dd\u30fc\u30c8"},
		{"IFS.EXPORT.ImportFrom",		"\u30d5\u30a1\u30a4\u30eb\u4f4d\u7f6e"},
		{"IFS.EXPORT.CreateGhostUser",	"\u4eee\u30e6\u30fc\u30b6\u30fc\u306e\u4f5c\u6210"},
		{"IFS.EXPORT.DeleteGhostUser",	"\u4eee\u30e6\u30fc\u30b6\u30fc\u306e\u524a\u9664"},
		{"IFS.EXPORT.MUP.FromJDBCDriver","JDBC\u30c9\u30e9\u30a4\u30d0"},
		{"IFS.EXPORT.MUP.FromService",	"Oracle\u30b5\u30fc\u30d3\u30b9"},
		{"IFS.EXPORT.MUP.FromDbUsername",	"\u30e6\u30fc\u30b6\u30fc\u540d"},
		{"IFS.EXPORT.MUP.FromDbPassword",	"\u30d1\u30b9\u30ef\u30fc\u30c9"},
		{"IFS.EXPORT.MUP.FromSchema",		"\u30b9\u30ad\u30fc\u30de"},
		{"IFS.EXPORT.MUP.FromWhereClause","Where\u53e5"},
		{"IFS.EXPORT.MUP.ToJDBCDriver",	"JDBC\u30c9\u30e9\u30a4\u30d0"},
		{"IFS.EXPORT.MUP.ToService",		"\u30b5\u30fc\u30d3\u30b9"},
		{"IFS.EXPORT.MUP.ToDbUsername",		"\u30e6\u30fc\u30b6\u30fc\u540d"},
		{"IFS.EXPORT.MUP.ToDbPassword",		"\u30d1\u30b9\u30ef\u30fc\u30c9"},
		{"IFS.EXPORT.MUP.ToSchema",		"\u30b9\u30ad\u30fc\u30de"},
	};
}
