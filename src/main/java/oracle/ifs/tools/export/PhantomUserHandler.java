package oracle.ifs.tools.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.imageCanvas.ImageCanvas;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.util.StringUtils;
import oracle.ifs.adk.user.UserManager;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PrimaryUserProfile;
import oracle.ifs.common.BaseApp;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.tools.export.resources.ExportConstants;

/**
 * Concrete class for the Phantom User Handler
 *
 */
public class PhantomUserHandler
extends BaseApp
implements ActionListener, WindowListener, KeyListener, ExportConstants
{

   protected String             m_SpecificToolTitle;

   protected boolean            m_SilentMode;
   protected String             m_ServiceName;
   protected String             m_SchemaPassword;
   protected String             m_Username;
   protected String             m_Password;
   protected String             m_CanonFile;
   protected boolean            m_Verbose;
   protected boolean            m_DeleteUser;

   protected Localizer          m_Localizer;
   protected Exception          m_Exception;
   private JButton              m_RunButton;
   private JButton              m_CancelButton;
   private JFrame               m_Frame;

   protected JTextField         m_CanonFileParam;
   private JTextField           m_ServiceNameParam;
   private JPasswordField       m_SchemaPasswordParam;
   private JTextField           m_UsernameParam;
   private JPasswordField       m_PasswordParam;
   private JTextField           m_VerboseParam;
   private JTextField           m_DeleteUserParam;


   /**
    * Constructs a new handler for ghost users
    *
    * @param argv array of command line arguments
    */
   public PhantomUserHandler(String[] argv)
   {
      super(argv);
   }

   ///////////////////////////////////////////////
   // Protected Methods
   ///////////////////////////////////////////////

   /**
    * Initialize member variables to default values
    */
   protected void initialize()
   {
      m_SilentMode = false;
      m_Verbose = false;
      m_DeleteUser = false;
      m_Username = "";
      m_Password = "";
   }

   /**
    * Read values from GUI components into the ParameterTable object
    */
   protected void retrieveParameters()
   {
      ParameterTable params = getParameterTable();

      if (!m_SilentMode) {
         String text = m_CanonFileParam.getText();
         params.put("canonfile", text);
         params.put("IFS.EXPORT.LogFile", text);

         text = m_ServiceNameParam.getText();
         params.put("server", text);
         params.put("IFS.EXPORT.Service", text);

         text = m_SchemaPasswordParam.getText();
         params.put("serverpassword", text);
         params.put("IFS.EXPORT.SchemaPassword", text);

         text = m_UsernameParam.getText();
         params.put("username", text);
         params.put("IFS.EXPORT.Username", text);

         text = m_PasswordParam.getText();
         params.put("password", text);
         params.put("IFS.EXPORT.Password", text);

         params.put("IFS.EXPORT.Verbose",  m_VerboseParam.getText());
         params.put("IFS.EXPORT.DeleteGhostUser", m_DeleteUserParam.getText());
      }

      // Update member variables with new values
      initializeMembers();
   }

   // Additional methods for graphic display

   /**
    * Gets the default dimension of the dialog frame
    *
    * @return a dimension with the default width and height of the dialog frame
    */
   protected Dimension getDialogDimension()
   {
      return new Dimension (500, 500);
   }

   /**
    * Gets the number of additional parameters supported by this export tool
    *
    * @return the number of additional parameters supported by this export tool
    */
   protected int getParameterCount()
   {
      return (3);
   }

   /**
    * Add parameter widgets to the specified panel
    *
    * @param parent panel to which to add the parameters
    */
   protected void addParameters(JPanel parent) throws IfsException
   {
      String   text;
      JLabel   label;

      text = m_Localizer.getResourceString("IFS.EXPORT.LogFile");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      parent.add(label);
      m_CanonFileParam = new JTextField(m_CanonFile);
      m_CanonFileParam.setToolTipText(text);
      m_CanonFileParam.addKeyListener(this);

      parent.add(m_CanonFileParam);

		text = m_Localizer.getResourceString("IFS.EXPORT.Verbose");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      parent.add(label);
      m_VerboseParam = new JTextField(m_Verbose + "");
      m_VerboseParam.setToolTipText(text);
      m_VerboseParam.addKeyListener(this);

      parent.add(m_VerboseParam);

      text = m_Localizer.getResourceString("IFS.EXPORT.DeleteGhostUser");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      parent.add(label);
      m_DeleteUserParam = new JTextField(m_DeleteUser + "");
      m_DeleteUserParam.setToolTipText(text);
      m_DeleteUserParam.addKeyListener(this);

      parent.add(m_DeleteUserParam);

   }

   /**
    * Gets the name of the object type handled by this tool
    *
    * @return name of the object type handled by this tool
    */
   protected String getObjectTypeName() throws IfsException
   {
      return (m_Localizer.getResourceString("IFS.EXPORT.ITEM.GhostUser"));
   }

   /**
    * Gets the specific title for the tool
    *
    * @return specific title for the tool
    */
   protected String getSpecificToolTitle() throws IfsException
   {
      return (m_Localizer.getResourceString("IFS.EXPORT.GhostUserHandlerName"));
   }

   /**
    * Gets the string to display on the run button
    *
    * @return label for the run button
    */
   protected String getRunButtonLabel(String itemName) throws IfsException
   {
      return (m_Localizer.getResourceString("IFS.EXPORT.RunGhostUserHandler", new Object[]{itemName}));
   }

   /**
    * Display message that Phantom User Handler completed successfully
    */
   protected void showSuccess()
   {
      // Display success message
      new SuccessDialog(m_Frame, m_SpecificToolTitle, m_Localizer);
   }

   /**
    * Display exception information
    */
   protected void showException()
   {
      // Display the exception
      new ExceptionDialog(m_Frame, m_Localizer, m_Exception);
   }

   /**
    * Reads values from the user interface and determines if the necessary
    * required fields have values.  Returns TRUE if all required fields
    * have values; otherwise, FALSE
    *
    * @return boolean indicating whether all required fields in the user
    *       interface have values
    */
   protected boolean verifyCanRun()
   {
      String text;

      text = m_ServiceNameParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      text = m_SchemaPasswordParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      text = m_UsernameParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      text = m_PasswordParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      text = m_CanonFileParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      text = m_VerboseParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      text = m_DeleteUserParam.getText();
      if ((text == null) || (text.equals("")))
         return (false);

      return (true);
   }

   /**
    * Initialize the member variables from the ParameterTable, keeping the
    * old and new parameter names in sync
    */
   protected void initializeMembers()
   {
      ParameterTable params = getParameterTable();
      m_SilentMode = params.getBoolean("IFS.EXPORT.RunSilent", m_SilentMode);

      m_CanonFile = params.getString("canonfile", m_CanonFile);
      m_CanonFile = params.getString("IFS.EXPORT.LogFile", m_CanonFile);
      if (m_CanonFile != null) {
         params.put("canonfile", m_CanonFile);
         params.put("IFS.EXPORT.LogFile", m_CanonFile);
      }

      m_ServiceName = params.getString("server", m_ServiceName);
      m_ServiceName = params.getString("IFS.EXPORT.Service", m_ServiceName);
      if (m_ServiceName != null) {
         params.put("server", m_ServiceName);
         params.put("IFS.EXPORT.Service", m_ServiceName);
      }

      m_SchemaPassword = params.getString("serverpassword", m_SchemaPassword);
      m_SchemaPassword = params.getString("IFS.EXPORT.SchemaPassword", m_SchemaPassword);
      if (m_SchemaPassword != null) {
         params.put("serverpassword", m_SchemaPassword);
         params.put("IFS.EXPORT.SchemaPassword", m_SchemaPassword);
      }

      m_Username = params.getString("username", m_Username);
      m_Username = params.getString("IFS.EXPORT.Username", m_Username);
      if (m_Username != null) {
         params.put("username", m_Username);
         params.put("IFS.EXPORT.Username", m_Username);
      }

      m_Password = params.getString("password", m_Password);
      m_Password = params.getString("IFS.EXPORT.Password", m_Password);
      if (m_Password != null) {
         params.put("password", m_Password);
         params.put("IFS.EXPORT.Password", m_Password);
      }

      m_Verbose = params.getBoolean("IFS.EXPORT.Verbose", m_Verbose);
      m_DeleteUser = params.getBoolean("IFS.EXPORT.DeleteGhostUser", m_DeleteUser);
   }

   ///////////////////////////////////////////////
   // Public Methods
   ///////////////////////////////////////////////

   /**
    * Calls the initialize and initializeMembers methods; then either runs
    * the tool in silent mode or displays the GUI to run in interactive
    * mode
    */
   public void run()
   {
      // Initialize Members to default values
      initialize();

      // Update members with values from ParameterTable
      initializeMembers();

      try {
         if (!m_SilentMode) {
            m_Localizer = new Localizer();
            m_Localizer.addExtendedResourceBundle("oracle.ifs.tools.export.resources.ExportResources");

            setupGui();
            // Show frame for interactive mode
             m_Frame.show();
         }
         else {
            // Run directly in silent mode
            doRun();
         }
      }
      catch (Throwable t) {
         printStackTrace(t);
      }
   }

   /**
    * This is the main routine which lists ghost users and, if requested,
    * deletes them
    */
   protected void doRun()
   {
      LibrarySession session = null;

      try {
         // This needs to go first, since this is the first chance we have of a ParameterTable
         retrieveParameters();
         InitTrace();

         // Set the attrtibute on the IfsException to print a verbose message
         // or the regular message
         IfsException.setVerboseMessage(m_Verbose);

         // Connect to the server and...
         session = connect();
         session.setAdministrationMode(true);

         // Before beginning, write a message to the log/stdout
         UserManager um = null;
         if (m_DeleteUser)
         {
            um = new UserManager(session);
            log("Deleting Ghost Users:");
         }
         else
            log("Ghost Users:");

         // iterate through the directory user collection
         Collection col = session.getDirectoryUserCollection();
         int length = col.getItemCount();
         for (int i=0; i<length; i++)
         {
            DirectoryUser du = (DirectoryUser)col.getItems(i);
            PrimaryUserProfile pup = null;

            // a ghost user is one that has no primary user profile (error 10104); any other
            // failure of the lookup ends the run, so that no valid user is taken for a ghost
            try {
               pup = du.getPrimaryUserProfile();
            } catch (IfsException ghostUserFound) {
               if (!ghostUserFound.containsErrorCode(10104))
                  throw ghostUserFound;
               pup = null;
            }

            // if there is no profile, its a ghost!
            if (pup == null)
            {
               String name = du.getName();
               log(name);
               if (m_DeleteUser)
                  um.deleteUser(name, null);
            }
         }

         // We are done, disconnect from the server
         session.disconnect();
         session = null;

      }
      catch (IfsException t) {
         m_Exception = t;

         printStackTrace(t);
         log("IfsException in run(); exiting:");
         log(t.toLocalizedString(session));

         // Print the error message (localized) and the stacktrace
         System.err.println("IfsException exiting:");
         System.err.println(t.toLocalizedString(session));
         t.printStackTrace(System.err);
      }
      catch (Exception e) {
         m_Exception = e;

         printStackTrace(e);
         log("Exception in run(); exiting:");
         log(e.toString());

         // Print the error message and the stacktrace
         System.err.println("Exception exiting:");
         System.err.println(e.toString());
         e.printStackTrace(System.err);
      }
      finally {
         if (session != null) {
            try {
               session.disconnect();
            }
            catch (IfsException ignore) {}
         }
      }
   }

   /**
    * Initializes the GUI for a dialog box
    */
   private void setupGui()
   throws Exception
   {
      // Set look and feel
      UIManager.setLookAndFeel(new OracleLookAndFeel());

      String utilName = m_Localizer.getResourceString("IFS.EXPORT.Title");

      // Create the frame
      m_Frame = new JFrame(utilName);

      // Get label for run button
      String objTypeName = getObjectTypeName();
      String runbutton = getRunButtonLabel(objTypeName);

      // Create Run button
      int mnemonic = StringUtils.getMnemonicKeyCode(runbutton);
      runbutton = StringUtils.stripMnemonic(runbutton);
      m_RunButton = new JButton(runbutton);
      m_RunButton.setMnemonic(mnemonic);
      m_RunButton.setToolTipText(runbutton);
      m_RunButton.addActionListener(this);

      // Get label for cancel button
      String cancel     = m_Localizer.getResourceString("IFS.EXPORT.Cancel");

      // Create Cancel button
      mnemonic = StringUtils.getMnemonicKeyCode(cancel);
      cancel = StringUtils.stripMnemonic(cancel);
      m_CancelButton = new JButton(cancel);
      m_CancelButton.setMnemonic(mnemonic);
      m_CancelButton.setToolTipText(cancel);
      m_CancelButton.addActionListener(this);

      // Get the content pane
      Container contentPane = m_Frame.getContentPane();
      contentPane.setLayout(new BorderLayout(3, 3));

      // Create the Informational panel:  contains image canvas and labels
      // to the export utility
      //
      // Set up the image canvas
      ImageCanvas masthead = new ImageCanvas(ImageUtils.getImageResource(this.getClass(), "images/masthead.gif"));

      // Create the top-level information panel
      JPanel north = new JPanel (new BorderLayout (3, 3));

      // Get the specific tool title, and set up the text
      m_SpecificToolTitle = getSpecificToolTitle();
      JLabel specific = new JLabel(m_SpecificToolTitle);
      specific.setFont (new Font (specific.getFont().getName(), Font.BOLD, 12));
      north.add("Center", specific);

      // Create the information panel for the masthead -- it is simply an
      // image and two text labels
      JPanel title = new JPanel (new BorderLayout (3, 3));
      title.setBackground (Color.white);
      title.add ("North", masthead);

      // Set up the export utility name
      JLabel utilNameLabel = new JLabel ("            " + utilName);
      utilNameLabel.setFont (new Font (utilNameLabel.getFont().getName(), Font.BOLD | Font.ITALIC, 14));
      title.add ("Center", utilNameLabel);

      // Set up a dummy label for pretty space
      title.add ("South", new JLabel(""));

      // Add the title to the information panel
      north.add ("North", title);
      contentPane.add("North", north);

      // Create the Run and Cancel buttons panel
      JPanel buttons = new JPanel (new GridLayout(1, 2));
      buttons.add(m_CancelButton);
      buttons.add(m_RunButton);

      // Create Button layout panel
      JPanel south = new JPanel(new BorderLayout(3, 3));
      south.add("East", buttons);
      contentPane.add("South", south);

      // Create the center panel that contains the ImportExport Params
      JPanel center = new JPanel(new BorderLayout(3, 3));

      // Create the panel below the title that contains the login and service params
      JPanel northSouth = new JPanel (new BorderLayout (5, 5));
      northSouth.add ("North", new JLabel (m_Localizer.getResourceString("IFS.EXPORT.Info")));
      north.add ("South", northSouth);

      // Create Login Parameters Panel
      // Username label, text field
      // Password  label, password field
      JPanel login = new JPanel(new GridLayout(2, 2, 3, 3));
      northSouth.add("Center", login);
      String   text;
      JLabel   label;

      // Username
      text = m_Localizer.getResourceString("IFS.EXPORT.Username");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      login.add(label);
      m_UsernameParam = new JTextField(m_Username);
      m_UsernameParam.setToolTipText(text);
      m_UsernameParam.addKeyListener(this);

      login.add(m_UsernameParam);

      // Password
      text = m_Localizer.getResourceString("IFS.EXPORT.Password");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      login.add(label);
      m_PasswordParam = new JPasswordField(m_Password);
      m_PasswordParam.setToolTipText(text);
      m_PasswordParam.addKeyListener(this);

      login.add(m_PasswordParam);

      // Add titled border around Login Panel
      login.setBorder(new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.LoginParams")));

      // Create Service Parameters Panel
      // Service Name label, text field
      // Server password  label, password field
      JPanel service = new JPanel(new GridLayout(2, 2, 3, 3));

      // Add titled border around Service Panel
      service.setBorder(new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.ServiceParams")));
      northSouth.add("South", service);

      // Service Name
      text = m_Localizer.getResourceString("IFS.EXPORT.Service");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      service.add(label);
      m_ServiceNameParam = new JTextField(m_ServiceName);
      m_ServiceNameParam.setToolTipText(text);
      m_ServiceNameParam.addKeyListener(this);

      service.add(m_ServiceNameParam);

      // Server Password
      text = m_Localizer.getResourceString("IFS.EXPORT.SchemaPassword");
      label = new JLabel(
                     m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);

      service.add(label);
      m_SchemaPasswordParam = new JPasswordField(m_SchemaPassword);
      m_SchemaPasswordParam.setToolTipText(text);
      m_SchemaPasswordParam.addKeyListener(this);

      service.add(m_SchemaPasswordParam);

      // Create parameters panel for specific parameters (if any)
      JPanel parameters = new JPanel(new GridLayout(getParameterCount(), 2, 3, 3));
      parameters.setBorder(new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.ImportExportParams")));

      center.add("North", parameters);

      // Add the center panel to the dialog center
      contentPane.add("Center", center);

      // Add parameter widgets to the panel
      addParameters(parameters);

      // Layout the components in the dialog
      m_Frame.doLayout();
      m_Frame.setSize(getDialogDimension());

      m_Frame.setResizable(true);
      m_Frame.addWindowListener(this);

      // Determine whether the run button should be enabled
      if (verifyCanRun())
         m_RunButton.setEnabled(true);
      else
         m_RunButton.setEnabled(false);
   }

   ///////////////////////////////////////////////
   // Public Interface Methods
   ///////////////////////////////////////////////

   /**
    * Implements the KeyListener.keyTyped() method.
    *
    * @param event the KeyEvent
    */
   public void keyTyped(KeyEvent event)
   {
   }

   /**
    * Implements the KeyListener.keyPressed() method.
    *
    * @param event the KeyEvent
    */
   public void keyPressed(KeyEvent event)
   {
   }

   /**
    * Implements the KeyListener.keyReleased() method.
    *
    * @param event the KeyEvent
    */
   public void keyReleased(KeyEvent event)
   {
      // Determine whether the run button should be enabled
      if (verifyCanRun())
         m_RunButton.setEnabled(true);
      else
         m_RunButton.setEnabled(false);
   }

   /**
    * Implements the ActionListener representing the button
    * click events.
    *
    * @param event the ActionEvent
    */
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();

      if (source == m_RunButton) {

         // Clear any exception left from a previous run
         m_Exception = null;

         // Call doRun() method to process the ghost users
         m_Frame.setCursor(Cursor.WAIT_CURSOR);
         doRun();
         m_Frame.setCursor(Cursor.DEFAULT_CURSOR);

         if (m_Exception != null)
            showException();
         else
            showSuccess();
      }

      // Exit the process
      else
         System.exit(0);
   }

   /**
    * Implements the WindowListener opened event.
    *
    * @param event the WindowEvent
    */
   public void windowOpened(WindowEvent event)
   {
      m_RunButton.requestFocus();
   }

   /**
    * Implements the WindowListener close event.
    *
    * @param event the WindowEvent
    */
   public void windowClosing(WindowEvent event)
   {
      System.exit(0);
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

   ///////////////////////////////////////////////
   // Main
   ///////////////////////////////////////////////

   /**
    * Main routine to construct the handler and call the run() method
    *
    * @param args parameter list
    */
   public static void main(String[] args)
   {
      new PhantomUserHandler(args).run();
   }
}
