/*
 * Holds the Korean strings for the import/export tool's screens and messages and hands them to
 * ResourceBundle through getContents. A lookup such as getString("IFS.EXPORT.Cancel") on this
 * bundle returns the text paired with that key in s_Contents. If a key were missing here, the
 * search would continue in the parent bundles and end in MissingResourceException if none of them
 * had it. The rows use the same keys, in the same order, as the Japanese table, so both locales
 * answer the same set of keys.
 */
package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * getBundle selects this class for a Korean-language locale because its name ends in _ko. The
 * class must stay public for that reflective loading to work.
 */
public class ExportResources_ko
	extends	ListResourceBundle
	implements	ExportConstants
{
	/**
	 * Only the table is supplied here, and the handleGetObject and getKeys methods inherited from
	 * ListResourceBundle both read from the pairs this returns.
	 */
	public Object [][] getContents()
	{
		// No copy is made: every call gives the caller the same array object.
		return s_Contents;
	}


	protected	static final Object [][] s_Contents = 
	{
		{"IFS.EXPORT.Title",					"Oracle Internet File System \uc784\ud3ec\ud2b8/\uc5d1\uc2a4\ud3ec\ud2b8 \uad00\ub9ac\uc790"},
		{"IFS.EXPORT.ExportDriverName",		"\ub0b4\uc6a9 \uc5d1\uc2a4\ud3ec\ud2b8"},
		{"IFS.EXPORT.UserExportDriverName",	"\uc0ac\uc6a9\uc790 \uc5d1\uc2a4\ud3ec\ud2b8"},
		{"IFS.EXPORT.ImportDriverName",		"\ub0b4\uc6a9 \uc784\ud3ec\ud2b8"},
		{"IFS.EXPORT.UserImportDriverName",	"\uc0ac\uc6a9\uc790 \uc784\ud3ec\ud2b8"},
		{"IFS.EXPORT.GhostUserHandlerName",			"\ud32c\ud140 \uc0ac\uc6a9\uc790 \ucc98\ub9ac\uae30"},
		{"IFS.EXPORT.MigrateUserPasswordsName",			"\uc554\ud638 \uc774\uc804"},
		{"IFS.EXPORT.ExceptionDialogTitle",		"\uc608\uc678 \uc0ac\ud56d \ubc1c\uc0dd"},
		{"IFS.EXPORT.SuccessDialogTitle",			"\uc131\uacf5"},
		{"IFS.EXPORT.Info",			"\ub2e4\uc74c \uc815\ubcf4\ub97c \uc81c\uacf5\ud558\uc2ed\uc2dc\uc624."},
		{"IFS.EXPORT.Parameter",		"{0}:"},
		{"IFS.EXPORT.Cancel",			"\ucde8\uc18c(&C)"},
		{"IFS.EXPORT.RunExport",		"{0} \uc5d1\uc2a4\ud3ec\ud2b8(&E)"},
		{"IFS.EXPORT.RunImport",		"{0} \uc784\ud3ec\ud2b8(&I)"},
		{"IFS.EXPORT.RunGhostUserHandler",		"{0} \ucc98\ub9ac(&H)"},
		{"IFS.EXPORT.RunMigrateUserPasswords",		"{0} \uc774\uc804(&M)"},
		{"IFS.EXPORT.AddItem",				">> {0} \ucd94\uac00(&A) >>>"},
		{"IFS.EXPORT.RemoveItem",			"{0} \uc81c\uac70(&R)"},
		{"IFS.EXPORT.ITEM.Path",				"\uc704\uce58"},
		{"IFS.EXPORT.ITEM.User",			"\uc0ac\uc6a9\uc790"},
		{"IFS.EXPORT.ITEM.GhostUser",	"\ud32c\ud140 \uc0ac\uc6a9\uc790"},
		{"IFS.EXPORT.ITEM.Password",			"\uc0ac\uc6a9\uc790 \uc554\ud638"},
		{"IFS.EXPORT.Ok",				"    \ud655\uc778(&O)    "},
		{"IFS.EXPORT.Success",			"{0} \uc131\uacf5"},
		{"IFS.EXPORT.LoginParams",			"\uc0ac\uc6a9\uc790 \ub85c\uadf8\uc778 \uc815\ubcf4"},
		{"IFS.EXPORT.ServiceParams",			"\uc11c\ube44\uc2a4 \uc815\ubcf4"},
		{"IFS.EXPORT.ImportExportParams",	"\uc815\ubcf4 \uc784\ud3ec\ud2b8/\uc5d1\uc2a4\ud3ec\ud2b8"},
		{"IFS.EXPORT.FromDatabaseParams",	"\ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc815\ubcf4\uc5d0\uc11c"},
		{"IFS.EXPORT.ToDatabaseParams",	"\ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc815\ubcf4\ub85c"},
		{"IFS.EXPORT.JDBCParams",				"JDBC \uc815\ubcf4"},
		{"IFS.EXPORT.LogFile",	"\ub85c\uadf8 \ud30c\uc77c"},
		{"IFS.EXPORT.Service",	"\uc11c\ube44\uc2a4"},
		{"IFS.EXPORT.SchemaPassword","\uc2a4\ud0a4\ub9c8 \uc554\ud638"},
		{"IFS.EXPORT.Username",		"\uc0ac\uc6a9\uc790 \uc774\ub984"},
		{"IFS.EXPORT.Password",	"\uc554\ud638"},
		{"IFS.EXPORT.Verbose",	"\uc0c1\uc138 \uc815\ubcf4 \ub85c\uae45"},
		{"IFS.EXPORT.ExportTreeSize",		"\ud3f4\ub354\ub2f9 \ucd5c\ub300 \ud30c\uc77c \uc218"},
		{"IFS.EXPORT.ExportToPath",			"\ud30c\uc77c \uc704\uce58"},
		{"IFS.EXPORT.ExportSetName",			"\ud30c\uc77c \uc774\ub984"},
		{"IFS.EXPORT.ContentFilePrefix",			"\ub0b4\uc6a9 \ud30c\uc77c \uc811\ub450\uc5b4"},
		{"IFS.EXPORT.ExportedPaths",			"\ub0b4\uc6a9 \uc815\ubcf4 \uc5d1\uc2a4\ud3ec\ud2b8"},
		{"IFS.EXPORT.USER.GetDirectAncestors",		"\uc9c1\uc811 \uadf8\ub8f9 \uac00\uc838\uc624\uae30"},
		{"IFS.EXPORT.USER.GetAllAncestors",	"\ubaa8\ub4e0 \uadf8\ub8f9 \uac00\uc838\uc624\uae30"},
		{"IFS.EXPORT.USER.ExportedUsers",	"\uc0ac\uc6a9\uc790 \uc815\ubcf4 \uc5d1\uc2a4\ud3ec\ud2b8"},
		{"IFS.EXPORT.ImportTo",			"\ud3f4\ub354 \uc704\uce58\ub85c \uc784\ud3ec\ud2b8"},
		{"IFS.EXPORT.ImportFrom",		"\ud30c\uc77c \uc704\uce58"},
		{"IFS.EXPORT.CreateGhostUser",	"\ud32c\ud140 \uc0ac\uc6a9\uc790 \uc0dd\uc131"},
		{"IFS.EXPORT.DeleteGhostUser",	"\ud32c\ud140 \uc0ac\uc6a9\uc790 \uc0ad\uc81c"},
		{"IFS.EXPORT.MUP.FromJDBCDriver","JDBC \ub4dc\ub77c\uc774\ubc84"},
		{"IFS.EXPORT.MUP.FromService",	"Oracle Service"},
		{"IFS.EXPORT.MUP.FromDbUsername",	"\uc0ac\uc6a9\uc790 \uc774\ub984"},
		{"IFS.EXPORT.MUP.FromDbPassword",	"\uc554\ud638"},
		{"IFS.EXPORT.MUP.FromSchema",		"\uc2a4\ud0a4\ub9c8"},
		{"IFS.EXPORT.MUP.FromWhereClause","Where \uc808"},
		{"IFS.EXPORT.MUP.ToJDBCDriver",	"JDBC \ub4dc\ub77c\uc774\ubc84"},
		{"IFS.EXPORT.MUP.ToService",		"\uc11c\ube44\uc2a4"},
		{"IFS.EXPORT.MUP.ToDbUsername",		"\uc0ac\uc6a9\uc790 \uc774\ub984"},
		{"IFS.EXPORT.MUP.ToDbPassword",		"\uc554\ud638"},
		{"IFS.EXPORT.MUP.ToSchema",		"\uc2a4\ud0a4\ub9c8"},
	};
}
