package oracle.ifs.utils.widget;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.olaf.ColorScheme;
import oracle.bali.ewt.olaf.OracleLookAndFeel;

/** Miscellaneous static functions/operations. */
public class WidgetUtils {
    /**
     * This instance only supplies a Class, so image lookups resolve relative to this package.
     */
    private static final WidgetUtils s_sharedInstance = new WidgetUtils();

    /**
     * Get the application small icon image resource name. This may be
     * used by applications that want to set their small icon (16x16)
     * image as the product logo. This image is a GIF of an appropriate size.
     */
    public static final String IFS_SMALL_ICON = "images/ifs_small_icon.gif";

    /**
     * Get the application logo image resource name. This may be
     * used by applications that set their logo image.
     * This image is a GIF of an appropriate size.
     */
    public static final String IFS_LOGO = "images/ifs_logo.gif";

    // ----------------------------------------------------------------
    // Icons for specific mimetypes.

    private static final String FILE_ICON_LOCATION = "images/format/";

    /**
     * The name of the image to use for files with unidentified
     * mimetypes.
     */
    private static final String DEFAULT_FILE_ICON_IMAGE_NAME="default.gif";

    /**
     * A map from mimetype to image resource name
     */
    private static final Hashtable s_mimetypeToFileIconName 
        = new Hashtable();

    /**
     * Keys match exactly and case-sensitively, so "Text/Plain" falls back to default.gif.
     */
    static
    {
        s_mimetypeToFileIconName.put("application/octet-stream", "bin.gif");
        s_mimetypeToFileIconName.put("application/msword", "doc.gif");
        s_mimetypeToFileIconName.put("image/gif", "gif.gif");
        s_mimetypeToFileIconName.put("text/html", "html.gif");
        s_mimetypeToFileIconName.put("image/jpeg", "jpg.gif");
        s_mimetypeToFileIconName.put("video/quicktime", "mov.gif");
        s_mimetypeToFileIconName.put("audio/mpeg", "mp3.gif");
        s_mimetypeToFileIconName.put("application/pdf", "pdf.gif");
        s_mimetypeToFileIconName.put("application/vnd.ms-powerpoint", "ppt.gif");
        s_mimetypeToFileIconName.put("text/plain", "txt.gif");
        s_mimetypeToFileIconName.put("application/vnd.ms-excel", "xls.gif");
        s_mimetypeToFileIconName.put("application/x-zip-compressed", "zip.gif");
    }
    // ----------------------------------------------------------------



    // ----------------------------------------------------------------
    // Icons for specific server types

    /**
     * Path to where all server type icon images are found, relative to
     * this class.
     */
    private static final String SERVER_ICON_LOCATION = "images/server_type/";

    /**
     * The name of the image to use for servers whose type is not listed
     * in s_serverTypeToIconName.
     */
    private static final String DEFAULT_SERVER_ICON_IMAGE_NAME="server.gif";

    /**
     * A map from server type to server icon image name
     */
    private static final Hashtable s_serverTypeToIconName 
        = new Hashtable();

    /**
     * The NTFS and SMB types share smb.gif. The DAV key is the same string that
     * ServerTypeCellRenderer labels "WebDAV".
     */
    static
    {
        s_serverTypeToIconName.put(
                "IFS.SERVER.AGENT.Type", 
                "agent.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.afp.AfpServer", 
                "afp.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.cup.server.CommandlineUtilityServer", 
                "cup.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.email.imap4.server.Imap", 
                "imap.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.email.smtp.SmtpServer", 
                "smtp.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.ftp.server.FtpServer", 
                "ftp.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.nfs.server.NfsServer", 
                "nfs.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.ntfs.server.NtfsServer", 
                "smb.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.smb.server.SmbServer", 
                "smb.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.smb.server.NbServer", 
                "nb.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.wcp.server.WcpServer", 
                "wcp.gif");
        s_serverTypeToIconName.put(
                "oracle.ifs.protocols.dav.impl.server.IfsServletServer",
                "dav.gif");
        s_serverTypeToIconName.put("WEBUI", "webui.gif");
    }
    // ----------------------------------------------------------------


    /**
     * Get a named image resource, looked up relative to this class
     * (within package <code>oracle.ifs.utils.widget</code>).
     * <p>There are many specialized methods for looking up
     * images related to a specific file mimetype, server type etc,
     * but this method is for looking up other images that are defined
     * in this class as constants.</p>
     * @return the resource, or <code>null</code> if it cannot be found.
     */
    public static Image getNamedImage(String imageName) {
        return ImageUtils.getImageResource(
           s_sharedInstance.getClass(), 
           imageName);
    }

   /**
     * Get an image resource by its absolute resource name on the
     * class path, reading its bytes directly.
     * @return the resource, or <code>null</code> if it cannot be found or read.
     */

    public static Image getImageResource(String resourceName)
    {
        Image returnImage = null;
		Toolkit tk = Toolkit.getDefaultToolkit();

        // The leading "/" makes the name absolute from the class path root. getNamedImage, by
        // contrast, resolves names relative to this package.
        URL image_url = 
            s_sharedInstance.getClass().getResource("/"+resourceName);
        // A missing resource returns null before any stream is opened.
        if (image_url == null) return null;

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(image_url.openStream());
            byte[] imageData = bis.readAllBytes();
            // A read failure yields null rather than a partial image.
            returnImage = tk.createImage(imageData);
        } catch (IOException ioe) {
            returnImage = null;
        } finally {
            // A failure on close is ignored, so it never replaces the image already created.
            try { if (bis != null) bis.close(); } catch (IOException ioe) { }
        }
        return returnImage;
    }


    /**
     * Get the icon image for a mimetype. The icon will be a 16x16 image.
     */
    public static Image getFileIconImage(String mimetype)
    {
        // Hashtable rejects a null key, so a null mimetype throws NullPointerException.
        String iconImageName = 
            (String) s_mimetypeToFileIconName.get(mimetype);
        
        // Unlisted types fall back to the default icon. For example, "video/mp4" gives
        // "images/format/default.gif".
        if (null == iconImageName)
        {
            iconImageName = DEFAULT_FILE_ICON_IMAGE_NAME;
        }
        // For example, "image/gif" gives "images/format/gif.gif", resolved relative to this
        // package.
        return ImageUtils.getImageResource(
                s_sharedInstance.getClass(),
                FILE_ICON_LOCATION+iconImageName);
    }


    /**
     * Get the icon image that represents the specified serverType.
     * The icon will be a 16x16 image.
     */
    public static Image getServerTypeIconImage(String serverType)
    {
        String iconImageName = 
            (String) s_serverTypeToIconName.get(serverType);
        
        // Unlisted types fall back to the default icon. For example, "X" gives
        // "images/server_type/server.gif".
        if (null == iconImageName)
        {
            iconImageName = DEFAULT_SERVER_ICON_IMAGE_NAME;
        }
        // For example, "WEBUI" gives "images/server_type/webui.gif".
        return ImageUtils.getImageResource(
                s_sharedInstance.getClass(),
                SERVER_ICON_LOCATION+iconImageName);
    }

    /**
     * Set the frame icon to the appropriate image.
     * Use the image specified by IFS_SMALL_ICON.
     */
    public static void setIfsIcon(Frame win)
    {
        win.setIconImage(getNamedImage(IFS_SMALL_ICON));
    }

    /**
     * Set the oracle look and feel.
     */
    public static void setOracleLookAndFeel()
    {
        // If the look and feel is unsupported, the current one stays in place without notice.
        try {
            UIManager.setLookAndFeel(new OracleLookAndFeel());
        } catch (UnsupportedLookAndFeelException ulafe) {
        }
    }



    /**
     * Set the oracle look and feel. If the scheme name matches an
     * available color scheme, this method delegates to
     * OracleLookAndFeel.setColorScheme, so the current color scheme is
     * overridden by the specified one. Scheme names are matched
     * case insensitively. Hence JINI, jini, Jini all work.
     * @param schemeName name of valid color scheme
     */
    public static void setOracleLookAndFeel(String schemeName)
    {
        ColorScheme[] colorSchemes = 
            OracleLookAndFeel.getAvailableColorSchemes();
        // A null scheme array counts as empty, so nothing matches and no scheme is set.
        int nbrColorSchemes = colorSchemes==null? 0 : colorSchemes.length;
        int schemeIndex = -1;
        for (int i=0; i<nbrColorSchemes; i++)
        {
            // A null schemeName never matches, because equalsIgnoreCase(null) is false.
            if (colorSchemes[i].getName().equalsIgnoreCase(schemeName)) 
            {
                schemeIndex = i;
                // The first case-insensitive match wins.
                break; // we got it
            }
        }
        String colorSchemeName = null;
        if (schemeIndex != -1)
        {
   	    // Takes the scheme's own spelling, so "jini" passes on the canonical name.
   	    colorSchemeName = colorSchemes[schemeIndex].getName();
        }

        OracleLookAndFeel olaf = new OracleLookAndFeel();
        // An unmatched name leaves the current color scheme unchanged and still installs the look
        // and feel.
        if (colorSchemeName != null)
        {
            OracleLookAndFeel.setColorScheme(colorSchemeName);
        }
        try {
            // As in the no-argument version, an unsupported look and feel is ignored.
            UIManager.setLookAndFeel(olaf);
        } catch (UnsupportedLookAndFeelException ulafe) {
        }
    }
}
