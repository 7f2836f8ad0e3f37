/*
 * Supplies the Brazilian Portuguese (pt_BR) locale's display labels for server and agent types.
 * The keys are strings in fully qualified class-name form, plus one generic agent key.
 * ResourceBundle.getBundle loads this class for a locale matching the _pt_BR suffix and falls back
 * to less specific bundles for keys it lacks. getString then answers from the pairs returned by
 * getContents. None of the labels here is Portuguese wording; they are acronyms and concatenated
 * names.
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * The public constants serve as both documentation of the key set and the values callers pass to
 * getString.
 */
public
class ServerTypeLabelResources_pt_BR extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this the first time a key is requested and caches the result in its
	 * own map. Every row must pair a String key with a non-null value.
	 */
	public
	Object[][] getContents()
	{
		// Returns the single static array rather than a copy.
		return s_Contents;
	}

	// List of service keys
	// protocol services
	public static final String	AFP = "oracle.ifs.protocols.afp.AfpServer";
	/**
	 * A caller passing text that differs from this value gets MissingResourceException from
	 * getString unless a parent bundle defines that key.
	 */
	public static final String	CUP = "oracle.ifs.protocols.cup.server.CommandlineUtilityServer";
	public static final String	IMAP = "oracle.ifs.protocols.email.imap4.server.Imap";
	public static final String	SMTP = "oracle.ifs.protocols.email.smtp.SmtpServer";
	public static final String	FTP = "oracle.ifs.protocols.ftp.server.FtpServer";
	public static final String	NFS = "oracle.ifs.protocols.nfs.server.NfsServer";
	public static final String	NTFS = "oracle.ifs.protocols.ntfs.server.NtfsServer";
	public static final String	SMB = "oracle.ifs.protocols.smb.server.SmbServer";
	/**
	 * Same path as SMB up to the last segment, which keeps NB a separate key with its own label.
	 */
	public static final String	NB = "oracle.ifs.protocols.smb.server.NbServer";
	public static final String	WCP = "oracle.ifs.protocols.wcp.server.WcpServer";

	// oracle.ifs.management services
	public static final String	CONTENT_GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.ContentGarbageCollectionAgent";
	/**
	 * The constant's value is the key, so changing it breaks any caller that spells the key out
	 * literally.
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
	 * Holds twenty key/label rows in the order the constants are declared. Only the pairs matter,
	 * not their order. If two rows repeated a key, the later label would win. The final trailing
	 * comma is valid Java.
	 */
	private static final Object[][]	s_Contents = new Object[][] {
		{ ServerTypeLabelResources_pt_BR.AFP, "AFP" },
		{ ServerTypeLabelResources_pt_BR.CUP, "CUP" },
		{ ServerTypeLabelResources_pt_BR.IMAP, "IMAP" },
		{ ServerTypeLabelResources_pt_BR.SMTP, "SMTP" },
		{ ServerTypeLabelResources_pt_BR.FTP, "FTP" },
		{ ServerTypeLabelResources_pt_BR.NFS, "NFS" },
		{ ServerTypeLabelResources_pt_BR.NTFS, "NTFS" },
		{ ServerTypeLabelResources_pt_BR.SMB, "SMB" },
		{ ServerTypeLabelResources_pt_BR.NB, "NB" },
		{ ServerTypeLabelResources_pt_BR.WCP, "WCP" },

		{ ServerTypeLabelResources_pt_BR.CONTENT_GARBAGE_COLLECTION_AGENT, "ContentGarbageCollectionAgent" },
		{ ServerTypeLabelResources_pt_BR.DANGLING_OBJECT_AV_CLEANUP_AGENT, "DanglingObjectAVCleanupAgent" },
		{ ServerTypeLabelResources_pt_BR.EVENT_EXCHANGER_AGENT, "EventExchangerAgent" },
		{ ServerTypeLabelResources_pt_BR.EXPIRATION_AGENT, "ExpirationAgent" },
		{ ServerTypeLabelResources_pt_BR.GARBAGE_COLLECTION_AGENT, "GarbageCollectionAgent" },
		{ ServerTypeLabelResources_pt_BR.QUOTA_AGENT, "QuotaAgent" },
		{ ServerTypeLabelResources_pt_BR.SERVICE_WARMUP_AGENT, "ServiceWarmupAgent" },
		{ ServerTypeLabelResources_pt_BR.SERVICE_WATCHDOG_AGENT, "ServiceWatchdogAgent" },

		{ ServerTypeLabelResources_pt_BR.OUTBOX_AGENT, "OutboxAgent" },

		{ ServerTypeLabelResources_pt_BR.GENERIC_AGENT_TYPE, "AGENT" },


	};
}
