/*
 * Supplies the English display text for the export tool as a ListResourceBundle: a static table
 * pairs each ExportConstants key with its label, dialog title, button caption or message pattern,
 * and getContents hands that table to the ResourceBundle machinery. The entries cover every
 * constant except IFS_EXPORT_RUNSILENT and the IFS_BASEAPP keys.
 */
package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * Implementing ExportConstants only gives the table unqualified access to the key constants. As
 * the class without a locale suffix it is the base bundle of its family, the one standard
 * ResourceBundle lookup falls back to for keys a locale bundle does not define.
 */
public class ExportResources extends ListResourceBundle implements ExportConstants
{
    /**
     * ListResourceBundle calls this to build its key lookup; the shared static array itself is
     * returned, not a copy.
     */
    public Object[][] getContents() {
        return s_Contents;
    }

    /**
     * Each row is a pair of key and value, with the key at index 0 and the value at index 1 as
     * ListResourceBundle requires. Several values are patterns holding a {0} placeholder, such as
     * &Export {0}(s); the same keys in ExportResources_de keep the placeholder but move it to fit
     * German word order, so an edit to one pattern must keep {0} present. The OK value is padded
     * with spaces on both sides.
     */
    protected static final Object[][] s_Contents =
    {
        { IFS_EXPORT_TITLE,                 "Oracle Internet File System Import/Export Manager" },
        { IFS_EXPORT_EXPORTDRIVERNAME,      "Export Content" },
        { IFS_EXPORT_USEREXPORTDRIVERNAME,  "Export Users" },
        { IFS_EXPORT_IMPORTDRIVERNAME,      "Import Content" },
        { IFS_EXPORT_USERIMPORTDRIVERNAME,  "Import Users" },
        { IFS_EXPORT_GHOSTUSERHANDLERNAME,  "Phantom User Handler" },
        { IFS_EXPORT_MIGRATEUSERPASSWORDSNAME,  "Migrate Passwords" },
        { IFS_EXPORT_EXCEPTIONDIALOGTITLE,  "Exception Occurred" },
        { IFS_EXPORT_SUCCESSDIALOGTITLE,    "Success" },
        { IFS_EXPORT_INFO,                  "Please provide the following information" },
        { IFS_EXPORT_PARAMETER,             "{0}:" },
        { IFS_EXPORT_CANCEL,                "&Cancel" },
        { IFS_EXPORT_RUNEXPORT,             "&Export {0}(s)" },
        { IFS_EXPORT_RUNIMPORT,             "&Import {0}(s)" },
        { IFS_EXPORT_RUNGHOSTUSERHANDLER,   "&Handle {0}(s)" },
        { IFS_EXPORT_RUNMIGRATEUSERPASSWORDS, "&Migrate {0}(s)" },
        { IFS_EXPORT_ADDITEM,               ">> &Add {0} >>>" },
        { IFS_EXPORT_REMOVEITEM,            "&Remove {0}(s)" },
        { IFS_EXPORT_ITEM_PATH,             "Location" },
        { IFS_EXPORT_ITEM_USER,             "User" },
        { IFS_EXPORT_ITEM_GHOSTUSER,        "Phantom User" },
        { IFS_EXPORT_ITEM_PASSWORD,         "User Password" },
        { IFS_EXPORT_OK,                    "    &Ok    " },
        { IFS_EXPORT_SUCCESS,               "{0} Successful" },
        { IFS_EXPORT_LOGIN_PARAMS,          "User Login Information" },
        { IFS_EXPORT_SERVICE_PARAMS,        "Service Information" },
        { IFS_EXPORT_IMPORTEXPORT_PARAMS,   "Import/Export Information" },
        { IFS_EXPORT_FROMDATABASE_PARAMS,   "From Database Information" },
        { IFS_EXPORT_TODATABASE_PARAMS,     "To Database Information" },
        { IFS_EXPORT_JDBC_PARAMS,           "JDBC Information" },

        { IFS_EXPORT_LOGFILE,               "Log file" },
        { IFS_EXPORT_SERVICE,               "Service" },
        { IFS_EXPORT_SCHEMAPASSWORD,        "Schema password" },
        { IFS_EXPORT_USERNAME,              "Username" },
        { IFS_EXPORT_PASSWORD,              "Password" },
        { IFS_EXPORT_VERBOSE,               "Verbose logging" },
        { IFS_EXPORT_EXPORTTREESIZE,        "Maximum number of files per folder" },
        { IFS_EXPORT_EXPORTTO,              "File location" },
        { IFS_EXPORT_EXPORTSETNAME,         "Filename" },
        { IFS_EXPORT_CONTENTFILEPREFIX,     "Content file prefix" },
        { IFS_EXPORT_EXPORTEDPATHS,         "Export Content Information" },

        { IFS_EXPORT_USER_DIRECTANCESTORS,  "Get direct groups" },
        { IFS_EXPORT_USER_ALLANCESTORS,     "Get all groups" },
        { IFS_EXPORT_USER_EXPORTEDUSERS,    "Export User(s) Information" },

        { IFS_EXPORT_IMPORTTO,              "Import to folder location" },
        { IFS_EXPORT_IMPORTFROM,            "File location" },
        { IFS_EXPORT_CREATEGHOSTUSER,       "Create phantom users" },
        { IFS_EXPORT_DELETEGHOSTUSER,       "Delete phantom users" },

        { IFS_EXPORT_MUP_FROMJDBCDRIVER,    "JDBC Driver" },
        { IFS_EXPORT_MUP_FROMSERVICE,       "Oracle Service" },
        { IFS_EXPORT_MUP_FROMDBUSERNAME,    "Username" },
        { IFS_EXPORT_MUP_FROMDBPASSWORD,    "Password" },
        { IFS_EXPORT_MUP_FROMSCHEMA,        "Schema" },
        { IFS_EXPORT_MUP_FROMWHERECLAUSE,   "Where clause" },

        { IFS_EXPORT_MUP_TOJDBCDRIVER,      "JDBC Driver" },
        { IFS_EXPORT_MUP_TOSERVICE,         "Service" },
        { IFS_EXPORT_MUP_TODBUSERNAME,      "Username" },
        { IFS_EXPORT_MUP_TODBPASSWORD,      "Password" },
        { IFS_EXPORT_MUP_TOSCHEMA,          "Schema" }
    };
}
