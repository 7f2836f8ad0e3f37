/*
 * Reads export settings from a parameter table, turns the listed folder paths and wildcard
 * patterns into library objects, passes them to an Exporter and writes the resulting ExportSet
 * under a directory on disk. run applies defaults, sets the object-list parameter key and loads
 * the members from the table. It then either calls doRun at once (silent mode) or builds a Swing
 * frame whose Run button calls doRun. Each setting lives both in a member field and in the shared
 * ParameterTable, where connection settings are kept under a short key and a long key. Before
 * every run, retrieveParameters copies the GUI fields back into that table. Failures are stored in
 * m_Exception, which the GUI turns into an error dialog or a success dialog.
 */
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
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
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
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.tools.export.resources.ExportConstants;

/**
 * <code>ExportContent</code> exports library objects, given by
 * folder path, into an export set, either silently or through a GUI.
 */
public class ExportContent extends BaseApp
        implements ActionListener, WindowListener, KeyListener,
                   ExportConstants {

    /**
     * Title shown in the frame and reused by the success dialog; it is set only in setupGui, so it
     * stays null in silent mode.
     */
    protected String                    m_SpecificToolTitle;
    /**
     * Localized caption for the object list's border and tooltip, looked up in setObjectListLabel
     * through m_ObjectListParameterKey.
     */
    protected String                    m_ObjectListLabel;
   
    /**
     * Serves as the ParameterTable key that holds the object list and as the resource key for its
     * label, so it must be set before initializeMembers reads m_Objects.
     */
    protected String                    m_ObjectListParameterKey;

    /** is the graphical frame to be skipped? */
    protected boolean                   m_SilentMode;
    /** is verbose mode on? */
    protected boolean                   m_Verbose;
    /** name of the log file */
    protected String                    m_CanonFile;
    /** iFS Database Service Name */
    protected String                    m_ServiceName;
    /** iFS Schema Owner/Administrator password */
    protected String                    m_SchemaPassword;
    /** iFS Session username */
    protected String                    m_Username;
    /** iFS Session password */
    protected String                    m_Password;
    /** the size of the object tree passed to the exporter */
    protected int                       m_ExportTreeSize;
    /** objects to be exported */
    protected String[]                  m_Objects;
    /** name of the export set to create */
    protected String                    m_ExportSetName;
    /** path to write the exportset contents into */
    protected String                    m_ExportToPath;
    /** Prefix of the exported content files */
    protected String                    m_ContentFilePrefix;
    /** if the run method throws an exception, we keep a pointer to it here. */
    protected Exception                 m_Exception;
    
    /**
     * These buttons and the frame exist only after setupGui; the listener methods below compare
     * event sources against them by identity.
     */
    private JButton                     m_RunButton;
    private JButton                     m_CancelButton;
    private JButton                     m_ObjectAddButton;
    private JButton                     m_ObjectRemoveButton;
    private JFrame                      m_Frame;

    /**
     * Each text component is paired with the localized name used as its tooltip; the components
     * are built from the current member values, so values already in the parameter table prefill
     * the form.
     */
    protected JTextField                m_CanonFileParam;
    private String                      m_CanonFileParamName;

    private JTextField                  m_AddItemField;

    private JTextField                  m_ServiceNameParam;
    private String                      m_ServiceParamName;

    private JPasswordField              m_SchemaPasswordParam;
    private String                      m_SchemaPasswordParamName;

    private JTextField                  m_UsernameParam;
    private String                      m_UsernameParamName;

    private JPasswordField              m_PasswordParam;
    private String                      m_PasswordParamName;

    private JTextField                  m_VerboseParam;
    private String                      m_VerboseParamName;

    private JTextField                  m_ExportTreeSizeParam;
    private String                      m_ExportTreeSizeParamName;

    private JTextField                  m_ExportToParam;
    private String                      m_ExportToParamName;

    private JTextField                  m_ExportSetNameParam;
    private String                      m_ExportSetNameParamName;

    protected JTextField                m_ContentFilePrefixParam;
    private String                      m_ContentFilePrefixParamName;

    /**
     * Backing model for m_List; its entries are the path strings that retrieveParameters copies
     * into the parameter table.
     */
    private DefaultListModel            m_ObjectsListParam;
    private JList                       m_List;

    /**
     * Created only in GUI mode by run, so any method that reads resource strings through it may be
     * called only after that point.
     */
    protected Localizer                 m_Localizer;


    /**
     * Creates a Export instance with the supplied command line arguments.
     * @param args An array of command line arguments.
     */
    public ExportContent(String[] args) {
        super(args);
    }


    /**
     * Launches the tool. Sets up for silent or gui mode; in silent
     * mode no gui is built.
     */
    public void run() {
        // Order matters: initialize sets defaults, setObjectListParameterKey fixes the key under
        // which initializeMembers looks up m_Objects, and only then are members loaded from the
        // table, which may also switch on silent mode.
        initialize();
        setObjectListParameterKey();
        initializeMembers();

        try {
            if(!m_SilentMode) {
                // The localizer and its resource bundle are needed only to label the GUI; silent
                // runs never create them.
                m_Localizer = new Localizer();
                m_Localizer.addExtendedResourceBundle("oracle.ifs.tools.export.resources.ExportResources");
                setObjectListLabel();
                setupGui();
                // Returns after showing the frame; later work happens in actionPerformed when Run
                // is pressed.
                m_Frame.show();
            } else {
                // Silent mode exports straight away with the values already loaded; doRun records
                // failures in m_Exception instead of throwing them.
                doRun();
            }
        } catch(Exception e) {
            // Reached for failures while setting up the GUI, since doRun catches its own
            // exceptions.
            printStackTrace(e);
            log("Exception in run(); exiting:");
            log(e.toString());
        }
    }

    
    /**
     * Launches the specific work of the Tool.
     */    
    protected void doRun()
    {
        LibraryObject[] objs = null;
        // Cleared first so that a failure from an earlier Run press in the same frame does not
        // carry over into this run's result.
        m_Exception = null;
        LibrarySession session = null;
        try {
            // Re-reads the GUI fields, when there are any, into the members before connecting, so
            // edits made since the frame opened take effect.
            retrieveParameters();
            InitTrace();
            // Applies the verbose flag to IfsException messages before any library call can raise
            // one.
            IfsException.setVerboseMessage(m_Verbose);

            session = connect();
            // Administration mode is switched on before any objects are looked up or exported.
            session.setAdministrationMode(true);

            log("============================");
            log("ExportSet being created for iFS version: " + session.getVersionNumber());
            log("============================");
            objs = getLibraryObjectsForExport(session);
            ExportSet expset = null;
            {
                log("============================");
                log("Begin export of: ");
                // A null result counts as an empty list, so the log loop and the emptiness check
                // share one count.
                int length = (objs == null) ? 0 : objs.length;
                for(int i = 0; i < length; i++) {
                    String objLogString = getLogString(objs[i]);
                    log("\t" + objLogString);
                }
                log("============================");

                // Nothing resolved means nothing to export; throwing here sends control to the
                // IfsException handler, which records the exception in m_Exception so the GUI
                // shows the error dialog.
                if(length == 0) {
                    throw new IfsException(47014);
                }

                // The empty case was rejected above, so exportObjects always receives at least one
                // object and its null return for empty input does not arise here.
                expset  = exportObjects(session, objs, m_ExportTreeSize, m_ContentFilePrefix);
                log("============================");
                log("Begin export to file using base location: " + m_ExportToPath);
                log("============================");
                // The base directory is created with any missing parent directories when it does
                // not exist, so a new path can be given.
                File outputLocation = new File(m_ExportToPath);
                if(!outputLocation.exists()) {
                    outputLocation.mkdirs();
                }
                // Writes the set's contents under outputLocation, named by the export set name
                // from the parameters.
                expset.exportToFile(outputLocation, m_ExportSetName, session);
                expset = null;
                // The session is disconnected on the success path and then cleared, so the finally
                // block does not disconnect it a second time.
                session.disconnect();
                session = null;
            }
        } catch(IfsException e) {
            m_Exception = e;
            printStackTrace(e);
            log("IfsException exiting:");
            log(e.toLocalizedString(session));
            System.err.println("IfsException exiting:");
            System.err.println(e.toLocalizedString(session));
            e.printStackTrace(System.err);
        } catch(Exception e) {
            m_Exception = e;
            printStackTrace(e);
            log("Exception in run(); exiting:");
            log(e.toString());
            System.err.println("Exception exiting:");
            System.err.println(e.toString());
            e.printStackTrace(System.err);
        } finally {
            // Does work only when a failure left the session open; errors while disconnecting are
            // ignored so they do not replace the exception already stored in m_Exception.
            try {
                if(session != null) {
                    session.disconnect();
                }
            } catch(IfsException e) {
            }
        }
    }

    
    /**
     * Retrieves the log string for a node
     */    
    protected String getLogString(LibraryObject lo) throws IfsException {
        if(lo == null) {
            return "null";
        }

        // Only public objects have a folder path; other library objects fall through to their
        // name.
        if(lo instanceof PublicObject) {
            PublicObject po = (PublicObject)lo;
            try {
                // Uses any one of the object's folder paths; if the lookup throws or returns null,
                // the name is logged instead.
                String path = po.getAnyFolderPath();
                if(path != null) {
                    return path;
                }
            } catch(IfsException eatit) {
            }
        }
        return lo.getName();
    }


    /**
     * Exports the specified LibraryObjects into an ExportSet
     */
    protected ExportSet exportObjects(LibrarySession session,
                                      LibraryObject[] los, int treeSize, String prefix)
        throws IfsException
    {
        // Returns null for empty input after logging; doRun never reaches this case because it
        // throws first.
        if(los == null || los.length == 0) {
            log("no objects specified to export");
            return null;
        }
        // constructExporter is protected, so a subclass can override it to supply a different
        // Exporter.
        Exporter exporter = constructExporter(session);

        ExportSet expset = exporter.export(session, los, treeSize, prefix);
        // The set is dumped, with this tool and the verbose flag passed in, before doRun writes it
        // to disk.
        expset.dump(session, this, m_Verbose);
        return expset;
    }


    /**
     * create an Exporter for use in this iteration.
     */
    protected Exporter constructExporter(LibrarySession session)
        throws IfsException
    {
        return new Exporter(this, session);
    }


    /**
     * Returns the LibraryObjects that are to be exported.
     */    
    protected LibraryObject[] getLibraryObjectsForExport(LibrarySession session)
            throws IfsException
    {
        // One resolver is shared by all entries; a wildcard entry that contains no delimiter is
        // matched in the resolver's current directory.
        FolderPathResolver fpr = new FolderPathResolver(session);
        int length = (m_Objects == null) ? 0 : m_Objects.length;
        Vector v = new Vector();
        for(int i = 0; i < length; i++) {
            // Wildcard entries are split at the last delimiter into a folder and a pattern and are
            // expanded against that folder's items; other entries name a single object by path.
            if(FolderPathResolver.containsWildcard(m_Objects[i])) {
                String  delim = session.getFolderPathDelimiter();
                String  match = null;
                Folder  folder = null;
                int     index;
                
                if((index = m_Objects[i].lastIndexOf(delim)) == -1) {
                    match   = m_Objects[i];
                    folder  = fpr.getCurrentDirectory();    
                } else {
                    match   = m_Objects[i].substring(index + 1);
                    // The entry up to and including its last delimiter names the folder the
                    // pattern applies to ("/" for a pattern at the root).
                    folder  = (Folder)fpr.findPublicObjectByPath(m_Objects[i].substring(0, index + 1));
                }
                
                // Only items directly inside the folder are matched; a null result from the filter
                // adds nothing.
                PublicObject[]  pos = FolderPathResolver.filterItems(folder.getItems(), match);
                for(int j = 0, m = (pos == null) ? 0 : pos.length; j < m; j++) {
                    v.addElement(pos[j]);
                }
            } else {
                // A plain path adds exactly one entry, in the order the entries are listed.
                v.addElement(fpr.findPublicObjectByPath(m_Objects[i]));
            }
        }
        // length is reused to hold the number of collected objects; the Vector is copied into a
        // typed array in list order, with wildcard matches in the order filterItems returned them.
        PublicObject[] pos = new PublicObject[ (length = v.size()) ];
        for(int i = 0; i < length; i++) {
            pos[i] = (PublicObject)v.elementAt(i);
        }
        return pos;
    }

    
    /**
     * Returns the Dimension (width x height) of the gui dialog
     */    
    protected Dimension getDialogDimension() {
        // Fixed frame size, applied in setupGui after layout; the frame stays resizable.
        return new Dimension(500, 650);
    }
    
    
    /**
     * gets the display name of the type of object
     */    
    protected String getObjectTypeName() throws IfsException {
        return m_Localizer.getResourceString("IFS.EXPORT.ITEM.Path");
    }
    
    
    /**
     * Row count for the grid that addParameters fills; it equals the six rows added there, so a
     * subclass that adds rows should raise it to keep each label next to its field.
     */
    protected int getParameterCount() {
       return 6;
    }
    

    /**
     * sets the name of the command line arg and
     * resource that is the type of object
     */
    protected void setObjectListParameterKey() {
        // run calls this before members are loaded, so a subclass overriding it changes both the
        // key under which the objects are read and the label shown.
        m_ObjectListParameterKey = "IFS.EXPORT.ExportedPaths";
    }
    

    /**
     * sets the application label for the specific content to be exported
     */
    protected void setObjectListLabel() throws IfsException {
        // Needs m_Localizer, so it is called only in GUI mode.
        m_ObjectListLabel = m_Localizer.getResourceString(m_ObjectListParameterKey);
    }


    /**
     * Copies the gui field values into the Base class's ParameterTable
     * and sets our local variables from such.
     */
    protected void retrieveParameters()
    {
        ParameterTable params = getParameterTable();

        // In silent mode no fields exist, so the table is left unchanged and only the reload below
        // runs.
        if(!m_SilentMode) {
            String text = m_CanonFileParam.getText();
            // Connection settings are written under both their short and long keys, matching the
            // pairs that initializeMembers reads, so whichever key it checks last sees the GUI
            // value.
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
            // The remaining settings each have one key; text such as the verbose flag and the tree
            // size is stored as typed and parsed later by initializeMembers.
            params.put("IFS.EXPORT.Verbose", m_VerboseParam.getText());
            params.put("IFS.EXPORT.ExportTreeSize", m_ExportTreeSizeParam.getText());
            params.put("IFS.EXPORT.ExportToPath", m_ExportToParam.getText());
            params.put("IFS.EXPORT.ExportSetName", m_ExportSetNameParam.getText());
            params.put("IFS.EXPORT.ContentFilePrefix", m_ContentFilePrefixParam.getText());

            // The list model is copied into a Vector, so the table holds a snapshot of the current
            // entries under the object-list key.
            Vector objs = new Vector();
            for(int i = 0; i < m_ObjectsListParam.getSize(); i++) {
                objs.addElement(m_ObjectsListParam.elementAt(i));
            }

            params.put(m_ObjectListParameterKey, objs);
        }
        // Loads the members from the table just updated; in GUI mode this step is what makes field
        // edits reach doRun.
        initializeMembers();
    }


    /**
     * Sets up the state of this instance at startup.
     */    
    protected void initialize() {
        // Defaults applied before the table is read; the log file, service name and schema
        // password start as null, and initializeMembers does not write a null value back into the
        // table.
        m_SilentMode    = false;
        m_Verbose       = false;
        m_Username      = "";
        m_Password      = "";
        m_ExportTreeSize    = 50;
        m_ExportToPath  = "";
        m_ExportSetName = "";
    }


    // may be called multiple times; each value is read from
    // either of its parameter names and stored under both.
    protected void initializeMembers() {
        ParameterTable  params = getParameterTable();
        
        // The second argument to each getter is the fallback, so defaults from initialize and
        // values from earlier calls survive when the table supplies nothing new.
        m_SilentMode    = params.getBoolean("IFS.EXPORT.RunSilent", m_SilentMode);
        // The long key is read second, so when both keys are present the long key's value wins;
        // that value is then written to both keys so later reads agree.
        m_CanonFile     = params.getString("canonfile", m_CanonFile);
        m_CanonFile     = params.getString("IFS.EXPORT.LogFile", m_CanonFile);
        if(m_CanonFile != null) {
            params.put("canonfile", m_CanonFile);
            params.put("IFS.EXPORT.LogFile", m_CanonFile);
        }
        m_ServiceName       = params.getString("server", m_ServiceName);
        m_ServiceName       = params.getString("IFS.EXPORT.Service", m_ServiceName);
        if(m_ServiceName != null) {
            params.put("server", m_ServiceName);
            params.put("IFS.EXPORT.Service", m_ServiceName);
        }
        m_SchemaPassword    = params.getString("serverpassword", m_SchemaPassword);
        m_SchemaPassword    = params.getString("IFS.EXPORT.SchemaPassword", m_SchemaPassword);
        if(m_SchemaPassword != null) {
            params.put("serverpassword", m_SchemaPassword);
            params.put("IFS.EXPORT.SchemaPassword", m_SchemaPassword);
        }
        m_Username          = params.getString("username", m_Username);
        m_Username          = params.getString("IFS.EXPORT.Username", m_Username);
        if(m_Username != null) {
            params.put("username", m_Username);
            params.put("IFS.EXPORT.Username", m_Username);
        }
        m_Password          = params.getString("password", m_Password);
        m_Password          = params.getString("IFS.EXPORT.Password", m_Password);
        if(m_Password != null) {
            params.put("password", m_Password);
            params.put("IFS.EXPORT.Password", m_Password);
        }
        m_Verbose           = params.getBoolean("IFS.EXPORT.Verbose", m_Verbose);
        // Values below 2 fall back to 50: for example, 0 or 1 becomes 50, while 2 is kept.
        m_ExportTreeSize    = params.getInteger("IFS.EXPORT.ExportTreeSize", m_ExportTreeSize);
        if(m_ExportTreeSize < 2) {
            m_ExportTreeSize = 50;
        }
        m_ExportToPath      = params.getString("IFS.EXPORT.ExportToPath", m_ExportToPath);
        m_ExportSetName     = params.getString("IFS.EXPORT.ExportSetName", m_ExportSetName);
        // The content file prefix falls back to the export set name, not to its own earlier value;
        // with no prefix given and a set name of "docs", the prefix becomes "docs".
        m_ContentFilePrefix = params.getString("IFS.EXPORT.ContentFilePrefix", m_ExportSetName);
        // Looked up under the key fixed by setObjectListParameterKey, which run sets before the
        // first call.
        m_Objects           = params.getStrings(m_ObjectListParameterKey);
    }


    /**
     * Displays the success box if no exception was thrown.
     */
    protected void showSuccess() {
        // Only the construction of the dialog happens here; nothing is done with the reference
        // afterwards.
        SuccessDialog dialog = new SuccessDialog(m_Frame, m_SpecificToolTitle, m_Localizer);
    }

    
    /**
     * Displays the failure box if an exception was thrown.
     */
    protected void showException() {
        // Passes the exception stored by doRun so the dialog can report it.
        ExceptionDialog dialog = new ExceptionDialog(m_Frame, m_Localizer, m_Exception);
    }
    
    
    /**
     * Checks that the run button should be greyed out or not.
     * The contents of fields are checked and if all are non-empty,
     * the run button is allowed to be activated.
     */
    protected boolean verifyCanRun()
    {
        // Every field must be non-empty and the list must hold at least one entry; the fields
        // exist only after setupGui, so this must not be called before it.
        String text = m_ServiceNameParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_SchemaPasswordParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_UsernameParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_PasswordParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_CanonFileParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_VerboseParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_ExportTreeSizeParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_ExportToParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_ExportSetNameParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        text = m_ContentFilePrefixParam.getText();
        if(text == null || text.equals("")) {
            return false;
        }
        // An empty object list keeps Run disabled even when every text field is filled.
        if(m_ObjectsListParam.getSize() < 1) {
            return false;
        }
        return true;
    }

    
    /**
     * Adds six label and field pairs, two components per grid row, in this order: log file,
     * verbose, tree size, export path, set name and prefix; the row count must match
     * getParameterCount.
     */
    protected void addParameters(JPanel p) throws IfsException {
        JLabel l;

        m_CanonFileParamName = m_Localizer.getResourceString("IFS.EXPORT.LogFile");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_CanonFileParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        p.add(l);
        m_CanonFileParam = new JTextField(m_CanonFile);
        m_CanonFileParam.setToolTipText(m_CanonFileParamName);
        m_CanonFileParam.addKeyListener(this);
        p.add(m_CanonFileParam);
        
        m_VerboseParamName = m_Localizer.getResourceString("IFS.EXPORT.Verbose");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_VerboseParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        p.add(l);
        // Boolean and int members are shown in their string form, so verbose starts as "false" and
        // tree size as "50" unless the table supplied other values.
        m_VerboseParam = new JTextField(m_Verbose+"");
        m_VerboseParam.setToolTipText(m_VerboseParamName);
        m_VerboseParam.addKeyListener(this);
        p.add(m_VerboseParam);

        m_ExportTreeSizeParamName = m_Localizer.getResourceString("IFS.EXPORT.ExportTreeSize");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_ExportTreeSizeParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        p.add(l);
        m_ExportTreeSizeParam = new JTextField(m_ExportTreeSize+"");
        m_ExportTreeSizeParam.setToolTipText(m_ExportTreeSizeParamName);
        m_ExportTreeSizeParam.addKeyListener(this);
        p.add(m_ExportTreeSizeParam);
        
        m_ExportToParamName = m_Localizer.getResourceString("IFS.EXPORT.ExportToPath");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_ExportToParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        p.add(l);
        m_ExportToParam = new JTextField(m_ExportToPath);
        m_ExportToParam.setToolTipText(m_ExportToParamName);
        m_ExportToParam.addKeyListener(this);
        p.add(m_ExportToParam);
        
        m_ExportSetNameParamName = m_Localizer.getResourceString("IFS.EXPORT.ExportSetName");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_ExportSetNameParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        p.add(l);
        m_ExportSetNameParam = new JTextField(m_ExportSetName);
        m_ExportSetNameParam.setToolTipText(m_ExportSetNameParamName);
        m_ExportSetNameParam.addKeyListener(this);
        p.add(m_ExportSetNameParam);
        
        m_ContentFilePrefixParamName = m_Localizer.getResourceString("IFS.EXPORT.ContentFilePrefix");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_ContentFilePrefixParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        p.add(l);
        m_ContentFilePrefixParam = new JTextField(m_ContentFilePrefix);
        m_ContentFilePrefixParam.setToolTipText(m_ContentFilePrefixParamName);
        m_ContentFilePrefixParam.addKeyListener(this);
        p.add(m_ContentFilePrefixParam);
        
    }
    
    /**
     * Returns the name to be used for the "Run <objectType>" button.
     */    
    protected String getRunButtonLabel(String objName) throws IfsException {
        // The returned label may carry a mnemonic marker, which setupGui reads as a key code and
        // then strips.
        return m_Localizer.getResourceString("IFS.EXPORT.RunExport",
                                             new Object[] {objName});
    }


    /**
     * returns the application label for the specific content
     * to be exported
     */
    protected String getSpecificToolTitle() throws IfsException {
        return m_Localizer.getResourceString("IFS.EXPORT.ExportDriverName");
    }

    
    /**
     * Creates and Draws the GUI.
     */    
    private void setupGui() throws Exception
    {
        // The look and feel is set before any component is created, so every component here uses
        // it.
        UIManager.setLookAndFeel(new OracleLookAndFeel());

        String      utilName = m_Localizer.getResourceString("IFS.EXPORT.Title");

        m_Frame = new JFrame(utilName);
        
        String objTypeName = getObjectTypeName();
        String runbutton = getRunButtonLabel(objTypeName);
        // The key code is read from the localized label before stripMnemonic removes the marker,
        // so the button text shows no marker character.
        int mn = StringUtils.getMnemonicKeyCode(runbutton);

        runbutton = StringUtils.stripMnemonic(runbutton);
        
        m_RunButton = new JButton(runbutton);
        m_RunButton.setMnemonic(mn);
        m_RunButton.setToolTipText(runbutton);
        m_RunButton.addActionListener(this);
        String cancel = m_Localizer.getResourceString("IFS.EXPORT.Cancel");
        mn = StringUtils.getMnemonicKeyCode(cancel);
        cancel = StringUtils.stripMnemonic(cancel);
        m_CancelButton = new JButton(cancel);
        m_CancelButton.setMnemonic(mn);
        m_CancelButton.setToolTipText(cancel);
        m_CancelButton.addActionListener(this);

        Container contentPane = m_Frame.getContentPane();
        contentPane.setLayout(new BorderLayout(3, 3));

        // The masthead image is loaded as a resource relative to this class.
        ImageCanvas masthead = new ImageCanvas(
                    ImageUtils.getImageResource(this.getClass(),
                                                "images/masthead.gif"));
        JPanel north = new JPanel(new BorderLayout(3, 3));
        m_SpecificToolTitle = getSpecificToolTitle();
        
        JLabel specific = new JLabel(m_SpecificToolTitle);
        specific.setFont(new Font(specific.getFont().getName(), Font.BOLD, 12));
        north.add("Center", specific);

        JPanel title = new JPanel(new BorderLayout(3, 3));
        title.setBackground(Color.white);

        title.add("North", masthead);
        JLabel utilNameLabel = new JLabel("            " + utilName);
        utilNameLabel.setFont(new Font(utilNameLabel.getFont().getName(),
                                                  Font.BOLD | Font.ITALIC, 14));
        title.add("Center", utilNameLabel);
        title.add("South", new JLabel(""));
        north.add("North", title);
        contentPane.add("North", north);

        // Cancel sits to the left of Run in a one-row grid pinned to the frame's right edge.
        JPanel buttons = new JPanel(new GridLayout(1, 2));
        buttons.add(m_CancelButton);
        buttons.add(m_RunButton);
        JPanel south = new JPanel(new BorderLayout(3, 3));
        south.add("East", buttons);
        contentPane.add("South", south);

        JPanel center = new JPanel(new BorderLayout(3, 3));
        center.setBorder(new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.ImportExportParams")));
        JPanel northSouth = new JPanel(new BorderLayout(5, 5));
        northSouth.add("North", new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Info")));
        // The info text, the login panel and the service panel go in the north region under the
        // title, above the parameter grid.
        north.add("South", northSouth);
        JPanel login;
        login = new JPanel(new GridLayout(2, 2, 3, 3));
        northSouth.add("Center", login);

        JLabel l;
        m_UsernameParamName = m_Localizer.getResourceString("IFS.EXPORT.Username");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_UsernameParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        login.add(l);
        m_UsernameParam = new JTextField(m_Username);
        m_UsernameParam.setToolTipText(m_UsernameParamName);
        m_UsernameParam.addKeyListener(this);
        login.add(m_UsernameParam);

        m_PasswordParamName = m_Localizer.getResourceString("IFS.EXPORT.Password");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_PasswordParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        login.add(l);
        m_PasswordParam = new JPasswordField(m_Password);
        m_PasswordParam.setToolTipText(m_PasswordParamName);
        m_PasswordParam.addKeyListener(this);
        login.add(m_PasswordParam);

        login.setBorder(new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.LoginParams")));

        JPanel database;
        database = new JPanel(new GridLayout(2, 2, 3, 3));
        database.setBorder(new TitledBorder(m_Localizer.getResourceString("IFS.EXPORT.ServiceParams")));
        northSouth.add("South", database);

        m_ServiceParamName = m_Localizer.getResourceString("IFS.EXPORT.Service");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_ServiceParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        database.add(l);
        m_ServiceNameParam = new JTextField(m_ServiceName);
        m_ServiceNameParam.setToolTipText(m_ServiceParamName);
        m_ServiceNameParam.addKeyListener(this);
        database.add(m_ServiceNameParam);

        m_SchemaPasswordParamName = m_Localizer.getResourceString("IFS.EXPORT.SchemaPassword");
        l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[] {m_SchemaPasswordParamName}));
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        database.add(l);
        m_SchemaPasswordParam = new JPasswordField(m_SchemaPassword);
        m_SchemaPasswordParam.setToolTipText(m_SchemaPasswordParamName);
        m_SchemaPasswordParam.addKeyListener(this);
        database.add(m_SchemaPasswordParam);

        // The row count comes from getParameterCount, so a subclass that adds parameters keeps a
        // two-column grid.
        JPanel parameters = new JPanel(new GridLayout(getParameterCount(),
                                                      2, 3, 3));
        center.add("North", parameters);

        // The list starts with the paths loaded into m_Objects, so entries supplied as parameters
        // appear already filled in.
        m_ObjectsListParam = new DefaultListModel();
        m_List = new JList(m_ObjectsListParam);
        m_List.setToolTipText(m_ObjectListLabel);
        m_List.addKeyListener(this);

        int length = (m_Objects == null) ? 0 : m_Objects.length;
        for(int i = 0; i < length; i++ ) {
            m_ObjectsListParam.addElement(m_Objects[i]);
        }

        JPanel objectAdder = new JPanel(new BorderLayout(3, 3));
        objectAdder.setBorder(new TitledBorder(m_ObjectListLabel));
        center.add("Center", objectAdder);
        
        JScrollPane scrollPane = new JScrollPane(m_List);
        objectAdder.add("Center", scrollPane);


        JPanel objects = new JPanel(new BorderLayout(3, 3));
        objectAdder.add("West", objects);
        // The add row and the remove button are stacked vertically beside the list.
        JPanel shuttle = new JPanel(new GridLayout(2, 1, 3, 3));
        objects.add("North", shuttle);

        String addButtonName = m_Localizer.getResourceString("IFS.EXPORT.AddItem",
                                                             new Object[] {objTypeName});
        mn = StringUtils.getMnemonicKeyCode(addButtonName);
        addButtonName = StringUtils.stripMnemonic(addButtonName);
        
        m_ObjectAddButton = new JButton(addButtonName);
        m_ObjectAddButton.setMnemonic(mn);
        m_ObjectAddButton.setToolTipText(addButtonName);
        m_ObjectAddButton.addActionListener(this);
        
        String removeButtonName = m_Localizer.getResourceString("IFS.EXPORT.RemoveItem",
                                                                new Object[] {objTypeName});
        mn = StringUtils.getMnemonicKeyCode(removeButtonName);
        removeButtonName = StringUtils.stripMnemonic(removeButtonName);
        
        m_ObjectRemoveButton = new JButton(removeButtonName);
        m_ObjectRemoveButton.setMnemonic(mn);
        m_ObjectRemoveButton.setToolTipText(removeButtonName);
        m_ObjectRemoveButton.addActionListener(this);

        JPanel adder = new JPanel(new GridLayout(1, 2, 3, 3));
        m_AddItemField = new JTextField();
        m_AddItemField.setToolTipText(addButtonName);
        m_AddItemField.addKeyListener(this);
        adder.add(m_AddItemField);
        adder.add(m_ObjectAddButton);

        shuttle.add(adder);
        shuttle.add(m_ObjectRemoveButton);

        contentPane.add("Center", center);

        // derived parameters
        addParameters(parameters);

        // addParameters has filled the grid by this point, so layout covers every field;
        // afterwards the Run button's state is set from the prefilled values.
        m_Frame.doLayout();
        m_Frame.setSize(getDialogDimension());
        m_Frame.setResizable(true);
        m_Frame.addWindowListener(this);

        if(verifyCanRun()) {
            m_RunButton.setEnabled(true);
        } else {
            m_RunButton.setEnabled(false);
        }
    }


    /**
     * Method meant to satisfy the KeyListener contract
     */
    public void keyTyped(KeyEvent e) {
        //nothing to do
    }
    
    
    /**
     * Method meant to satisfy the KeyListener contract
     */
    public void keyPressed(KeyEvent e) {
        //nothing to do
    }
    
    
    /**
     * Method meant to satisfy the KeyListener contract
     */
    public void keyReleased(KeyEvent e) {
        // Runs after each key release in any field or in the list, so the Run button's state
        // follows typing.
        Object source = e.getSource();
        int key = e.getKeyCode();
        // Enter in the add field acts as a click on Add, and Delete or Backspace in the list
        // removes the selected entries through the Remove button.
        if(source == m_AddItemField && KeyEvent.VK_ENTER == key) {
            m_ObjectAddButton.doClick();
        } else if(source == m_List && (KeyEvent.VK_DELETE == key
                                    || KeyEvent.VK_BACK_SPACE == key)) {
            m_ObjectRemoveButton.doClick();
        }
        // Checked after every key, including the Enter or Delete handled above, whose button
        // clicks have already completed by now.
        if(verifyCanRun()) {
            m_RunButton.setEnabled(true);
        } else {
            m_RunButton.setEnabled(false);
        }
    }


    /**
     * Method meant to satisfy the ActionListener contract. Handles
     * the Add and Remove buttons, the Cancel Button and the Run Button.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == m_ObjectAddButton) {
            // Empty text is ignored; a duplicate entry is not added again but is still selected
            // and scrolled into view.
            String item = m_AddItemField.getText();
            if(item == null || item.equals("")) {
            } else {
                if(!m_ObjectsListParam.contains(item)) {
                    m_ObjectsListParam.addElement(item);
                }
                m_List.setSelectedValue(item, true);
            }
            if(verifyCanRun()) {
                m_RunButton.setEnabled(true);
            } else {
                m_RunButton.setEnabled(false);
            }
        } else if(source == m_ObjectRemoveButton) {
            // Every selected value is removed, matched by equality in the model.
            Object[] objs = m_List.getSelectedValues();
            int length = (objs == null) ? 0 : objs.length;
            for(int i = 0; i < length; i++) {
                m_ObjectsListParam.removeElement(objs[i]);
            }
            if(verifyCanRun()) {
                m_RunButton.setEnabled(true);
            } else {
                m_RunButton.setEnabled(false);
            }
        } else if(source == m_CancelButton || source == m_RunButton) {
            if(source == m_RunButton) {
                // doRun runs on the event thread, so the frame does not repaint until the export
                // ends; the wait cursor covers that time.
                m_Frame.setCursor(Cursor.WAIT_CURSOR);
                doRun();
                m_Frame.setCursor(Cursor.DEFAULT_CURSOR);
                // m_Exception, cleared at the start of doRun, decides which dialog appears; the
                // frame stays open for further runs.
                if(m_Exception != null) {
                    showException();
                } else {
                    showSuccess();
                }
            } else {
                // Cancel ends the whole JVM, the same as closing the window.
                System.exit(0);
            }
        }
    }


    /*
     * Methods meant to satisfy the WindowListener Interface:
     *     windowOpened(WindowEvent e);
     *     windowClosing(WindowEvent e);
     *     windowClosed(WindowEvent e);
     *     windowIconified(WindowEvent e);
     *     windowDeiconified(WindowEvent e);
     *     windowActivated(WindowEvent e);
     *     windowDeactivated(WindowEvent e);
     */
    public void windowOpened(WindowEvent e) {
        // Gives the Run button keyboard focus when the frame first opens.
        m_RunButton.requestFocus();
    }

    public void windowClosing(WindowEvent e) {
        // Closing the frame exits the JVM without running an export, like Cancel.
        System.exit(0);
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }


    /**
     * Creates an <code>ExportContent</code> from the command line
     * arguments and runs it.
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // The tool runs on the calling thread; in GUI mode run returns once the frame is shown.
        new ExportContent(args).run();
    }
}
