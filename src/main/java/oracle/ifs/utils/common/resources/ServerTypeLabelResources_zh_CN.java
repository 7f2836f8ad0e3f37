/*
 * Supplies the Simplified Chinese (zh_CN) locale's display labels for server and agent types. The
 * keys take the form of fully qualified class names, plus one dotted generic agent key.
 * ResourceBundle.getBundle picks this class for a locale matching the _zh_CN suffix, turns the
 * getContents pairs into its lookup table, and answers getString from it. Each label is an acronym
 * or a concatenated English-style name, not Chinese text.
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * Exposes the bundle keys as public constants so lookups such as
 * getString(ServerTypeLabelResources_zh_CN.NFS) cannot drift from the table.
 */
public
class ServerTypeLabelResources_zh_CN extends ListResourceBundle
{
	/**
	 * Read once, lazily, by ListResourceBundle when the first key is fetched. A null key or value,
	 * or a key that is not a String, aborts that load with an exception.
	 */
	public
	Object[][] getContents()
	{
		// Returns the shared static table directly.
		return s_Contents;
	}

	// List of service keys
	// protocol services
	public static final String	AFP = "oracle.ifs.protocols.afp.AfpServer";
	/**
	 * getString matches keys by exact equality. A near miss throws MissingResourceException when
	 * no parent bundle holds the key.
	 */
	public static final String	CUP = "oracle.ifs.protocols.cup.server.CommandlineUtilityServer";
	public static final String	IMAP = "oracle.ifs.protocols.email.imap4.server.Imap";
	public static final String	SMTP = "oracle.ifs.protocols.email.smtp.SmtpServer";
	public static final String	FTP = "oracle.ifs.protocols.ftp.server.FtpServer";
	public static final String	NFS = "oracle.ifs.protocols.nfs.server.NfsServer";
	public static final String	NTFS = "oracle.ifs.protocols.ntfs.server.NtfsServer";
	public static final String	SMB = "oracle.ifs.protocols.smb.server.SmbServer";
	/**
	 * NB differs from SMB only in the final path segment, so both remain distinct keys.
	 */
	public static final String	NB = "oracle.ifs.protocols.smb.server.NbServer";
	public static final String	WCP = "oracle.ifs.protocols.wcp.server.WcpServer";

	// oracle.ifs.management services
	public static final String	CONTENT_GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.ContentGarbageCollectionAgent";
	/**
	 * Because the value is the key, editing it breaks callers that pass the old string instead of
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
	 * Contains twenty rows: ten protocol servers, eight management agents, the outbox agent and
	 * the generic agent type mapped to "AGENT". A repeated key would keep only its last label. The
	 * trailing comma after the last row is allowed.
	 */
	private static final Object[][]	s_Contents = new Object[][] {
		{ ServerTypeLabelResources_zh_CN.AFP, "AFP" },
		{ ServerTypeLabelResources_zh_CN.CUP, "CUP" },
		{ ServerTypeLabelResources_zh_CN.IMAP, "IMAP" },
		{ ServerTypeLabelResources_zh_CN.SMTP, "SMTP" },
		{ ServerTypeLabelResources_zh_CN.FTP, "FTP" },
		{ ServerTypeLabelResources_zh_CN.NFS, "NFS" },
		{ ServerTypeLabelResources_zh_CN.NTFS, "NTFS" },
		{ ServerTypeLabelResources_zh_CN.SMB, "SMB" },
		{ ServerTypeLabelResources_zh_CN.NB, "NB" },
		{ ServerTypeLabelResources_zh_CN.WCP, "WCP" },

		{ ServerTypeLabelResources_zh_CN.CONTENT_GARBAGE_COLLECTION_AGENT, "ContentGarbageCollectionAgent" },
		{ ServerTypeLabelResources_zh_CN.DANGLING_OBJECT_AV_CLEANUP_AGENT, "DanglingObjectAVCleanupAgent" },
		{ ServerTypeLabelResources_zh_CN.EVENT_EXCHANGER_AGENT, "EventExchangerAgent" },
		{ ServerTypeLabelResources_zh_CN.EXPIRATION_AGENT, "ExpirationAgent" },
		{ ServerTypeLabelResources_zh_CN.GARBAGE_COLLECTION_AGENT, "GarbageCollectionAgent" },
		{ ServerTypeLabelResources_zh_CN.QUOTA_AGENT, "QuotaAgent" },
		{ ServerTypeLabelResources_zh_CN.SERVICE_WARMUP_AGENT, "ServiceWarmupAgent" },
		{ ServerTypeLabelResources_zh_CN.SERVICE_WATCHDOG_AGENT, "ServiceWatchdogAgent" },

		{ ServerTypeLabelResources_zh_CN.OUTBOX_AGENT, "OutboxAgent" },

		{ ServerTypeLabelResources_zh_CN.GENERIC_AGENT_TYPE, "AGENT" },


	};
}
