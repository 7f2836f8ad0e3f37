/*
 * Supplies the Simplified Chinese texts for the import/export tool as a ListResourceBundle.
 * ResourceBundle.getBundle chooses this class by its _zh_CN suffix when the ExportResources base
 * name is requested for that locale, then builds its key map from the rows getContents returns. A
 * key missing here is looked up in the parent bundles for broader locales, never in the zh_TW
 * sibling.
 */
package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * Must stay public with the implicit no-argument constructor, because ResourceBundle.getBundle
 * creates the bundle reflectively from its class name.
 */
public class ExportResources_zh_CN extends ListResourceBundle implements ExportConstants
{ 
	/**
	 * Hands back the shared static table itself rather than a copy, so a caller must not modify
	 * the rows.
	 */
	public Object[][] getContents(){
		return s_Contents;
	}
	 
	/**
	 * Each row must be a two-element {key, value} pair. A null key or value makes the bundle fail
	 * to load, and a repeated key keeps only its later row. Keys must match the other locale files
	 * exactly, since lookup is by key alone. Values come back verbatim, including the {0} markers,
	 * the (&X) suffixes and the padding spaces. For example, getString("IFS.EXPORT.RunExport")
	 * yields "导出 {0}(&E)" unchanged.
	 */
	protected static final Object[][] s_Contents = {
		{"IFS.EXPORT.Title", 									"Oracle Internet File System 导入/导出管理器"},
		{"IFS.EXPORT.ExportDriverName", 			"导出内容"},
		{"IFS.EXPORT.UserExportDriverName", 		"导出用户"},				
		{"IFS.EXPORT.ImportDriverName", 		    "导入内容"},
		{"IFS.EXPORT.UserImportDriverName", 		"导入用户"},
		{"IFS.EXPORT.GhostUserHandlerName", 		"幻像用户处理程序"},
		{"IFS.EXPORT.MigrateUserPasswordsName", 	"移植口令"},
		{"IFS.EXPORT.ExceptionDialogTitle", 	    "出现异常错误"},
		{"IFS.EXPORT.SuccessDialogTitle",		"成功"},
		{"IFS.EXPORT.Info", 									"请提供以下信息"},
		{"IFS.EXPORT.Parameter", 					"{0}:"},
		{"IFS.EXPORT.Cancel", 								"取消(&C)"},
		{"IFS.EXPORT.RunExport", 								"导出 {0}(&E)"},
		{"IFS.EXPORT.RunImport", 								"导入 {0}(&I)"},
		{"IFS.EXPORT.RunGhostUserHandler", 			        "处理 {0}(&H)"},
		{"IFS.EXPORT.RunMigrateUserPasswords", 			    "移植 {0}(&M)"},
		{"IFS.EXPORT.AddItem", 								">> 添加 {0}(&A) >>>"},
		{"IFS.EXPORT.RemoveItem", 							"删除 {0}(&R)"},
		{"IFS.EXPORT.ITEM.Path", 								"位置"},
		{"IFS.EXPORT.ITEM.User", 								"用户"},
		{"IFS.EXPORT.ITEM.GhostUser", 						"幻像用户"},
		{"IFS.EXPORT.ITEM.Password", 							"用户口令"},
		{"IFS.EXPORT.Ok", 									"    确定(&O)    "},
		{"IFS.EXPORT.Success", 									"{0} 成功"},
		{"IFS.EXPORT.LoginParams", 							"用户登录信息"},
		{"IFS.EXPORT.ServiceParams", 							"服务信息"},
		{"IFS.EXPORT.ImportExportParams", 			        "导入/导出信息"},
		{"IFS.EXPORT.FromDatabaseParams", 			        "从数据库信息"},
		{"IFS.EXPORT.ToDatabaseParams", 						"到数据库信息"},
		{"IFS.EXPORT.JDBCParams", 						    "JDBC 信息"},
		{"IFS.EXPORT.LogFile", 								"日志文件"},
		{"IFS.EXPORT.Service", 								"服务"},
		{"IFS.EXPORT.SchemaPassword", 						"方案口令"},
		{"IFS.EXPORT.Username", 								"用户名"},
		{"IFS.EXPORT.Password", 								"口令"},
		{"IFS.EXPORT.Verbose", 								"冗余记录"},
		{"IFS.EXPORT.ExportTreeSize", 					    "每个文件夹中所含文件的最大个数"},
		{"IFS.EXPORT.ExportToPath", 							"文件位置"},
		{"IFS.EXPORT.ExportSetName", 								"文件名"},
		{"IFS.EXPORT.ContentFilePrefix",           "内容文件前缀"},
		{"IFS.EXPORT.ExportedPaths",           "导出内容信息"},
		{"IFS.EXPORT.USER.GetDirectAncestors", 		        "获取直接组"},
		{"IFS.EXPORT.USER.GetAllAncestors",	 		        "获取全部组"},
		{"IFS.EXPORT.USER.ExportedUsers", 	                    "导出用户信息"},	
		{"IFS.EXPORT.ImportTo", 	                       "导入到文件夹所在位置"},
		{"IFS.EXPORT.ImportFrom", 								"文件位置"},
		{"IFS.EXPORT.CreateGhostUser", 				       "创建幻像用户"},
		{"IFS.EXPORT.DeleteGhostUser", 				       "删除幻像用户"},
		{"IFS.EXPORT.MUP.FromJDBCDriver", 				       "JDBC 驱动程序"},
		{"IFS.EXPORT.MUP.FromService", 				           "Oracle 服务"},
		{"IFS.EXPORT.MUP.FromDbUsername", 				   "用户名"},
		{"IFS.EXPORT.MUP.FromDbPassword", 				   "口令"},
		{"IFS.EXPORT.MUP.FromSchema", 				       "方案"},
		{"IFS.EXPORT.MUP.FromWhereClause", 				   "Where 子句"},
		{"IFS.EXPORT.MUP.ToJDBCDriver", 				       "JDBC 驱动程序"},
		{"IFS.EXPORT.MUP.ToService", 				           "服务"},
		{"IFS.EXPORT.MUP.ToDbUsername", 				       "用户名"},
		{"IFS.EXPORT.MUP.ToDbPassword", 				       "口令"},
		{"IFS.EXPORT.MUP.ToSchema", 				           "方案"},

	};
};
