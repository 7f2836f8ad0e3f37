/*
 * Supplies the Traditional Chinese texts for the import/export tool as a ListResourceBundle.
 * ResourceBundle.getBundle selects this class by its _zh_TW suffix for the ExportResources base
 * name in that locale and fills its lookup from the key/value rows of getContents. Keys absent
 * here fall back to parent bundles for broader locales, such as a plain zh or base bundle, but
 * never to the zh_CN sibling.
 */
package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * Kept public with the implicit no-argument constructor so that ResourceBundle.getBundle can
 * instantiate it reflectively by name.
 */
public class ExportResources_zh_TW extends ListResourceBundle implements ExportConstants
{ 
	/**
	 * Returns the same static array on every call, not a copy, so anything that edits the rows
	 * changes the table for all users.
	 */
	public Object[][] getContents(){
		return s_Contents;
	}
	 
	/**
	 * Rows are {key, value} pairs and must carry exactly the keys used by the other locale files.
	 * A null in either slot stops the bundle from loading, and a duplicated key leaves only the
	 * last row's value. Values are returned as written, with {0} markers, (&X) suffixes and
	 * surrounding spaces intact. For example, getString("IFS.EXPORT.Ok") returns "    確定(&O)    "
	 * with its four leading and four trailing spaces.
	 */
	protected static final Object[][] s_Contents = {
		{"IFS.EXPORT.Title", 									"Oracle Internet File System 匯入/匯出管理員"},
		{"IFS.EXPORT.ExportDriverName", 			"匯出內容"},
		{"IFS.EXPORT.UserExportDriverName", 		"匯出使用者"},				
		{"IFS.EXPORT.ImportDriverName", 		    "匯入內容"},
		{"IFS.EXPORT.UserImportDriverName", 		"匯入使用者"},
		{"IFS.EXPORT.GhostUserHandlerName", 		"虛擬使用者處理程式"},
		{"IFS.EXPORT.MigrateUserPasswordsName", 	"移轉密碼"},
		{"IFS.EXPORT.ExceptionDialogTitle", 	    "發生異常狀況"},
		{"IFS.EXPORT.SuccessDialogTitle",		"成功"},
		{"IFS.EXPORT.Info", 									"請提供下列資訊"},
		{"IFS.EXPORT.Parameter", 					"{0}:"},
		{"IFS.EXPORT.Cancel", 								"取消(&C)"},
		{"IFS.EXPORT.RunExport", 								"匯出 {0}(&E)"},
		{"IFS.EXPORT.RunImport", 								"匯入 {0}(&I)"},
		{"IFS.EXPORT.RunGhostUserHandler", 			        "處理 {0}(&H)"},
		{"IFS.EXPORT.RunMigrateUserPasswords", 			    "移轉 {0}(&M)"},
		{"IFS.EXPORT.AddItem", 								">> 新增 {0}(&A) >>>"},
		{"IFS.EXPORT.RemoveItem", 							"移除 {0}(&R)"},
		{"IFS.EXPORT.ITEM.Path", 								"位置"},
		{"IFS.EXPORT.ITEM.User", 								"使用者"},
		{"IFS.EXPORT.ITEM.GhostUser", 						"虛擬使用者"},
		{"IFS.EXPORT.ITEM.Password", 							"使用者密碼"},
		{"IFS.EXPORT.Ok", 									"    確定(&O)    "},
		{"IFS.EXPORT.Success", 									"{0} 成功"},
		{"IFS.EXPORT.LoginParams", 							"使用者登入資訊"},
		{"IFS.EXPORT.ServiceParams", 							"服務資訊"},
		{"IFS.EXPORT.ImportExportParams", 			        "匯入/匯出資訊"},
		{"IFS.EXPORT.FromDatabaseParams", 			        "來源資料庫資訊"},
		{"IFS.EXPORT.ToDatabaseParams", 						"目標資料庫資訊"},
		{"IFS.EXPORT.JDBCParams", 						    "JDBC 資訊"},
		{"IFS.EXPORT.LogFile", 								"日誌檔"},
		{"IFS.EXPORT.Service", 								"服務"},
		{"IFS.EXPORT.SchemaPassword", 						"綱要密碼"},
		{"IFS.EXPORT.Username", 								"使用者名稱"},
		{"IFS.EXPORT.Password", 								"密碼"},
		{"IFS.EXPORT.Verbose", 								"記錄所有資訊"},
		{"IFS.EXPORT.ExportTreeSize", 					    "每一資料夾的檔案數目上限"},
		{"IFS.EXPORT.ExportToPath", 							"檔案位置"},
		{"IFS.EXPORT.ExportSetName", 								"檔案名稱"},
		{"IFS.EXPORT.ContentFilePrefix",           "內容檔案字首"},		
		{"IFS.EXPORT.ExportedPaths",           "匯出內容資訊"},
		{"IFS.EXPORT.USER.GetDirectAncestors", 		        "取得直接群組"},
		{"IFS.EXPORT.USER.GetAllAncestors",	 		        "取得所有群組"},
		{"IFS.EXPORT.USER.ExportedUsers", 	                "匯出使用者資訊"},
		{"IFS.EXPORT.ImportTo", 	                            "匯入到資料夾位置"},
		{"IFS.EXPORT.ImportFrom", 								"檔案位置"},
		{"IFS.EXPORT.CreateGhostUser", 				       "建立虛擬使用者"},
		{"IFS.EXPORT.DeleteGhostUser", 				       "刪除虛擬使用者"},
		{"IFS.EXPORT.MUP.FromJDBCDriver", 				       "JDBC 驅動程式"},
		{"IFS.EXPORT.MUP.FromService", 				           "Oracle 服務"},
		{"IFS.EXPORT.MUP.FromDbUsername", 				   "使用者名稱"},
		{"IFS.EXPORT.MUP.FromDbPassword", 				   "密碼"},
		{"IFS.EXPORT.MUP.FromSchema", 				       "綱要"},
		{"IFS.EXPORT.MUP.FromWhereClause", 				   "Where 子句"},
		{"IFS.EXPORT.MUP.ToJDBCDriver", 				       "JDBC 驅動程式"},
		{"IFS.EXPORT.MUP.ToService", 				           "服務"},
		{"IFS.EXPORT.MUP.ToDbUsername", 				       "使用者名稱"},
		{"IFS.EXPORT.MUP.ToDbPassword", 				       "密碼"},
		{"IFS.EXPORT.MUP.ToSchema", 				           "綱要"},
	};
};
