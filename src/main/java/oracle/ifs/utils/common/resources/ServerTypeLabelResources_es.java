/*
 * Holds the Spanish-language table for the server and agent type keys, picked by
 * ResourceBundle.getBundle for locales whose language is es. It also serves as the parent of the
 * _es_ES bundle, and its own parent is the base ServerTypeLabelResources, which answers any key
 * not listed here. The labels match the base ones, and each key constant repeats the base string
 * so the pairs correspond.
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * This class contains catalogued strings for the common classes.
 * It can be extended by a locale-specific class.
 */
public class ServerTypeLabelResources_es extends ListResourceBundle {

  /**
   * Overriding works only when a key here equals the base key string exactly; a changed string
   * becomes a separate key the base bundle never supplies.
   */
  public static final java.lang.String AFP = "oracle.ifs.protocols.afp.AfpServer";
  public static final java.lang.String CUP = "oracle.ifs.protocols.cup.server.CommandlineUtilityServer";
  public static final java.lang.String IMAP = "oracle.ifs.protocols.email.imap4.server.Imap";
  public static final java.lang.String SMTP = "oracle.ifs.protocols.email.smtp.SmtpServer";
  public static final java.lang.String FTP = "oracle.ifs.protocols.ftp.server.FtpServer";
  public static final java.lang.String NFS = "oracle.ifs.protocols.nfs.server.NfsServer";
  public static final java.lang.String NTFS = "oracle.ifs.protocols.ntfs.server.NtfsServer";
  public static final java.lang.String SMB = "oracle.ifs.protocols.smb.server.SmbServer";
  public static final java.lang.String NB = "oracle.ifs.protocols.smb.server.NbServer";
  public static final java.lang.String WCP = "oracle.ifs.protocols.wcp.server.WcpServer";
  /**
   * Each agent label equals the final dotted segment of its key, for example
   * ContentGarbageCollectionAgent for the first agent key.
   */
  public static final java.lang.String CONTENT_GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.ContentGarbageCollectionAgent";
  public static final java.lang.String DANGLING_OBJECT_AV_CLEANUP_AGENT = "oracle.ifs.management.servers.DanglingObjectAVCleanupAgent";
  public static final java.lang.String EVENT_EXCHANGER_AGENT = "oracle.ifs.management.servers.EventExchangerAgent";
  public static final java.lang.String EXPIRATION_AGENT = "oracle.ifs.management.servers.ExpirationAgent";
  public static final java.lang.String GARBAGE_COLLECTION_AGENT = "oracle.ifs.management.servers.GarbageCollectionAgent";
  public static final java.lang.String QUOTA_AGENT = "oracle.ifs.management.servers.QuotaAgent";
  public static final java.lang.String SERVICE_WARMUP_AGENT = "oracle.ifs.management.servers.ServiceWarmupAgent";
  public static final java.lang.String SERVICE_WATCHDOG_AGENT = "oracle.ifs.management.servers.ServiceWatchdogAgent";
  public static final java.lang.String OUTBOX_AGENT = "oracle.ifs.protocols.email.outbox.OutboxAgent";
  /**
   * This is the one key here not shaped like a class name; its label is the generic AGENT.
   */
  public static final java.lang.String GENERIC_AGENT_TYPE = "IFS.SERVER.AGENT.Type";

  /**
   * Returns the shared static table. ListResourceBundle loads it into its lookup map, where a
   * duplicate key keeps the later pair and a null entry throws NullPointerException.
   */
  public Object[][] getContents() {
    return s_Contents;
  }

  // These are the Spanish strings.

  private static final Object[][] s_Contents = new Object[][] {
    {
      AFP,
      "AFP"
    },
    {
      CUP,
      "CUP"
    },
    {
      IMAP,
      "IMAP"
    },
    {
      SMTP,
      "SMTP"
    },
    {
      FTP,
      "FTP"
    },
    {
      NFS,
      "NFS"
    },
    {
      NTFS,
      "NTFS"
    },
    {
      SMB,
      "SMB"
    },
    {
      NB,
      "NB"
    },
    {
      WCP,
      "WCP"
    },
    {
      CONTENT_GARBAGE_COLLECTION_AGENT,
      "ContentGarbageCollectionAgent"
    },
    {
      DANGLING_OBJECT_AV_CLEANUP_AGENT,
      "DanglingObjectAVCleanupAgent"
    },
    {
      EVENT_EXCHANGER_AGENT,
      "EventExchangerAgent"
    },
    {
      EXPIRATION_AGENT,
      "ExpirationAgent"
    },
    {
      GARBAGE_COLLECTION_AGENT,
      "GarbageCollectionAgent"
    },
    {
      QUOTA_AGENT,
      "QuotaAgent"
    },
    {
      SERVICE_WARMUP_AGENT,
      "ServiceWarmupAgent"
    },
    {
      SERVICE_WATCHDOG_AGENT,
      "ServiceWatchdogAgent"
    },
    {
      OUTBOX_AGENT,
      "OutboxAgent"
    },
    {
      GENERIC_AGENT_TYPE,
      "AGENT"
    }
  };

}
