package oracle.ifs.tools.export;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.util.StringUtils;
import oracle.ifs.common.Localizer;
import oracle.ifs.tools.export.resources.ExportConstants;

/**
 * This Success Dialog class encapsulates the UI for displaying static,
 * localized text.
 *
 */
public class SuccessDialog
extends JDialog
implements ActionListener, WindowListener, ExportConstants
{

   ///////////////////////////////////////////////
   // Member Variables
   ///////////////////////////////////////////////

   Localizer      m_Localizer;
   JButton        m_Ok;

   ///////////////////////////////////////////////
   // Public Constructors
   ///////////////////////////////////////////////

   /**
    * Sets up and displays the success dialog
    *
    * @param   parent     the parent frame of the dialog
    * @param   appName    the application name
    * @param   localizer  localizer for loading localized resources based on
    *                     a locale
    */
   public SuccessDialog(JFrame parent, String appName, Localizer localizer)
   {
      super(parent, true);

      m_Localizer = localizer;

      // Set up the GUI for the dialog
      setupGui(appName);

      // Position dialog in center of creating frame
      setLocationRelativeTo(parent);
      addWindowListener(this);

      // Show dialog
      show();
   }

   ///////////////////////////////////////////////
   // Protected Methods
   ///////////////////////////////////////////////

   /**
    * Initializes the GUI for a dialog box
    *
    * @param appName application name of the export tool
    */
   protected void setupGui(String appName)
   {
      String title = null;

      try {
         title = m_Localizer.getResourceString("IFS.EXPORT.SuccessDialogTitle");
      }
      catch (Exception willNotHappen) {
         title = "Success!";
      }

      setTitle(title);
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout(3, 3));

      // Create Button layout panel
      JPanel buttons = new JPanel (new GridLayout(1, 1, 10, 10));

      // Create OK button
      String ok;
      try {
         ok = m_Localizer.getResourceString("IFS.EXPORT.Ok");
      }
      catch (Exception e) {
         ok = "    &Ok     ";
      }

      int mnemonic = StringUtils.getMnemonicKeyCode(ok);
      ok = StringUtils.stripMnemonic(ok);
      m_Ok = new JButton(ok);
      m_Ok.setMnemonic(mnemonic);
      m_Ok.setToolTipText(ok);
      m_Ok.addActionListener(this);
      buttons.add(m_Ok);

      JPanel south = new JPanel(new BorderLayout(3, 3));
      south.add("East", buttons);
      contentPane.add("South", south);

      // Create Success Message Text Label with specified application name
      String message = null;

      try {
         message = m_Localizer.getResourceString("IFS.EXPORT.Success", new Object[]{appName});
      }
      catch (Exception willNotHappen) {
          message = appName + " Successful!";
      }

      JLabel label = new JLabel(message, SwingConstants.CENTER);
      label.setToolTipText(message);
      contentPane.add("North", label);

      // Set dimensions for Success dialog
      setSize(500, 100);
   }

   ///////////////////////////////////////////////
   // Public Interface Methods
   ///////////////////////////////////////////////

   /**
    * Implements the ActionListener selection (OK button selected)
    *
    * @param   event   the standard Event class
    */
   public void actionPerformed(ActionEvent event)
   {
      dispose();
   }

   /**
    * Implements the WindowListener opened event
    *
    * @param   event   event the WindowEvent
    */
   public void windowOpened(WindowEvent event)
   {
      m_Ok.requestFocus();
   }

   /**
    * Implements the WindowListener close event
    *
    * @param   event   the WindowEvent
    */
   public void windowClosing(WindowEvent event)
   {
      dispose();
   }

   public void windowClosed(WindowEvent event)
   {
   }

   public void windowIconified(WindowEvent event)
   {
   }

   public void windowDeiconified(WindowEvent event)
   {
   }

   public void windowActivated(WindowEvent event)
   {
   }

   public void windowDeactivated(WindowEvent event)
   {
   }
}
