/*
 * Defines the string keys of the export tool: login parameter names, property keys for exporting,
 * importing and password migration, and the keys of labels, titles and captions. The resource
 * bundles implement this interface so they can name every key unqualified, and each constant's
 * value is the key under which a bundle stores its display text.
 */
package oracle.ifs.tools.export.resources;

/**
 * Both bundles list entries by constant rather than by literal, so changing a value here changes
 * the key in both at once; values must stay distinct, since two constants with one value would
 * share one bundle entry.
 */
public interface ExportConstants {

  /**
   * IFS_EXPORT_RUNSILENT has no entry in ExportResources or ExportResources_de.
   */
  public static final String IFS_EXPORT_RUNSILENT
                                                = "IFS.EXPORT.RunSilent";
	// Shared Parameters
	public static final String IFS_BASEAPP_CANNONFILE			= "canonfile";
	/**
	 * These IFS_BASEAPP values, like canonfile above, are short lowercase names without the
	 * IFS.EXPORT prefix, and none of them is listed in either bundle.
	 */
	public static final String IFS_BASEAPP_SERVER				= "server";
	public static final String IFS_BASEAPP_SERVERPASSWORD	= "serverpassword";
	public static final String IFS_BASEAPP_USERNAME			= "username";
	public static final String IFS_BASEAPP_PASSWORD			= "password";

	// Exporter Properties
	public static final String IFS_EXPORT_LOGFILE			= "IFS.EXPORT.LogFile";
	public static final String IFS_EXPORT_SERVICE			= "IFS.EXPORT.Service";
	public static final String IFS_EXPORT_SCHEMAPASSWORD	= "IFS.EXPORT.SchemaPassword";
	public static final String IFS_EXPORT_USERNAME			= "IFS.EXPORT.Username";
	public static final String IFS_EXPORT_PASSWORD			= "IFS.EXPORT.Password";
	public static final String IFS_EXPORT_VERBOSE			= "IFS.EXPORT.Verbose";
	public static final String IFS_EXPORT_EXPORTTREESIZE	= "IFS.EXPORT.ExportTreeSize";
	public static final String IFS_EXPORT_EXPORTTO			= "IFS.EXPORT.ExportToPath";
	public static final String IFS_EXPORT_EXPORTSETNAME		= "IFS.EXPORT.ExportSetName";
	public static final String IFS_EXPORT_CONTENTFILEPREFIX	= "IFS.EXPORT.ContentFilePrefix";
	public static final String IFS_EXPORT_EXPORTEDPATHS		= "IFS.EXPORT.ExportedPaths";
	
	// Exported Users Properties
	public static final String IFS_EXPORT_USER_DIRECTANCESTORS		= "IFS.EXPORT.USER.GetDirectAncestors";
	/**
	 * These match UserExporter's setGetDirectAncestors and setGetAllAncestors flags by name;
	 * there, when both are true, only getAllAncestors is used.
	 */
	public static final String IFS_EXPORT_USER_ALLANCESTORS			= "IFS.EXPORT.USER.GetAllAncestors";
	public static final String IFS_EXPORT_USER_EXPORTEDUSERS		= "IFS.EXPORT.USER.ExportedUsers";
	
	// Importer Properties
	public static final String IFS_EXPORT_IMPORTTO			= "IFS.EXPORT.ImportTo";
	public static final String IFS_EXPORT_IMPORTFROM		= "IFS.EXPORT.ImportFrom";
	/**
	 * Keys spelt GhostUser are shown as phantom user text in both bundles, for example Create
	 * phantom users.
	 */
	public static final String IFS_EXPORT_CREATEGHOSTUSER	= "IFS.EXPORT.CreateGhostUser";
	public static final String IFS_EXPORT_DELETEGHOSTUSER	= "IFS.EXPORT.DeleteGhostUser";

	// User Password Migrator Properties
	public static final String IFS_EXPORT_MUP_FROMJDBCDRIVER	= "IFS.EXPORT.MUP.FromJDBCDriver";
	/**
	 * The MUP keys come as a From set and a To set; only the From set has a where-clause key, six
	 * keys against five.
	 */
	public static final String IFS_EXPORT_MUP_FROMSERVICE		= "IFS.EXPORT.MUP.FromService";
	public static final String IFS_EXPORT_MUP_FROMDBUSERNAME	= "IFS.EXPORT.MUP.FromDbUsername";
	public static final String IFS_EXPORT_MUP_FROMDBPASSWORD	= "IFS.EXPORT.MUP.FromDbPassword";
	public static final String IFS_EXPORT_MUP_FROMSCHEMA		= "IFS.EXPORT.MUP.FromSchema";
	public static final String IFS_EXPORT_MUP_FROMWHERECLAUSE	= "IFS.EXPORT.MUP.FromWhereClause";

	public static final String IFS_EXPORT_MUP_TOJDBCDRIVER		= "IFS.EXPORT.MUP.ToJDBCDriver";
	public static final String IFS_EXPORT_MUP_TOSERVICE			= "IFS.EXPORT.MUP.ToService";
	public static final String IFS_EXPORT_MUP_TODBUSERNAME		= "IFS.EXPORT.MUP.ToDbUsername";
	public static final String IFS_EXPORT_MUP_TODBPASSWORD		= "IFS.EXPORT.MUP.ToDbPassword";
	public static final String IFS_EXPORT_MUP_TOSCHEMA			= "IFS.EXPORT.MUP.ToSchema";

	// Resource Names
	public static final String IFS_EXPORT_LOGIN_PARAMS				= "IFS.EXPORT.LoginParams";
	public static final String IFS_EXPORT_SERVICE_PARAMS			= "IFS.EXPORT.ServiceParams";
	public static final String IFS_EXPORT_IMPORTEXPORT_PARAMS		= "IFS.EXPORT.ImportExportParams";
	public static final String IFS_EXPORT_FROMDATABASE_PARAMS		= "IFS.EXPORT.FromDatabaseParams";
	public static final String IFS_EXPORT_TODATABASE_PARAMS			= "IFS.EXPORT.ToDatabaseParams";
	public static final String IFS_EXPORT_JDBC_PARAMS				= "IFS.EXPORT.JDBCParams";

	/**
	 * The values of RunImport through RemoveItem carry a {0} placeholder in both bundles, so any
	 * translation must keep it.
	 */
	public static final String IFS_EXPORT_RUNIMPORT					= "IFS.EXPORT.RunImport";
	public static final String IFS_EXPORT_RUNEXPORT					= "IFS.EXPORT.RunExport";
	public static final String IFS_EXPORT_RUNGHOSTUSERHANDLER		= "IFS.EXPORT.RunGhostUserHandler";
	public static final String IFS_EXPORT_RUNMIGRATEUSERPASSWORDS	= "IFS.EXPORT.RunMigrateUserPasswords";
	public static final String IFS_EXPORT_CANCEL					= "IFS.EXPORT.Cancel";
	public static final String IFS_EXPORT_ADDITEM					= "IFS.EXPORT.AddItem";
	public static final String IFS_EXPORT_REMOVEITEM				= "IFS.EXPORT.RemoveItem";
	public static final String IFS_EXPORT_ITEM_PATH					= "IFS.EXPORT.ITEM.Path";
	public static final String IFS_EXPORT_ITEM_USER					= "IFS.EXPORT.ITEM.User";
	public static final String IFS_EXPORT_ITEM_GHOSTUSER			= "IFS.EXPORT.ITEM.GhostUser";
	public static final String IFS_EXPORT_ITEM_PASSWORD				= "IFS.EXPORT.ITEM.Password";
	/**
	 * Title and the six DriverName and Name keys map to the tool's title and to the names of its
	 * modes, such as Export Content and Migrate Passwords.
	 */
	public static final String IFS_EXPORT_TITLE						= "IFS.EXPORT.Title";
	public static final String IFS_EXPORT_EXPORTDRIVERNAME			= "IFS.EXPORT.ExportDriverName";
	public static final String IFS_EXPORT_USEREXPORTDRIVERNAME		= "IFS.EXPORT.UserExportDriverName";
	public static final String IFS_EXPORT_IMPORTDRIVERNAME			= "IFS.EXPORT.ImportDriverName";
	public static final String IFS_EXPORT_USERIMPORTDRIVERNAME		= "IFS.EXPORT.UserImportDriverName";
	public static final String IFS_EXPORT_GHOSTUSERHANDLERNAME		= "IFS.EXPORT.GhostUserHandlerName";
	public static final String IFS_EXPORT_MIGRATEUSERPASSWORDSNAME	= "IFS.EXPORT.MigrateUserPasswordsName";

	/**
	 * Parameter's value is just {0}: in both bundles, a pattern that adds a colon after whatever
	 * fills the placeholder; Success likewise appends one word, Successful or erfolgreich.
	 */
	public static final String IFS_EXPORT_INFO						= "IFS.EXPORT.Info";
	public static final String IFS_EXPORT_PARAMETER					= "IFS.EXPORT.Parameter";
	public static final String IFS_EXPORT_EXCEPTIONDIALOGTITLE		= "IFS.EXPORT.ExceptionDialogTitle";
	public static final String IFS_EXPORT_SUCCESSDIALOGTITLE		= "IFS.EXPORT.SuccessDialogTitle";
	public static final String IFS_EXPORT_OK						= "IFS.EXPORT.Ok";
	public static final String IFS_EXPORT_SUCCESS					= "IFS.EXPORT.Success";
}
