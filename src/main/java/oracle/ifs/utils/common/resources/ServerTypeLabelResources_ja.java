/*
 * Supplies the Japanese (ja) locale's display labels for server and agent types, keyed by
 * class-name-shaped strings and one generic agent key. ResourceBundle.getBundle selects this class
 * for a locale matching the _ja suffix, loads the pairs from getContents and answers getString
 * from them. Protocol servers keep their Latin acronyms, while every management agent and the
 * outbox agent get a Japanese label. The generic key keeps the untranslated "AGENT".
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * Callers look labels up through these public constants, so the key text is written once per
 * class.
 */
public
class ServerTypeLabelResources_ja extends ListResourceBundle
{
	/**
	 * Read once by ListResourceBundle when it first needs a value. A null key or value, or a
	 * non-String key, makes that load fail.
	 */
	public
	Object[][] getContents()
	{
		// Hands back the shared static table directly.
		return s_Contents;
	}

	// List of service keys
	// protocol services
	public static final String	AFP = "oracle.ifs.protocols.afp.AfpServer";
	/**
	 * A lookup with a key absent here falls back to any parent bundle getBundle linked in, and
	 * then to MissingResourceException.
	 */
	public static final String	CUP = "oracle.ifs.protocols.cup.server.CommandlineUtilityServer";
	public static final String	IMAP = "oracle.ifs.protocols.email.imap4.server.Imap";
	public static final String	SMTP = "oracle.ifs.protocols.email.smtp.SmtpServer";
	public static final String	FTP = "oracle.ifs.protocols.ftp.server.FtpServer";
	public static final String	NFS = "oracle.ifs.protocols.nfs.server.NfsServer";
	public static final String	NTFS = "oracle.ifs.protocols.ntfs.server.NtfsServer";
	public static final String	SMB = "oracle.ifs.protocols.smb.server.SmbServer";
	/**
	 * This key differs from the SMB key only in its final segment, which keeps it a distinct
	 * entry.
	 */
	public static final String	NB = "oracle.ifs.protocols.smb.server.NbServer";
	public static final String	WCP = "oracle.ifs.protocols.wcp.server.WcpServer";

	// oracle.ifs.management services
	public static final String	CONTENT_GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.ContentGarbageCollectionAgent";
	/**
	 * The key value is the lookup text itself, so editing it silently detaches callers that pass
	 * the old string literally.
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
	 * Holds twenty rows, each a key then its label. Labels are plain Strings, so getString returns
	 * them without a cast. Duplicate keys would leave only the last row's label.
	 */
	private static final Object[][]	s_Contents = new Object[][] {
		{ ServerTypeLabelResources_ja.AFP, "AFP" },
		{ ServerTypeLabelResources_ja.CUP, "CUP" },
		{ ServerTypeLabelResources_ja.IMAP, "IMAP" },
		{ ServerTypeLabelResources_ja.SMTP, "SMTP" },
		{ ServerTypeLabelResources_ja.FTP, "FTP" },
		{ ServerTypeLabelResources_ja.NFS, "NFS" },
		{ ServerTypeLabelResources_ja.NTFS, "NTFS" },
		{ ServerTypeLabelResources_ja.SMB, "SMB" },
		{ ServerTypeLabelResources_ja.NB, "NB" },
		{ ServerTypeLabelResources_ja.WCP, "WCP" },

		{ ServerTypeLabelResources_ja.CONTENT_GARBAGE_COLLECTION_AGENT, "コンテンツ・ガベージ・コレクション・エージェント" },
		{ ServerTypeLabelResources_ja.DANGLING_OBJECT_AV_CLEANUP_AGENT, "ぶら下がりオブジェクトAVクリーンアップ・エージェント" },
		{ ServerTypeLabelResources_ja.EVENT_EXCHANGER_AGENT, "イベント・エクスチェンジャ・エージェント" },
		{ ServerTypeLabelResources_ja.EXPIRATION_AGENT, "期限切れエージェント" },
		{ ServerTypeLabelResources_ja.GARBAGE_COLLECTION_AGENT, "ガベージ・コレクション・エージェント" },
		{ ServerTypeLabelResources_ja.QUOTA_AGENT, "クォータ・エージェント" },
		{ ServerTypeLabelResources_ja.SERVICE_WARMUP_AGENT, "サービス・ウォームアップ・エージェント" },
		{ ServerTypeLabelResources_ja.SERVICE_WATCHDOG_AGENT, "サービス監視エージェント" },

		{ ServerTypeLabelResources_ja.OUTBOX_AGENT, "送信ボックス・エージェント" },

		{ ServerTypeLabelResources_ja.GENERIC_AGENT_TYPE, "AGENT" },


	};
}
