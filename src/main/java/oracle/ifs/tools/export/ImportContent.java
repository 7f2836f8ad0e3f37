package oracle.ifs.tools.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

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
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.BaseApp;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.Transaction;
import oracle.ifs.tools.export.resources.ExportConstants;

/**
 * Import tool that runs either silently from parameters or from a Swing dialog. It reads an export
 * set from a directory, imports its objects into the service, and files them in a target folder.
 */
public class ImportContent extends BaseApp implements ActionListener,
                                                                                          WindowListener,
                                                                                          KeyListener,
                                                                                          ExportConstants
{
  /**
   * The title to show on the gui
   */
  protected String m_SpecificToolTitle;

  /**
   * Set to true if running in silent mode
   */
  protected boolean m_SilentMode;

   /**
   * The iFS service name.
   */
  protected String m_ServiceName;

  /**
   * The service schema password.
   */
  protected String m_SchemaPassword;

  /**
   * The user name.
   */
  protected String m_Username;

  /**
   * The password.
   */
  protected String m_Password;

  /**
   * The path for a log file.
   */
  protected String m_CanonFile;

  /**
   * Set to true for verbose exception messages.
   */
  protected boolean m_Verbose;

  /**
   * import to this path
   */
  protected String m_ImportToPath;

  /**
   * import from this path
   */
  protected String m_ImportFromPath;

  /**
   * The export set name.
   */
  protected String m_ExportSetName;
  /**
   * Set to true to allow the creation of ghost users.
   */
  protected boolean m_CreateGhostUser;

  /**
   * The exception, if any, that occurred during execution.
   */
  protected Exception m_Exception;

  /**
   * The button to click to begin execution.
   */
  private JButton m_RunButton;

  /**
   * The button to click to cancel execution before it begins.
   */
  private JButton m_CancelButton;

  /**
   * The GUI frame for this application.
   */
  private JFrame m_Frame;

  /**
   * The input field for a log file.
   */
  protected JTextField m_CanonFileParam;

  /**
   * The input field for an iFS service name.
   */
  private JTextField m_ServiceNameParam;

  /**
   * The input field for a service schema password.
   */
  private JPasswordField m_SchemaPasswordParam;

  /**
   * The input field for a user name.
   */
  private JTextField m_UsernameParam;

  /**
   * The input field for a password.
   */
  private JPasswordField m_PasswordParam;
  /**
   * The input field for the verbose flag.
   */
  private JTextField m_VerboseParam;

  /**
   * The input field for the export set name.
   */
  private JTextField m_ExportSetNameParam;
  /**
   * The input field for a path.
   */
  private JTextField m_ImportToParam;

  /**
   * The input field for a path.
   */
  private JTextField m_ImportFromParam;
  /**
   * The input field for the create ghost user flag.
   */
  private JTextField m_CreateGhostUserParam;

  /**
   * The localizer to use to translate strings for the current locale.
   */
  protected Localizer m_Localizer;

  /**
   * The arguments are handed to BaseApp unchanged.
   */
  public ImportContent(String[] args)
  {
    super(args);

  }

  public void run()
  {
    // initialize() sets the defaults first, and initializeMembers() then overlays them with values
    // from the parameter table. RunSilent has to be known before the branch below.
    initialize();
    initializeMembers();

    try
    {
      // The localizer is created only in GUI mode. Methods that read resource strings through
      // m_Localizer therefore must not be called in silent mode.
      if(!m_SilentMode)
      {
        m_Localizer = new Localizer();
        m_Localizer.addExtendedResourceBundle("oracle.ifs.tools.export.resources.ExportResources");

        // Create and show the GUI.
        setupGui();
        m_Frame.show();
      }
      else
        doRun();
    }
    catch(Exception e)
    {
      printStackTrace(e);
      log("Exception in run(); exiting:");
      log(e.toString());
    }
  }

  /**
   * Performs the whole import with the current parameters. It records any failure in m_Exception
   * instead of throwing.
   */
  protected void doRun()
  {
    LibrarySession session = null;
    // Cleared on every run, so that a second Run from the GUI reports only its own outcome.
    m_Exception = null;

    try
    {
      // Retrieve input parameters
      retrieveParameters();

      // Initialize the trace code.
      InitTrace();

      // Set the stacktrace flag
      IfsException.setVerboseMessage(m_Verbose);

      // Connect to the service.
      session = connect();

      // Enable administration mode.
      session.setAdministrationMode(true);

      log("============================");
      log("Working with iFS version: "+session.getVersionNumber());
      log("============================");


      // Check the target path, then read and import the export set.

      assertImportToPathExists(session);
      ExportSet expset = null;
      log("============================");
      log("Begin import from file using base location: "+m_ImportFromPath);
      log("============================");
      File inputLocation = new File(m_ImportFromPath);
      /*
       * Read in exportset file from location
       */
      expset = readExportSet(inputLocation, m_ExportSetName);

      log("============================");
      log("ExportSet is for iFS version: "+expset.getVersion());
      log("============================");

      LibraryObject[] los = null;
      log("============================");
      log("Begin import process");
      log("============================");
      // The export set is given this application before import so it can reach this tool's
      // logging.
      expset.setBaseMain(this);
      los = importObjects(session,
                          expset,
                          inputLocation,
                          m_CreateGhostUser);
      postImport(session, los, m_ImportToPath);


      // Disconnect the session from the service.
      session.disconnect();
      session = null;
    }
    catch(IfsException e)
    {
      // The stored exception decides which dialog actionPerformed shows after the run.
      m_Exception = e;
      printStackTrace(e);
      log("IfsException in run(); exiting:");
      log(e.toLocalizedString(session));

      System.err.println("IfsException exiting:");
      System.err.println(e.toLocalizedString(session));
      e.printStackTrace(System.err);
    }
    catch(Exception e)
    {
      m_Exception = e;
      printStackTrace(e);
      log("Exception in run(); exiting:");
      log(e.toString());

      System.err.println("Exception exiting:");
      System.err.println(e.toString());
      e.printStackTrace(System.err);
    }
    finally
    {
      if(session != null)
      {
        try
        {
          session.disconnect();
        }
        catch(IfsException ignore) { }
      }
    }
  }

  protected String getSpecificToolTitle()
    throws IfsException
  {
      return m_Localizer.getResourceString("IFS.EXPORT.ImportDriverName");
  }
  /**
   * Defaults used when the parameter table supplies no value.
   */
  protected void initialize()
  {
    m_SilentMode = false;
    m_Verbose = false;
    m_Username = "";
    m_Password = "";

    m_ExportSetName = "";
    m_ImportToPath    = "";
    m_ImportFromPath = "";
    m_CreateGhostUser = false;
  }

  /**
   * Reads an ExportSet from the given location.
   */
  protected ExportSet readExportSet(File location, String exportSetName)
    throws IfsException
  {
    ExportSet expset = null;

    expset = ExportSet.createFromFile(location, exportSetName);

    return expset;
  }

  /**
   * Returns null when no export set is given. Null entries in the result are logged as "null" and
   * passed on to postImport.
   */
  protected LibraryObject[] importObjects(LibrarySession session,
                                          ExportSet expset,
                                          File location,
                                          boolean createGhostUser)
    throws IfsException
  {
    LibraryObject[] objs = null;
    if(expset == null)
    {
      log("No export set specified");
      return objs;
    }
    Importer importer = constructImporter(session,
                        expset,
                        createGhostUser,
                        location,
                        this);

    objs = importer.importObjects();

    log("============================");
    log("Objects Imported: ");
    int length = (objs==null)? 0:objs.length;
    // A null result from the importer counts as zero objects.
    for(int i=0;i<length;i++)
    {
      if(objs[i] != null)
      {
        log("\t"+objs[i].getName());
      }
      else
      {
        log("\tnull");
      }
    }
    log("============================");
    return objs;
  }

  /**
   * Adds the imported objects to the folder at the given path,
   * falling back to the home folder.
   *
   * @param session
   * @param los
   * @param pathName
   * @throws IfsException
   */
  protected void postImport(LibrarySession session,
                            LibraryObject[] los,
                            String pathName)
    throws IfsException
  {

    // A null or empty result, for example from a missing export set, returns before any folder
    // lookup or transaction is started.
    if(los == null || los.length==0) {return;}

    Folder folder = null;
    FolderPathResolver fpr = new FolderPathResolver(session);

    try
    {
      PublicObject target = fpr.findPublicObjectByPath(pathName);
      if(target instanceof Folder)
      {
        folder = (Folder)target;
      }
      else
      {
        log("ImportToPath was not a Folder.");
      }
    }
    catch(IfsException e) { /* do nothing */ }

    // Reached when the path did not resolve, threw an error, or named something that is not a
    // Folder.
    if(folder == null)
    {
      fpr.setHomeFolder();
      folder = fpr.getCurrentDirectory();
      log("ImportToFolder is null using HomeFolder: "+folder.getAnyFolderPath());
    }

    Transaction    transaction = null;
    // Add the objects to the folder

    try
    {
      transaction = session.beginTransaction();

      for (int i = 0; i < los.length; i++)
      {
        LibraryObject lo = los[i];
        PublicObject po = getObjectToFolder(lo);
        // Objects that are not PublicObjects get null from getObjectToFolder and are skipped. They
        // stay imported but are not placed in any folder.
        if(po !=null)
        {
          doFolderAddItem(session,folder,po);
        }
      }
      session.completeTransaction(transaction);
      transaction = null;
      return;
    }
    catch(IfsException e)
    {
      // Oops, an exception occurred while folder the objects
      // so do our best to rollback and warn the user
      session.abortTransaction(transaction);
      transaction = null;

      // use default home folder as an additional option

      fpr.setHomeFolder();
      // The retry is skipped when the folder that failed already is the home folder, since
      // repeating the same adds there would fail the same way. Errors in the retry are swallowed,
      // and the warning banner follows either way.
      if(!folder.equals(fpr.getCurrentDirectory()))
      {
        log("Trying to use HomeFolder as ImportToFolder: "+folder.getAnyFolderPath());
        try
        {
          // Re-get the folder
          folder = fpr.getCurrentDirectory();
          for (int i = 0; i < los.length; i++)
          {
           LibraryObject lo = los[i];
           PublicObject po = getObjectToFolder(lo);
           if(po !=null)
           {
             doFolderAddItem(session,folder,po);
           }
          }
        }
        catch(IfsException fail)
        {
        }
      }

      log("------------------------------------------------------");
      log("******************************************************");
      log("Tried everything to folder objects, but was thwarted.");
      log("Objects were successfully Imported but are not foldered.");
      log("Please use other tools to remedy the situation.");
      log("Consult the log for the object ids");
      log("******************************************************");
      log("------------------------------------------------------");
    }
  }

  /**
   * Adds one object to the folder, renaming it on name clashes until the add succeeds.
   */
  private
  void doFolderAddItem(LibrarySession session,
                       Folder folder,
                       PublicObject po)
    throws IfsException
  {
    try
    {
          folder.addItem(po);
    }
    catch(IfsException e)
    {
      String baseName = po.getName();
      // 32614: an object with this name already exists in the folder
      if(e.containsErrorCode(32614))
      {
        // On a name clash (error 32614) the object is renamed with a numeric suffix and added
        // again, so base name "report" is tried as "report_0", "report_1" and so on. The name is
        // changed on the object itself before each try, so it keeps whichever suffix was tried
        // last.
        int nameAddition = 0;
        boolean done=false;
        while (!done)
        {
          // change name by appending this number
          po.setName(baseName+"_"+nameAddition++);

          try
          {
              folder.addItem(po);
              done = true;
          }
          catch(IfsException keepGoing)
          {
            // Any error other than another name clash stops the renaming at once and is passed to
            // the caller.
            if(!keepGoing.containsErrorCode(32614))
            {
              log("IfsException in postImport(); while adding "+baseName+" to "+folder.getAnyFolderPath()+" ... exiting:");
              log(keepGoing.toLocalizedString(session));
              printStackTrace(keepGoing);
              throw keepGoing;
            }
            // give up after too many successive name conflicts
            if(nameAddition >= 10000)
            {
              log("IfsException in postImport(); while adding "+baseName+" to "+folder.getAnyFolderPath()+" ... due to name conflict ... exiting because successive failures exceeded "+nameAddition+":");
              log(e.toLocalizedString(session));
              printStackTrace(e);
              throw e;
            }
          }
        }
      }
      else
      {
        printStackTrace(e);
        log("IfsException in postImport(); while adding "+baseName+" to "+folder.getAnyFolderPath()+" ... exiting:");
        log(e.toLocalizedString(session));
        throw e;
      }
    }
  }

  /**
   *
   * @param lo LibraryObject
   * @return PublicObject that can be added to a Folder via addItem().
   */
  protected PublicObject getObjectToFolder(LibraryObject lo)
    throws IfsException
  {
    // Returns null for anything that is not a PublicObject, which tells postImport to skip it.
    PublicObject po = null;
    if(lo instanceof PublicObject)
    {
      po = (PublicObject)lo;
    }
    return po;
  }

  /**
   * Creates an <Code>Importer</Code> given the specified arguments.
   *
   * @param session a session with an iFS service.
   * @param exportSet an <Code>ExportSet</code> instance.
   * @param createGhostUser <Code>false</code> suppresses the creation of ghost user(s).
   * @param location the location of the import content
   * @param baseMain the application used for logging
   * @return the newly constructed importer
   * @throws IfsException thrown when an error occurrs.
   */
  protected Importer constructImporter(LibrarySession session,
                                       ExportSet exportSet, boolean createGhostUser,
                                       File location, BaseMain baseMain)
    throws IfsException
  {
    return new Importer(session, exportSet, createGhostUser, location, baseMain);
  }

  /**
   * Returns the dialog dimension.
   * @return Dimension
   */
  protected Dimension getDialogDimension()
  {
    // Initial frame size in pixels: 500 wide and 570 high.
    return new Dimension(500, 570);
  }

   /**
    * Returns the number of specific parameters for the given
    * export tool.
    * @return int the number of specific parameters
    */
   protected int getParameterCount()
   {
     // This must equal the number of label/field pairs that addParameters adds (six: log file,
     // verbose, import from, export set name, import to, ghost user). It sets the row count of the
     // parameters grid.
     return 6;
   }

   /**
    * Shows a success dialog.
    */
   protected void showSuccess()
   {
     new SuccessDialog(m_Frame, m_SpecificToolTitle, m_Localizer);
   }

   /**
    * Shows an exception dialog.
    */
   protected void showException()
   {
     new ExceptionDialog(m_Frame, m_Localizer, m_Exception);
   }

   /**
    * This method is meant to be overriden by specific tools.
    * For example, if there are several required parameters in
    * the specific tool dialog then this method must be overriden
    * so that it returns false if any of the required ones are not filled.
    *
    * @return boolean <code>True</code> if all required parameters for
    * the specific tool have been filled.
    */
   protected boolean verifyCanRun()
   {
     // Every field must hold some text, including the verbose and ghost-user flags. The run button
     // stays disabled until all ten are non-empty.
     String text = m_ServiceNameParam.getText();
     if(text == null || text.equals(""))
             return false;

     text = m_SchemaPasswordParam.getText();
     if(text == null || text.equals(""))
             return false;

     text = m_UsernameParam.getText();
     if(text == null || text.equals(""))
             return false;

     text = m_PasswordParam.getText();
     if(text == null || text.equals(""))
             return false;

     text = m_CanonFileParam.getText();
     if(text == null || text.equals(""))
             return false;

     text = m_VerboseParam.getText();
     if(text == null || text.equals(""))
             return false;

     text = m_ExportSetNameParam.getText();
     if(text == null || text.equals(""))
       return false;

     text = m_ImportToParam.getText();
     if(text == null || text.equals(""))
        return false;

     text = m_ImportFromParam.getText();
     if(text == null || text.equals(""))
        return false;
     text = m_CreateGhostUserParam.getText();
     if(text == null || text.equals(""))
        return false;

     return true;
   }

   /**
    * Retrieves the input parameters from the dialog into the
    * parameter table, then reinitializes the members from it.
    */
   protected void retrieveParameters()
   {
      ParameterTable params = getParameterTable();

      if(!m_SilentMode)
      {
        // In GUI mode the dialog fields replace whatever the table held, and each login or service
        // value is stored under both of its keys. In silent mode the table is left as it is.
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

        params.put("IFS.EXPORT.Verbose", m_VerboseParam.getText());
        params.put("IFS.EXPORT.ExportSetName", m_ExportSetNameParam.getText());
        params.put("IFS.EXPORT.ImportTo", m_ImportToParam.getText());
        params.put("IFS.EXPORT.ImportFrom", m_ImportFromParam.getText());
        params.put("IFS.EXPORT.CreateGhostUser", m_CreateGhostUserParam.getText());

      }

      // Rereads the members so that doRun works from the values just entered, not from those
      // loaded at startup.
      initializeMembers();

   }

   /**
    * Initializes the members from the parameter table.
    */
   protected void initializeMembers()
   {
     ParameterTable params = getParameterTable();

     // Every setting falls back to its current member value, so values set by initialize() survive
     // when a key is absent. For settings with two keys, the IFS.EXPORT key is read second and
     // wins.
     m_SilentMode = params.getBoolean("IFS.EXPORT.RunSilent", m_SilentMode);
     m_CanonFile = params.getString("canonfile",m_CanonFile);
     m_CanonFile = params.getString("IFS.EXPORT.LogFile",m_CanonFile);
     // Both keys are written back with the winning value so they agree. For example, server=a with
     // IFS.EXPORT.Service=b leaves both keys set to b.
     if (m_CanonFile != null)
     {
       params.put("canonfile", m_CanonFile);
       params.put("IFS.EXPORT.LogFile",    m_CanonFile);
     }

     m_ServiceName = params.getString("server",m_ServiceName);
     m_ServiceName = params.getString("IFS.EXPORT.Service", m_ServiceName);
     if (m_ServiceName != null)
     {
       params.put("server", m_ServiceName);
       params.put("IFS.EXPORT.Service", m_ServiceName);
     }

     m_SchemaPassword = params.getString("serverpassword",m_SchemaPassword);
     m_SchemaPassword = params.getString("IFS.EXPORT.SchemaPassword",m_SchemaPassword);
     if (m_SchemaPassword != null)
     {
       params.put("serverpassword", m_SchemaPassword);
       params.put("IFS.EXPORT.SchemaPassword", m_SchemaPassword);
     }

     m_Username = params.getString("username",m_Username);
     m_Username = params.getString("IFS.EXPORT.Username",m_Username);
     if (m_Username != null)
     {
       params.put("username", m_Username);
       params.put("IFS.EXPORT.Username",   m_Username);
     }

     m_Password = params.getString("password",m_Password);
     m_Password = params.getString("IFS.EXPORT.Password",m_Password);
     if (m_Password != null)
     {
       params.put("password", m_Password);
       params.put("IFS.EXPORT.Password", m_Password);
     }

    m_Verbose = params.getBoolean("IFS.EXPORT.Verbose",m_Verbose);
    m_ExportSetName = params.getString("IFS.EXPORT.ExportSetName",m_ExportSetName);
     m_ImportToPath    = params.getString("IFS.EXPORT.ImportTo",m_ImportToPath);
     m_ImportFromPath = params.getString("IFS.EXPORT.ImportFrom",m_ImportFromPath);
     m_CreateGhostUser = params.getBoolean("IFS.EXPORT.CreateGhostUser", m_CreateGhostUser);
   }

  /**
   * Fails unless the ImportTo path resolves to a Folder.
   */
  private
  void assertImportToPathExists(LibrarySession session)
    throws IfsException
  {
     FolderPathResolver fpr = new FolderPathResolver(session);
     PublicObject po = null;

     po = fpr.findPublicObjectByPath(m_ImportToPath);

     // Error 30619 carries the path as its argument. Error 19003 is raised when the path exists
     // but is not a Folder.
     if(po == null)
     {
       throw new IfsException(30619,
                              new Object[]{m_ImportToPath});
     }

     if(!(po instanceof Folder))
     {
       throw new IfsException(19003,
                                new Object[]{"{IFS-19003-0-01}"}
                              );
     }
   }

   /**
    * Adds the parameters for the given export tool to the
    * specified panel.
    * @param p the panel that will contain the input fields
    */
   protected void addParameters(JPanel p) throws IfsException
   {
     String text;
     JLabel label;

      //------------ Log file parameter --------------

      text = m_Localizer.getResourceString("IFS.EXPORT.LogFile");
      label = new JLabel(m_Localizer.getResourceString(
                                        "IFS.EXPORT.Parameter", new Object[]{text}));
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      p.add(label);
      m_CanonFileParam = new JTextField(m_CanonFile);
      m_CanonFileParam.setToolTipText(text);
      m_CanonFileParam.addKeyListener(this);
      p.add(m_CanonFileParam);

      //------------ Verbose parameter ---------------

      text = m_Localizer.getResourceString("IFS.EXPORT.Verbose");
      label = new JLabel(m_Localizer.getResourceString(
                           "IFS.EXPORT.Parameter", new Object[]{text}));
       label.setHorizontalAlignment(SwingConstants.RIGHT);
       p.add(label);
       // Flags are shown as the text "true" or "false".
       m_VerboseParam = new JTextField(m_Verbose+"");
       m_VerboseParam.setToolTipText(text);
       m_VerboseParam.addKeyListener(this);
       p.add(m_VerboseParam);

       text = m_Localizer.getResourceString("IFS.EXPORT.ImportFrom");
       label = new JLabel(m_Localizer.getResourceString(
                            "IFS.EXPORT.Parameter", new Object[]{text}));
       label.setHorizontalAlignment(SwingConstants.RIGHT);
       p.add(label);
       m_ImportFromParam = new JTextField(m_ImportFromPath);
       m_ImportFromParam.setToolTipText(text);
       m_ImportFromParam.addKeyListener(this);
       p.add(m_ImportFromParam);

       text = m_Localizer.getResourceString("IFS.EXPORT.ExportSetName");
       label = new JLabel(m_Localizer.getResourceString(
                            "IFS.EXPORT.Parameter", new Object[]{text}));
       label.setHorizontalAlignment(SwingConstants.RIGHT);
       p.add(label);
       m_ExportSetNameParam = new JTextField(m_ExportSetName);
       m_ExportSetNameParam.setToolTipText(text);
       m_ExportSetNameParam.addKeyListener(this);
       p.add(m_ExportSetNameParam);

       text = m_Localizer.getResourceString("IFS.EXPORT.ImportTo");
       label = new JLabel(m_Localizer.getResourceString(
                            "IFS.EXPORT.Parameter", new Object[]{text}));
       label.setHorizontalAlignment(SwingConstants.RIGHT);
       p.add(label);
       m_ImportToParam = new JTextField(m_ImportToPath);
       m_ImportToParam.setToolTipText(text);
       m_ImportToParam.addKeyListener(this);
       p.add(m_ImportToParam);

       text = m_Localizer.getResourceString("IFS.EXPORT.CreateGhostUser");
       label = new JLabel(m_Localizer.getResourceString(
                            "IFS.EXPORT.Parameter", new Object[]{text}));
       label.setHorizontalAlignment(SwingConstants.RIGHT);
       p.add(label);
       m_CreateGhostUserParam = new JTextField(m_CreateGhostUser+"");
       m_CreateGhostUserParam.setToolTipText(text);
       m_CreateGhostUserParam.addKeyListener(this);
       p.add(m_CreateGhostUserParam);

   }

   /**
    * Creates and returns a string for labelling the main
    * input parameter.
    * @return String the string for the main input parameter
    * @throws IfsException thrown when an error occurrs
    */
   protected String getObjectTypeName()
     throws IfsException
   {
      return m_Localizer.getResourceString("IFS.EXPORT.ITEM.Path");
   }

   /**
    * Gets the run button label.
    * @param objName the main object name
    * @return String the run button label
    * @throws IfsException thrown when an error occurrs
    */
   protected String getRunButtonLabel(String objName)
     throws IfsException
   {
     return m_Localizer.getResourceString("IFS.EXPORT.RunImport", new Object[]{objName});
   }

   // Called from run() to set up the GUI.
  private void setupGui() throws Exception
  {
    int mnemonic;
    String cancel;
    String utilName;

    // Set the look and feel
    javax.swing.UIManager.setLookAndFeel(new OracleLookAndFeel());

    // Create the frame and run,cancel buttons

    // Get the title, then create the frame with that title.
    utilName = m_Localizer.getResourceString("IFS.EXPORT.Title");
    m_Frame = new JFrame(utilName);

    // Get the object type name.
    String objTypeName = getObjectTypeName();

    // Get the run button's label, then set it and set the tooltip text.
    String runbutton = getRunButtonLabel(objTypeName);
    // The mnemonic key is read before it is stripped from the label, because stripping removes the
    // marker it is read from.
    mnemonic = StringUtils.getMnemonicKeyCode(runbutton);
    runbutton = StringUtils.stripMnemonic(runbutton);

    // Create the run button, and set its mnemonic, tooltip and action listener.
    m_RunButton = new JButton(runbutton);
    m_RunButton.setMnemonic(mnemonic);
    m_RunButton.setToolTipText(runbutton);
    m_RunButton.addActionListener(this);

    // Create the cancel button and set properties.
    cancel = m_Localizer.getResourceString("IFS.EXPORT.Cancel");
    mnemonic = StringUtils.getMnemonicKeyCode(cancel);
    cancel = StringUtils.stripMnemonic(cancel);
    m_CancelButton = new JButton(cancel);
    m_CancelButton.setMnemonic(mnemonic);
    m_CancelButton.setToolTipText(cancel);
    m_CancelButton.addActionListener(this);

    // Get the content pane for the frame.
    Container contentPane = m_Frame.getContentPane();
    contentPane.setLayout(new BorderLayout(3, 3));

    // Create the masthead
    ImageCanvas masthead = new ImageCanvas(ImageUtils.getImageResource(getClass(), "images/masthead.gif"));

    // Create the specific tool title and add it to the
    // north part of the frame
    JPanel north = new JPanel(new BorderLayout(3, 3));
    m_SpecificToolTitle = getSpecificToolTitle();
    JLabel specific = new JLabel(m_SpecificToolTitle);
    specific.setFont(new Font(specific.getFont().getName(),
                              Font.BOLD,
                              12));
    north.add("Center", specific);

    // Create the iFS uiutil title
    JPanel title = new JPanel(new BorderLayout(3, 3));
    title.setBackground(Color.white);
    title.add("North", masthead);
    // The leading spaces indent the utility name under the masthead image.
    JLabel utilNameLabel = new JLabel("            "+utilName);
    utilNameLabel.setFont(new Font(utilNameLabel.getFont().getName(),
                                   Font.BOLD | Font.ITALIC,
                                   14));
    title.add("Center", utilNameLabel);
    title.add("South", new JLabel(""));

    north.add("North", title);
    contentPane.add("North", north);

    // Put the run, cancel buttons in the south part of the frame
    JPanel buttons = new JPanel(new GridLayout(1, 2));
    buttons.add(m_CancelButton);


    buttons.add(m_RunButton);
    JPanel south = new JPanel(new BorderLayout(3, 3));
    south.add("East", buttons);
    contentPane.add("South", south);

    JPanel center = new JPanel(new BorderLayout(3, 3));

    JPanel northsouth = new JPanel(new BorderLayout(5, 5));
    northsouth.add("North", new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Info")));
    north.add("South", northsouth);

    // Create login panel and add the login panel
    // to the north part of the frame
    JPanel login = new JPanel(new GridLayout(2, 2, 3, 3));
    northsouth.add("Center", login);
    String text = m_Localizer.getResourceString("IFS.EXPORT.Username");
    JLabel label = new JLabel(m_Localizer.getResourceString(
                                        "IFS.EXPORT.Parameter", new Object[]{text}));
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    login.add(label);
    m_UsernameParam = new JTextField(m_Username);
    m_UsernameParam.setToolTipText(text);
    m_UsernameParam.addKeyListener(this);
    login.add(m_UsernameParam);

    text = m_Localizer.getResourceString("IFS.EXPORT.Password");
    label = new JLabel(m_Localizer.getResourceString(
                                     "IFS.EXPORT.Parameter", new Object[]{text}));
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    login.add(label);
    m_PasswordParam = new JPasswordField(m_Password);
    m_PasswordParam.setToolTipText(text);
    m_PasswordParam.addKeyListener(this);
    login.add(m_PasswordParam);

    TitledBorder lborder = new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.LoginParams"));
    login.setBorder(lborder);

    // Two rows of label and field: service name and schema password.
    JPanel service = new JPanel(new GridLayout(2, 2, 3, 3));
    TitledBorder sborder =  new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.ServiceParams"));
    service.setBorder(sborder);
    northsouth.add("South", service);

    text = m_Localizer.getResourceString("IFS.EXPORT.Service");
    label = new JLabel(m_Localizer.getResourceString(
                                     "IFS.EXPORT.Parameter", new Object[]{text}));
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    service.add(label);
    m_ServiceNameParam = new JTextField(m_ServiceName);
    m_ServiceNameParam.setToolTipText(text);
    m_ServiceNameParam.addKeyListener(this);
    service.add(m_ServiceNameParam);

    text = m_Localizer.getResourceString("IFS.EXPORT.SchemaPassword");
    label = new JLabel(m_Localizer.getResourceString(
                                     "IFS.EXPORT.Parameter", new Object[]{text}));
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    service.add(label);
    m_SchemaPasswordParam = new JPasswordField(m_SchemaPassword);
    m_SchemaPasswordParam.setToolTipText(text);
    m_SchemaPasswordParam.addKeyListener(this);
    service.add(m_SchemaPasswordParam);


    // Create import/export tool parameters input fields
    JPanel parameters = new JPanel(new GridLayout(getParameterCount(), 2, 3, 3));
    TitledBorder pborder =  new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.ImportExportParams"));
    parameters.setBorder(pborder);
    center.add("North", parameters);
    contentPane.add("Center", center);
    addParameters(parameters);

    // Do layout, set size and add the window listener
    // to the frame to listen for window events.
    m_Frame.doLayout();
    m_Frame.setSize(getDialogDimension());
    m_Frame.setResizable(true);
    m_Frame.addWindowListener(this);

    // Verify that the run button can be enabled
    if(verifyCanRun())
      m_RunButton.setEnabled(true);
    else
      m_RunButton.setEnabled(false);
    }

  /**
   * Does nothing.
   * @param e the key event
   */
  public void keyTyped(KeyEvent e) { }
  /**
   * Does nothing.
   * @param e the key event
   */
  public void keyPressed(KeyEvent e) { }
  /**
   * Invoked when a key has been released. Checks whether the
   * run button should be enabled.
   * @param e the key event
   */
  public void keyReleased(KeyEvent e)
  {
    // Re-evaluated after each key release so the run button tracks the field contents as the user
    // types.
    if(verifyCanRun())
      m_RunButton.setEnabled(true);
    else
      m_RunButton.setEnabled(false);
  }


  /**
   * Invoked when the user clicks on the run button or
   * the cancel button. The user can click on the run
   * button only when it has been enabled. This means
   * that the required parameters have been filled.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if(source == m_RunButton)
    {
      // doRun runs on the event thread, so the window does not respond until the import finishes.
      // The wait cursor is the only feedback during that time.
      m_Frame.setCursor(Frame.WAIT_CURSOR);
      doRun();

      // Set the cursor back to default, then
      // based on whether an exception occurred, inform
      // the user that the operation has been successful
      // or not.
      m_Frame.setCursor(Frame.DEFAULT_CURSOR);
      if(m_Exception != null)
      {
        showException();
      }
      else
      {
        showSuccess();
      }
    }
    else
    {
      // Exit the program if the cancel button has been
      // clicked.
      System.exit(0);
    }
  }

  /**
   * Switches the focus to the run button.
   * @param e the window event
   */
  public void windowOpened(WindowEvent e)
  {
    // Focus goes to the run button when the window opens, even while the button is disabled.
    m_RunButton.requestFocus();
  }

  /**
   * Exits the program.
   * @param e the window event
   */
  public void windowClosing(WindowEvent e)
  {
    // Closing the window exits the JVM in the same way as Cancel.
    System.exit(0);
  }

  public void windowClosed(WindowEvent e) { }
  public void windowIconified(WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) { }
  public void windowActivated(WindowEvent e) { }
  public void windowDeactivated(WindowEvent e) { }

  public static void main(String[] args)
  {
    new ImportContent(args).run();
  }

}
