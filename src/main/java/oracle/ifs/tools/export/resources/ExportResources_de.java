/*
 * Supplies the German display text for the export tool, keyed by the same ExportConstants values
 * as ExportResources and covering exactly the same set of keys, so no key of the English table is
 * absent here. getContents returns the static table that holds these pairs.
 */
package oracle.ifs.tools.export.resources;

import java.util.ListResourceBundle;

/**
 * The _de suffix ties this class to its family: ResourceBundle.getBundle, asked for
 * ExportResources with a German locale, selects this class and sets ExportResources as its parent.
 * It extends ListResourceBundle directly, not ExportResources, so it inherits no entries from the
 * English table as a class.
 */
public class ExportResources_de extends ListResourceBundle implements ExportConstants
{
    /**
     * Hands ListResourceBundle the static table directly; every call returns the same array.
     */
    public Object[][] getContents() {
        return s_Contents;
    }

    /**
     * Word order differs from the English table: placeholders lead, as in {0} &exportieren against
     * &Export {0}(s), and the German patterns drop the (s) suffix. The OK value carries leading
     * spaces only, where the English value is padded on both sides. Labels shared in English stay
     * shared here: EXPORTTO and IMPORTFROM both read Dateiverzeichnis, and MUP FROMSERVICE reads
     * Oracle-Dienst while TOSERVICE reads Dienst, matching Oracle Service and Service.
     */
    protected static final Object[][] s_Contents =
    {
        { IFS_EXPORT_TITLE,                 "Import-/Export-Manager für das Oracle Internet File System" },
        { IFS_EXPORT_EXPORTDRIVERNAME,      "Inhalt exportieren" },
        { IFS_EXPORT_USEREXPORTDRIVERNAME,  "Benutzer exportieren" },
        { IFS_EXPORT_IMPORTDRIVERNAME,      "Inhalt importieren" },
        { IFS_EXPORT_USERIMPORTDRIVERNAME,  "Benutzer importieren" },
        { IFS_EXPORT_GHOSTUSERHANDLERNAME,  "Phantombenutzer-Handler" },
        { IFS_EXPORT_MIGRATEUSERPASSWORDSNAME, "Kennwörter migrieren" },
        { IFS_EXPORT_EXCEPTIONDIALOGTITLE,  "Exception aufgetreten" },
        { IFS_EXPORT_SUCCESSDIALOGTITLE,    "Erfolg" },
        { IFS_EXPORT_INFO,                  "Geben Sie folgende Informationen an" },
        { IFS_EXPORT_PARAMETER,             "{0}:" },
        { IFS_EXPORT_CANCEL,                "&Abbrechen" },

        { IFS_EXPORT_RUNEXPORT,             "{0} &exportieren" },
        { IFS_EXPORT_RUNIMPORT,             "{0} &importieren" },
        { IFS_EXPORT_RUNGHOSTUSERHANDLER,   "{0} &bearbeiten" },
        { IFS_EXPORT_RUNMIGRATEUSERPASSWORDS, "{0} &migrieren" },
        { IFS_EXPORT_ADDITEM,               ">> {0} &hinzufügen >>>" },
        { IFS_EXPORT_REMOVEITEM,            "{0} &entfernen" },
        { IFS_EXPORT_ITEM_PATH,             "Pfad" },
        { IFS_EXPORT_ITEM_USER,             "Benutzer" },
        { IFS_EXPORT_ITEM_GHOSTUSER,        "Phantombenutzer" },
        { IFS_EXPORT_ITEM_PASSWORD,         "Benutzerkennwort" },
        { IFS_EXPORT_OK,                    "    &OK" },
        { IFS_EXPORT_SUCCESS,               "{0} erfolgreich" },
        { IFS_EXPORT_LOGIN_PARAMS,          "Benutzer-Anmeldeinformationen" },
        { IFS_EXPORT_SERVICE_PARAMS,        "Dienstinformationen" },
        { IFS_EXPORT_IMPORTEXPORT_PARAMS,   "Informationen importieren/exportieren" },
        { IFS_EXPORT_FROMDATABASE_PARAMS,   "Informationen von der Datenbank" },
        { IFS_EXPORT_TODATABASE_PARAMS,     "Informationen für die Datenbank" },
        { IFS_EXPORT_JDBC_PARAMS,           "JDBC-Informationen" },

        { IFS_EXPORT_LOGFILE,               "Protokolldatei" },
        { IFS_EXPORT_SERVICE,               "Dienst" },
        { IFS_EXPORT_SCHEMAPASSWORD,        "Schemakennwort" },
        { IFS_EXPORT_USERNAME,              "Benutzername" },
        { IFS_EXPORT_PASSWORD,              "Kennwort" },
        { IFS_EXPORT_VERBOSE,               "Logging hervorgerufen durch die VERBOSE-Einstellung" },
        { IFS_EXPORT_EXPORTTREESIZE,        "Maximale Anzahl der Dateien pro Ordner" },
        { IFS_EXPORT_EXPORTTO,              "Dateiverzeichnis" },
        { IFS_EXPORT_EXPORTSETNAME,         "Dateiname" },
        { IFS_EXPORT_CONTENTFILEPREFIX,     "Inhaltsdateipräfix" },
        { IFS_EXPORT_EXPORTEDPATHS,         "Inhaltsinformationen exportieren" },

        { IFS_EXPORT_USER_DIRECTANCESTORS,  "Direkte Gruppen aufrufen" },
        { IFS_EXPORT_USER_ALLANCESTORS,     "Alle Gruppen aufrufen" },
        { IFS_EXPORT_USER_EXPORTEDUSERS,    "Benutzerinformationen exportieren" },

        { IFS_EXPORT_IMPORTTO,              "In Pfad für Ordner importieren" },
        { IFS_EXPORT_IMPORTFROM,            "Dateiverzeichnis" },
        { IFS_EXPORT_CREATEGHOSTUSER,       "Phantombenutzer erstellen" },
        { IFS_EXPORT_DELETEGHOSTUSER,       "Phantombenutzer löschen" },

        { IFS_EXPORT_MUP_FROMJDBCDRIVER,    "JDBC-Treiber" },
        { IFS_EXPORT_MUP_FROMSERVICE,       "Oracle-Dienst" },
        { IFS_EXPORT_MUP_FROMDBUSERNAME,    "Benutzername" },
        { IFS_EXPORT_MUP_FROMDBPASSWORD,    "Kennwort" },
        { IFS_EXPORT_MUP_FROMSCHEMA,        "Schema" },
        { IFS_EXPORT_MUP_FROMWHERECLAUSE,   "Where-Klausel" },

        { IFS_EXPORT_MUP_TOJDBCDRIVER,      "JDBC-Treiber" },
        { IFS_EXPORT_MUP_TOSERVICE,         "Dienst" },
        { IFS_EXPORT_MUP_TODBUSERNAME,      "Benutzername" },
        { IFS_EXPORT_MUP_TODBPASSWORD,      "Kennwort" },
        { IFS_EXPORT_MUP_TOSCHEMA,          "Schema" }
    };
}
