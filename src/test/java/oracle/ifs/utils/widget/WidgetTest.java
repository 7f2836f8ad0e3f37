/*
 * JUnit tests for the widget helpers in a headless AWT session. They check that MIME types and
 * server types map to 16×16 icon images and that named images load or come back null. They check
 * that the Oracle look and feel installs with the requested colour scheme. They also check that
 * the server-type table cell renderer shows a label and an icon for each row, and nothing for a
 * null value.
 */
package oracle.ifs.utils.widget;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import oracle.bali.ewt.olaf.OracleLookAndFeel;

import org.junit.jupiter.api.Test;

class WidgetTest
{
  static
  {
    // Set in a static block so it is in place before any AWT class loads; AWT reads this property
    // once, so setting it later would have no effect.
    System.setProperty("java.awt.headless", "true");
  }

  private static void assertIcon(Image image)
  {
    // getWidth(null) returns -1 while an image is still loading, so the size checks also require a
    // fully loaded image.
    assertNotNull(image);
    assertEquals(16, image.getWidth(null));
    assertEquals(16, image.getHeight(null));
  }

  @Test
  void iconsAndLookAndFeel()
  {
    for (String mime : new String[] {"application/octet-stream", "application/msword", "image/gif",
        "text/html", "image/jpeg", "video/quicktime", "audio/mpeg", "application/pdf",
        "application/vnd.ms-powerpoint", "text/plain", "application/vnd.ms-excel",
        "application/x-zip-compressed", "video/mp4"})
    {
      assertIcon(WidgetUtils.getFileIconImage(mime));
    }
    // "X" is no known server class, so this list also expects a 16×16 image for an unrecognised
    // type.
    for (String type : new String[] {"IFS.SERVER.AGENT.Type", "oracle.ifs.protocols.afp.AfpServer",
        "oracle.ifs.protocols.cup.server.CommandlineUtilityServer",
        "oracle.ifs.protocols.email.imap4.server.Imap", "oracle.ifs.protocols.email.smtp.SmtpServer",
        "oracle.ifs.protocols.ftp.server.FtpServer", "oracle.ifs.protocols.nfs.server.NfsServer",
        "oracle.ifs.protocols.ntfs.server.NtfsServer", "oracle.ifs.protocols.smb.server.SmbServer",
        "oracle.ifs.protocols.smb.server.NbServer", "oracle.ifs.protocols.wcp.server.WcpServer",
        "oracle.ifs.protocols.dav.impl.server.IfsServletServer", "WEBUI", "X"})
    {
      assertIcon(WidgetUtils.getServerTypeIconImage(type));
    }
    assertIcon(WidgetUtils.getNamedImage(WidgetUtils.IFS_SMALL_ICON));
    // Only non-null is checked, because the logo is not expected to be 16×16.
    assertNotNull(WidgetUtils.getNamedImage(WidgetUtils.IFS_LOGO));
    assertNull(WidgetUtils.getNamedImage("images/none.gif"));

    // The lowercase "steel" must still select the Metal theme named "Steel".
    WidgetUtils.setOracleLookAndFeel("steel");
    assertTrue(UIManager.getLookAndFeel() instanceof OracleLookAndFeel);
    assertEquals("Steel", MetalLookAndFeel.getCurrentTheme().getName());
    // An unknown scheme name must leave the current theme unchanged.
    WidgetUtils.setOracleLookAndFeel("no such scheme");
    assertEquals("Steel", MetalLookAndFeel.getCurrentTheme().getName());
  }

  @Test
  void serverTypeCell()
  {
    String ftp = "oracle.ifs.protocols.ftp.server.FtpServer";
    String dav = "oracle.ifs.protocols.dav.impl.server.IfsServletServer";
    JTable table = new JTable(new Object[][] {{ftp}, {dav}, {"WEBUI"}}, new Object[] {"Type"});
    ServerTypeCellRenderer renderer = new ServerTypeCellRenderer();
    // The FTP label is read from the same resource bundle, so the test follows the bundle's text;
    // "WEBUI" is expected to appear unchanged.
    String[] labels = {
      ResourceBundle.getBundle("oracle.ifs.utils.common.resources.ServerTypeLabelResources").getString(ftp),
      "WebDAV", "WEBUI"};
    for (int row = 0; row < labels.length; row++)
    {
      JLabel cell = (JLabel) renderer.getTableCellRendererComponent(
          table, table.getValueAt(row, 0), false, false, row, 0);
      assertEquals(labels[row], cell.getText());
      Icon icon = cell.getIcon();
      assertEquals(16, icon.getIconWidth());
    }
  }

  @Test
  void emptyServerTypeCell()
  {
    JTable table = new JTable(new Object[][] {{null}}, new Object[] {"Type"});
    JLabel cell = (JLabel) new ServerTypeCellRenderer().getTableCellRendererComponent(
        table, null, false, false, 0, 0);
    // A null cell value gives empty text and no icon.
    assertEquals("", cell.getText());
    assertNull(cell.getIcon());
  }
}
