/*
 * Supplies the Italian (it) locale's display labels for server and agent types. The keys are
 * strings shaped like fully qualified class names, plus one dotted generic agent key.
 * ResourceBundle.getBundle picks this class when the requested locale matches the _it suffix, then
 * reads getContents to build its lookup table. getString with one of the public constants then
 * returns the matching label. Each label is an unaccented name or acronym, not Italian wording.
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * The public constants double as the bundle's keys, so callers can write
 * ServerTypeLabelResources_it.FTP instead of retyping the key string.
 */
public
class ServerTypeLabelResources_it extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this lazily on the first lookup and copies the pairs into its own
	 * map. Each row must be a String key followed by a non-null value, or loading throws.
	 */
	public
	Object[][] getContents()
	{
		// Returns the one static array instead of building a new one on each call.
		return s_Contents;
	}

	// List of service keys
	// protocol services
	public static final String	AFP = "oracle.ifs.protocols.afp.AfpServer";
	/**
	 * Keys are matched by string equality, so a caller passing text that differs by one character
	 * gets a MissingResourceException from getString unless a parent bundle holds that key.
	 */
	public static final String	CUP = "oracle.ifs.protocols.cup.server.CommandlineUtilityServer";
	public static final String	IMAP = "oracle.ifs.protocols.email.imap4.server.Imap";
	public static final String	SMTP = "oracle.ifs.protocols.email.smtp.SmtpServer";
	public static final String	FTP = "oracle.ifs.protocols.ftp.server.FtpServer";
	public static final String	NFS = "oracle.ifs.protocols.nfs.server.NfsServer";
	public static final String	NTFS = "oracle.ifs.protocols.ntfs.server.NtfsServer";
	public static final String	SMB = "oracle.ifs.protocols.smb.server.SmbServer";
	/**
	 * This key shares the smb.server path with SMB but differs in its last segment, so the two
	 * stay separate entries with separate labels.
	 */
	public static final String	NB = "oracle.ifs.protocols.smb.server.NbServer";
	public static final String	WCP = "oracle.ifs.protocols.wcp.server.WcpServer";

	// oracle.ifs.management services
	public static final String	CONTENT_GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.ContentGarbageCollectionAgent";
	/**
	 * Changing any of these values changes the key itself, so code that passes the literal string
	 * instead of the constant would stop finding the label.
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
	 * Holds twenty key/label rows: ten protocol servers, eight management agents, the outbox agent
	 * and the generic agent type. If two rows shared a key, the later one would replace the
	 * earlier one in the map ListResourceBundle builds. The trailing comma after the last row is
	 * legal in a Java array initializer.
	 */
	private static final Object[][]	s_Contents = new Object[][] {
		{ ServerTypeLabelResources_it.AFP, "AFP" },
		{ ServerTypeLabelResources_it.CUP, "CUP" },
		{ ServerTypeLabelResources_it.IMAP, "IMAP" },
		{ ServerTypeLabelResources_it.SMTP, "SMTP" },
		{ ServerTypeLabelResources_it.FTP, "FTP" },
		{ ServerTypeLabelResources_it.NFS, "NFS" },
		{ ServerTypeLabelResources_it.NTFS, "NTFS" },
		{ ServerTypeLabelResources_it.SMB, "SMB" },
		{ ServerTypeLabelResources_it.NB, "NB" },
		{ ServerTypeLabelResources_it.WCP, "WCP" },

		{ ServerTypeLabelResources_it.CONTENT_GARBAGE_COLLECTION_AGENT, "ContentGarbageCollectionAgent" },
		{ ServerTypeLabelResources_it.DANGLING_OBJECT_AV_CLEANUP_AGENT, "DanglingObjectAVCleanupAgent" },
		{ ServerTypeLabelResources_it.EVENT_EXCHANGER_AGENT, "EventExchangerAgent" },
		{ ServerTypeLabelResources_it.EXPIRATION_AGENT, "ExpirationAgent" },
		{ ServerTypeLabelResources_it.GARBAGE_COLLECTION_AGENT, "GarbageCollectionAgent" },
		{ ServerTypeLabelResources_it.QUOTA_AGENT, "QuotaAgent" },
		{ ServerTypeLabelResources_it.SERVICE_WARMUP_AGENT, "ServiceWarmupAgent" },
		{ ServerTypeLabelResources_it.SERVICE_WATCHDOG_AGENT, "ServiceWatchdogAgent" },

		{ ServerTypeLabelResources_it.OUTBOX_AGENT, "OutboxAgent" },

		{ ServerTypeLabelResources_it.GENERIC_AGENT_TYPE, "AGENT" },


	};
}
