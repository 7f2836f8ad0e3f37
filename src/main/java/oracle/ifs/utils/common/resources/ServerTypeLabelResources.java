/*
 * Maps server and agent type keys to short display labels using the standard ResourceBundle
 * mechanism. ResourceBundle.getBundle uses this class as the base bundle, picks the _de, _es,
 * _es_ES and _fr classes with the same base name for matching locales, and falls back here for any
 * key they lack. The public constants name the keys, so callers can pass them to getString instead
 * of repeating the literals. s_Contents pairs each key with its label, and getContents hands that
 * table to ListResourceBundle.
 */
package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * This class contains catalogued strings for the common classes.
 * It can be extended by a locale-specific class.
 */
public class ServerTypeLabelResources extends ListResourceBundle {

  // If you add a catalog key here, please also add it to the
  // same place in the child classes.

  public static final java.lang.String AFP = "oracle.ifs.protocols.afp.AfpServer";
  /**
   * Most keys are written as fully qualified class names. A lookup matches on the string value, so
   * a caller must pass exactly this text, and a locale bundle overrides an entry only if it uses
   * the identical string.
   */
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
   * The agent keys follow the same form, and each label below is the last dotted segment of its
   * key.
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
   * Unlike the others, this key is not in class-name form, and it maps to the general label AGENT
   * rather than to one particular agent.
   */
  public static final java.lang.String GENERIC_AGENT_TYPE = "IFS.SERVER.AGENT.Type";

  /**
   * ListResourceBundle reads this array when it builds its key-to-label lookup table. A null key
   * or value in it raises NullPointerException, and if a key appears twice the later pair wins, so
   * keep each key unique.
   */
  public Object[][] getContents() {
    return s_Contents;
  }

  // These are the English strings.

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
