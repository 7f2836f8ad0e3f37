/*
 * Supplies the Korean (ko) locale's display labels for server and agent types. The keys look like
 * fully qualified class names, plus one dotted generic agent key. ResourceBundle.getBundle chooses
 * this class when the locale matches the _ko suffix, then builds its lookup from the getContents
 * pairs for getString to answer. All labels here are Latin acronyms or concatenated English-style
 * names, not Korean text.
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * The key constants are public so other code can pass ServerTypeLabelResources_ko.IMAP and similar
 * instead of duplicating the string.
 */
public
class ServerTypeLabelResources_ko extends ListResourceBundle
{
	/**
	 * ListResourceBundle invokes this lazily and copies the rows into a map. A null value or a
	 * non-String key throws during that copy.
	 */
	public
	Object[][] getContents()
	{
		// Returns the same static array on every call.
		return s_Contents;
	}

	// List of service keys
	// protocol services
	public static final String	AFP = "oracle.ifs.protocols.afp.AfpServer";
	/**
	 * Matching is exact string equality, so case or spelling differences in a caller's key end in
	 * MissingResourceException unless a parent bundle supplies it.
	 */
	public static final String	CUP = "oracle.ifs.protocols.cup.server.CommandlineUtilityServer";
	public static final String	IMAP = "oracle.ifs.protocols.email.imap4.server.Imap";
	public static final String	SMTP = "oracle.ifs.protocols.email.smtp.SmtpServer";
	public static final String	FTP = "oracle.ifs.protocols.ftp.server.FtpServer";
	public static final String	NFS = "oracle.ifs.protocols.nfs.server.NfsServer";
	public static final String	NTFS = "oracle.ifs.protocols.ntfs.server.NtfsServer";
	public static final String	SMB = "oracle.ifs.protocols.smb.server.SmbServer";
	/**
	 * NB and SMB share a package path but not a final segment, so they remain two keys.
	 */
	public static final String	NB = "oracle.ifs.protocols.smb.server.NbServer";
	public static final String	WCP = "oracle.ifs.protocols.wcp.server.WcpServer";

	// oracle.ifs.management services
	public static final String	CONTENT_GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.ContentGarbageCollectionAgent";
	/**
	 * Each value is the key, so renaming one breaks callers that use the raw string instead of
	 * this constant.
	 */
	public static final String	DANGLING_OBJECT_AV_CLEANUP_AGENT = "oracle.ifs.management.servers.DanglingObjectAVCleanupAgent";
	public static final String	EVENT_EXCHANGER_AGENT = "oracle.ifs.management.servers.EventExchangerAgent";
	public static final String	EXPIRATION_AGENT = "oracle.ifs.management.servers.ExpirationAgent";
	public static final String	GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.GarbageCollectionAgent";
	public static final String	QUOTA_AGENT = "oracle.ifs.management.servers.QuotaAgent";
	public static final String	SERVICE_WARMUP_AGENT = "oracle.ifs.management.servers.ServiceWarmupAgent";
	public static final String	SERVICE_WATCHDOG_AGENT = "oracle.ifs.management.servers.ServiceWatchdogAgent";

	// Other Agents
	public static final String	OUTBOX_AGENT = "oracle.ifs.protocols.email.outbox.OutboxAgent";

	// Generic Key
	public static final String	GENERIC_AGENT_TYPE = "IFS.SERVER.AGENT.Type";

	/**
	 * Has twenty pairs: ten protocol servers, eight management agents, the outbox agent and the
	 * generic type. A repeated key would keep only its last label. The trailing comma after the
	 * final row compiles.
	 */
	private static final Object[][]	s_Contents = new Object[][] {
		{ ServerTypeLabelResources_ko.AFP, "AFP" },
		{ ServerTypeLabelResources_ko.CUP, "CUP" },
		{ ServerTypeLabelResources_ko.IMAP, "IMAP" },
		{ ServerTypeLabelResources_ko.SMTP, "SMTP" },
		{ ServerTypeLabelResources_ko.FTP, "FTP" },
		{ ServerTypeLabelResources_ko.NFS, "NFS" },
		{ ServerTypeLabelResources_ko.NTFS, "NTFS" },
		{ ServerTypeLabelResources_ko.SMB, "SMB" },
		{ ServerTypeLabelResources_ko.NB, "NB" },
		{ ServerTypeLabelResources_ko.WCP, "WCP" },

		{ ServerTypeLabelResources_ko.CONTENT_GARBAGE_COLLECTION_AGENT, "ContentGarbageCollectionAgent" },
		{ ServerTypeLabelResources_ko.DANGLING_OBJECT_AV_CLEANUP_AGENT, "DanglingObjectAVCleanupAgent" },
		{ ServerTypeLabelResources_ko.EVENT_EXCHANGER_AGENT, "EventExchangerAgent" },
		{ ServerTypeLabelResources_ko.EXPIRATION_AGENT, "ExpirationAgent" },
		{ ServerTypeLabelResources_ko.GARBAGE_COLLECTION_AGENT, "GarbageCollectionAgent" },
		{ ServerTypeLabelResources_ko.QUOTA_AGENT, "QuotaAgent" },
		{ ServerTypeLabelResources_ko.SERVICE_WARMUP_AGENT, "ServiceWarmupAgent" },
		{ ServerTypeLabelResources_ko.SERVICE_WATCHDOG_AGENT, "ServiceWatchdogAgent" },

		{ ServerTypeLabelResources_ko.OUTBOX_AGENT, "OutboxAgent" },

		{ ServerTypeLabelResources_ko.GENERIC_AGENT_TYPE, "AGENT" },


	};
}
