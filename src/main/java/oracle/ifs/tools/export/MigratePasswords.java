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
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.imageCanvas.ImageCanvas;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.bali.ewt.util.StringUtils;
import oracle.ifs.common.BaseApp;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.tools.export.resources.ExportConstants;

/** A command line and GUI based program that Migrates User Passwords
 *
 *  It copies the rows of the password table from one schema to
 *  another, provided both schemas report the same version.
 */
public class MigratePasswords extends BaseApp implements ActionListener, WindowListener, KeyListener, ExportConstants {

    // Member data
    /** specifies whether to run silently or not */
    protected boolean m_SilentMode;

    /** specifies the title for the various "tools" the export utility runs */
    protected String m_SpecificToolTitle;

    /** specifies whether to be verbose */
    protected boolean m_Verbose;

    /** specifies the output canonical file */
    protected String m_CanonFile;

    /** specifies the from JDBC driver for specified db */
    protected String m_FromJDBCDriver;

    /** specifies the from database service name */
    protected String m_FromService;

    /** specifies the from db to use in the jdbc connect */
    protected String m_FromDb;

    /** specifies the from db user to use in the jdbc connect */
    protected String m_FromUser;

    /** specifies the from db user password to use in the jdbc connect */
    protected String m_FromPassword;

    /** specifies the from database schema */
    protected String m_FromSchema;

    /** specifies the from where clause that specifies the passwords to migrate */
    protected String m_FromWhereClause;

    /** specifies the to JDBC driver for specified db */
    protected String m_ToJDBCDriver;

    /** specifies the to database service name */
    protected String m_ToService;

    /** specifies the to db to use in the jdbc connect */
    protected String m_ToDb;

    /** specifies the to db user to use in the jdbc connect */
    protected String m_ToUser;

    /** specifies the to db user password to use in the jdbc connect */
    protected String m_ToPassword;

    /** specifies the to database schema */
    protected String m_ToSchema;

    /** the exception that occurred during migrate users */
    protected Exception m_Exception;

    /** the jdbc driver class to use */
    private static final String JDBC_DRIVER = "oracle.jdbc.driver.OracleDriver";

    /** the password table name */
    private static final String PASSWORD_TABLE = ".IFSCREDENTIALMANAGER";

    /** the get version string plsql function */
    private static final String VERSION_PROCEDURE = ".IfsCredentialManagerPackage.getVersionString";

    // GUI member data
    private JTextField m_VerboseParam;

    private JButton m_RunButton;

    private JButton m_CancelButton;

    private JFrame m_Frame;

    private Localizer m_Localizer;

    private JTextField m_CanonFileParam;

    private JTextField m_FromJDBCDriverParam;

    private JTextField m_FromServiceParam;

    private JTextField m_FromUserParam;

    private JPasswordField m_FromPasswordParam;

    private JTextField m_FromSchemaParam;

    private JTextField m_FromWhereClauseParam;

    private JTextField m_ToJDBCDriverParam;

    private JTextField m_ToServiceParam;

    private JTextField m_ToUserParam;

    private JPasswordField m_ToPasswordParam;

    private JTextField m_ToSchemaParam;

    /** Migrate Users constructor
     *
     * @param args the command-line arguments (passed to BaseApp).
     */
    public MigratePasswords (String[] args) {
        super (args);
    }

    /** Run the Migrate Users utility.
     * <p>
     *  Opens a dialog prompt (GUI mode), or delegates to the doRun
     *  method to run silently (No GUI mode)
     */
    public void run () {
        // Set the default values first
        initialize();
        // Then initialize members
        initializeMembers();
        try {
            // Initialize the localizer
            m_Localizer = new Localizer() ;
            m_Localizer.addExtendedResourceBundle ("oracle.ifs.tools.export.resources.ExportResources");
            // Loading the driver class registers it with DriverManager before doRun opens
            // connections. If it fails, the catch below prints the error and neither the GUI nor
            // the migration starts.
            Class.forName(JDBC_DRIVER);
            if (!m_SilentMode) {
                // Set up the GUI
                setupGui ();
                // In GUI mode run returns once the frame is shown. The migration happens later,
                // when the Run button is pressed.
                m_Frame.show();
            }
            else {
                // Migrate passwords without displaying a dialog box (No GUI)
                doRun();
            }
        }
        catch (Exception e) {
            // Errors from building the GUI or loading the driver are only printed. doRun catches
            // its own errors.
            printStackTrace(e);
        }
    }

    /** Migrate user passwords.
     */
    protected void doRun () {

        // These are declared outside the try so the finally block can close whatever was actually
        // opened.
        Connection fromConn = null;
        Connection toConn = null;

        CallableStatement   fromVersionStmt = null;
        CallableStatement   toVersionStmt = null;
        Statement           fromStmt = null;
        PreparedStatement   toStmt   = null;

        ResultSet           fromPwdSet = null;

        // Forget the outcome of any previous run
        m_Exception = null;

        // m_Exception was cleared just above, so a second run from the same window reports only
        // this run's outcome.
        try {
            // Retrieve the parameters.
            retrieveParameters ();

            // Initialize tracing
            InitTrace();

            // Set before connecting, so exceptions raised during this run use the chosen
            // verbosity.
            IfsException.setVerboseMessage(m_Verbose);

            // Get the db connections.
            fromConn = java.sql.DriverManager.getConnection(m_FromDb,
                                                            m_FromUser,
                                                            m_FromPassword);

            // If this second connection fails, the first one is still closed in the outer finally.
            toConn      = java.sql.DriverManager.getConnection(m_ToDb,
                                                               m_ToUser,
                                                               m_ToPassword);

            // Get the schema version of each db:
            String frmGetVersionSql = "{? = call " + m_FromSchema + VERSION_PROCEDURE + "}";

            // Example: schema S1 gives "{? = call
            // S1.IfsCredentialManagerPackage.getVersionString}". The schema name is inserted as
            // typed, with no quoting.
            String toGetVersionSql  = "{? = call " + m_ToSchema + VERSION_PROCEDURE + "}";

            if (m_Verbose) {
                log("From GetVersionSql: " + frmGetVersionSql);
                log("To GetVersionSql: " + toGetVersionSql);
            }

            // Determine the schema version of the source database.
            fromVersionStmt = fromConn.prepareCall(frmGetVersionSql);
            // Index 1 is the "?" before "=", which is the function's return value, read back as a
            // string.
            fromVersionStmt.registerOutParameter (1, java.sql.Types.VARCHAR);
            fromVersionStmt.executeQuery();
            // The SQL string variable is reused from here on to hold the version string returned
            // by the function.
            frmGetVersionSql = fromVersionStmt.getString(1);

            // Determine the schema version of the destination database.
            toVersionStmt = toConn.prepareCall(toGetVersionSql);
            toVersionStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
            toVersionStmt.executeQuery();
            toGetVersionSql = toVersionStmt.getString(1);

            // Versions must match as exact strings. On a mismatch the method logs both values,
            // keeps the failure in m_Exception and returns without copying any rows. A null
            // destination version makes equals throw a NullPointerException, which the outer catch
            // records.
            if (!toGetVersionSql.equals(frmGetVersionSql)) {
                m_Exception = new Exception("Schema versions different (from,to): " + frmGetVersionSql + ", " + toGetVersionSql);
                log(m_Exception.getMessage());
                return;
            }

            if (m_Verbose) {
                log("From Schema Version: " + frmGetVersionSql);
                log("To Schema Version: " + toGetVersionSql);
            }

            // Construct the sql statement
            String sql = "select * from " + m_FromSchema + PASSWORD_TABLE + " " + m_FromWhereClause;

            if (m_Verbose) {
                log("FromSql = " + sql);
            }

            // Select the entries from the password table specified by the where clause specified via a command-line parameter.
            fromStmt = fromConn.createStatement();
            // The where clause text is appended verbatim after one space, so it must carry its own
            // WHERE keyword. For example, schema S1 with clause "where a = 1" gives "select * from
            // S1.IFSCREDENTIALMANAGER where a = 1". An empty clause selects every row of the
            // source table.
            fromPwdSet = fromStmt.executeQuery(sql);

            // With auto-commit on, each insert commits on its own. If a row fails partway through,
            // the rows already inserted stay in the destination.
            toConn.setAutoCommit(true);

            // Create a statement to update the destination password table
            sql = "insert into " + m_ToSchema + PASSWORD_TABLE + " values (?,?,?,?)";

            // Create a statement object to add rows into the destination database.
            toStmt = toConn.prepareStatement(sql);

            // This inner try stops the copy at the first failing row. The exception is kept in
            // m_Exception so the GUI shows the exception dialog rather than success.
            try {
                // Iterate through the entries in the source password table.
                while (fromPwdSet.next()) {
                    // Retrieve the user name from the first column, and set it in the prepared statement passed to the db values as the first element.
                    String id = fromPwdSet.getString(1);

                    log("\r\nUpdating User : " + id);

                    // Columns are copied by position. The first four columns returned by select *
                    // fill the four placeholders in order, and an insert with no column list needs
                    // the destination table to have exactly those four columns in the same order.
                    // Any further source columns are ignored.
                    toStmt.setString(1,id);

                    // Retrieve the second column, and set it in the prepared statement passed to the db values as the second element.
                    id = fromPwdSet.getString(2);

                    if (m_Verbose) {
                        log("column 2 : " + id);
                    }

                    // A null source value is written as SQL NULL of type VARCHAR, so nulls are
                    // copied as NULL.
                    if (id != null)
                        toStmt.setString(2, id);
                    else
                        toStmt.setNull(2, java.sql.Types.VARCHAR);

                    // Retrieve the third column, and set it in the prepared statement passed to the db values as the third element.
                    id = fromPwdSet.getString(3);

                    if (m_Verbose) {
                        log("column 3 : " + id);
                    }

                    if (id != null)
                        toStmt.setString(3, id);
                    else
                        toStmt.setNull(3, java.sql.Types.VARCHAR);

                    // Retrieve the fourth column, and set it in the prepared statement passed to the db values as the fourth element.
                    id = fromPwdSet.getString(4);

                    if (m_Verbose) {
                        log("column 4 : " + id);
                    }

                    if (id != null)
                        toStmt.setString(4, id);
                    else
                        toStmt.setNull(4, java.sql.Types.VARCHAR);

                    // Execute the prepared statement and add a row into the destination database that corresponds to the current source entry.
                    toStmt.executeUpdate();
                }  // while
            }
            catch (Exception ex) {
                // Kept for actionPerformed, which decides between the exception and success
                // dialogs.
                m_Exception = ex;
                printStackTrace(ex);
                printStackTrace(ex);
                log("Exception in run(); exiting:");
                log(ex.toString());
                System.err.println("Exception exiting:");
                System.err.println(ex.toString());
                ex.printStackTrace(System.err);
            }
            finally {
                // toStmt is always assigned before this inner try is entered. Setting it to null
                // here keeps the outer finally from closing it a second time.
                toStmt.close();
                toStmt = null;
            }
        }
        catch (Exception ex) {
            // Catches failures before the copy loop starts, such as connection, version lookup,
            // select or prepare. No rows have been inserted at that point.
            m_Exception = ex;
            printStackTrace(ex);
            log("Exception in run(); exiting:");
            log(ex.toString());
            System.err.println("Exception exiting:");
            System.err.println(ex.toString());
            ex.printStackTrace(System.err);
        }
        finally {
            // Each close has its own try so that a failing close cannot skip the rest. Statements
            // and the result set are closed before the connections they belong to.
            try { if (fromVersionStmt != null) fromVersionStmt.close(); } catch (Exception dbException) { }
            try { if (toVersionStmt != null) toVersionStmt.close(); } catch (Exception dbException) { }
            try { if (fromStmt != null) fromStmt.close(); } catch (Exception dbException) { }
            try { if (toStmt != null) toStmt.close(); } catch (Exception dbException) { }
            try { if (fromPwdSet != null) fromPwdSet.close(); } catch (Exception dbException) { }
            try { if (fromConn != null) fromConn.close(); } catch (Exception dbException) { }
            try { if (toConn != null) toConn.close(); } catch (Exception dbException) { }
        }
    }

    /** Initialize the parameters so we can use them in the dialog.
     */
    protected void initialize () {
        // These are defaults only. initializeMembers replaces each one with its parameter table
        // value when the parameter is present.
        m_SilentMode        = false;
        m_Verbose           = false;
        m_CanonFile         = "";
        // This is a URL prefix, not a driver class name. The service name is appended to it to
        // form the connect URL.
        m_FromJDBCDriver    = "jdbc:oracle:oci8:@";
        m_FromService       = "";
        m_FromDb            = "";
        m_FromUser          = "";
        m_FromPassword      = "";
        m_FromSchema        = "";
        m_FromWhereClause   = "";
        m_ToJDBCDriver      = "jdbc:oracle:oci8:@";
        m_ToService         = "";
        m_ToDb              = "";
        m_ToUser            = "";
        m_ToPassword        = "";
        m_ToSchema          = "";
    }

    /** Initialize the members.
     */
    protected void initializeMembers () {
        ParameterTable params = getParameterTable();
        // Defaults are passed in as fallbacks, so initialize must run before this method.
        m_SilentMode        = params.getBoolean ("IFS.EXPORT.RunSilent", m_SilentMode);
        m_CanonFile         = params.getString  ("canonfile", m_CanonFile);
        // The IFS.EXPORT.LogFile key wins over canonfile when both are given. The chosen value is
        // then written back under both keys so they agree.
        m_CanonFile         = params.getString  ("IFS.EXPORT.LogFile", m_CanonFile);
        if (m_CanonFile != null) {
            params.put ("canonfile", m_CanonFile);
            params.put ("IFS.EXPORT.LogFile", m_CanonFile);
        }
        m_Verbose           = params.getBoolean ("IFS.EXPORT.Verbose", m_Verbose);
        m_FromJDBCDriver    = params.getString  ("IFS.EXPORT.MUP.FromJDBCDriver", m_FromJDBCDriver);
        m_FromService       = params.getString  ("IFS.EXPORT.MUP.FromService", m_FromService);
        // The connect URL is the driver prefix joined directly to the service name. For example,
        // "jdbc:oracle:oci8:@" plus "svc1" gives "jdbc:oracle:oci8:@svc1". An empty service leaves
        // just the prefix.
        m_FromDb            = m_FromJDBCDriver + m_FromService;
        m_FromUser          = params.getString  ("IFS.EXPORT.MUP.FromDbUsername", m_FromUser);
        m_FromPassword      = params.getString  ("IFS.EXPORT.MUP.FromDbPassword", m_FromPassword);
        m_FromSchema        = params.getString  ("IFS.EXPORT.MUP.FromSchema", m_FromSchema);
        m_FromWhereClause   = params.getString  ("IFS.EXPORT.MUP.FromWhereClause", m_FromWhereClause);
        m_ToJDBCDriver      = params.getString  ("IFS.EXPORT.MUP.ToJDBCDriver", m_ToJDBCDriver);
        m_ToService         = params.getString  ("IFS.EXPORT.MUP.ToService", m_ToService);
        m_ToDb              = m_ToJDBCDriver + m_ToService;
        m_ToUser            = params.getString  ("IFS.EXPORT.MUP.ToDbUsername", m_ToUser);
        m_ToPassword        = params.getString  ("IFS.EXPORT.MUP.ToDbPassword", m_ToPassword);
        m_ToSchema          = params.getString  ("IFS.EXPORT.MUP.ToSchema", m_ToSchema);
    }

    /** Get the dimensions of the dialog.
     *  @return the dimensions of the dialog.
     */
    protected Dimension getDialogDimension () {
        // Width 500 and height 700, in pixels.
        return new Dimension(500, 700);
    }

    /** Retrieve the parameters specified from the GUI, or from the
     *  command line that invoked the utility.
     */
    protected void retrieveParameters () {
        ParameterTable params = getParameterTable();
        // Don't default m_SilentMode from dialog.
        if (!m_SilentMode) {
            // In GUI mode the field contents overwrite the parameter table, and initializeMembers
            // below re-reads them, so the typed values win. In silent mode the table is used
            // unchanged.
            String canonFile = m_CanonFileParam.getText();
            params.put ("canonfile", canonFile);
            params.put ("IFS.EXPORT.LogFile", canonFile);
            // The verbose field holds free text. It becomes m_Verbose only through the getBoolean
            // call in initializeMembers.
            params.put ("IFS.EXPORT.Verbose", m_VerboseParam.getText());
            params.put ("IFS.EXPORT.MUP.FromJDBCDriver", m_FromJDBCDriverParam.getText());
            params.put ("IFS.EXPORT.MUP.FromService", m_FromServiceParam.getText());
            params.put ("IFS.EXPORT.MUP.FromDbUsername", m_FromUserParam.getText());
            params.put ("IFS.EXPORT.MUP.FromDbPassword", m_FromPasswordParam.getText());
            params.put ("IFS.EXPORT.MUP.FromSchema", m_FromSchemaParam.getText());
            params.put ("IFS.EXPORT.MUP.FromWhereClause", m_FromWhereClauseParam.getText());
            params.put ("IFS.EXPORT.MUP.ToJDBCDriver", m_ToJDBCDriverParam.getText());
            params.put ("IFS.EXPORT.MUP.ToService", m_ToServiceParam.getText());
            params.put ("IFS.EXPORT.MUP.ToDbUsername", m_ToUserParam.getText());
            params.put ("IFS.EXPORT.MUP.ToDbPassword", m_ToPasswordParam.getText());
            params.put ("IFS.EXPORT.MUP.ToSchema", m_ToSchemaParam.getText());
        }
        // now initialize members
        initializeMembers();
    }


    /** Add the GUI parameters used by the utility.
     *  @param panel     the parameter panel to which to add parameters
     *  @throws IfsException if there is an exception
     */
    protected void addParameters (JPanel panel) throws IfsException {
        // log output file
        JPanel panel2 = new JPanel(new GridLayout(2, 2, 3, 3));
        // A 2 by 2 grid holds two label and field pairs: the log file and the verbose flag.
        panel.add ("North", panel2);

        String label  = m_Localizer.getResourceString ("IFS.EXPORT.LogFile");
        JLabel label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        panel2.add (label2);

        m_CanonFileParam = new JTextField (m_CanonFile);
        m_CanonFileParam.setToolTipText (label);
        m_CanonFileParam.addKeyListener (this);
        panel2.add (m_CanonFileParam);

        // verbose trace output
        label   = m_Localizer.getResourceString ("IFS.EXPORT.Verbose");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        panel2.add (label2);

        m_VerboseParam = new JTextField (String.valueOf (m_Verbose));
        m_VerboseParam.setToolTipText (label);
        m_VerboseParam.addKeyListener (this);
        panel2.add (m_VerboseParam);

        // from db params panel
        JPanel frombParamPanel = new JPanel(new BorderLayout(3, 3));
        frombParamPanel.setBorder (new TitledBorder(m_Localizer.getResourceString ("IFS.EXPORT.FromDatabaseParams")));
        panel.add ("Center", frombParamPanel);

        // jdbc params panel
        JPanel fromJdbcParamPanel = new JPanel(new GridLayout(2, 2, 3, 3));
        fromJdbcParamPanel.setBorder (new TitledBorder(m_Localizer.getResourceString ("IFS.EXPORT.JDBCParams")));
        frombParamPanel.add ("North", fromJdbcParamPanel);

        // jdbc driver parameter
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.FromJDBCDriver");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        fromJdbcParamPanel.add (label2);

        m_FromJDBCDriverParam = new JTextField (m_FromJDBCDriver);
        m_FromJDBCDriverParam.setToolTipText (label);
        m_FromJDBCDriverParam.addKeyListener (this);
        fromJdbcParamPanel.add (m_FromJDBCDriverParam);

        // db service name parameter
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.FromService");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        fromJdbcParamPanel.add (label2);

        m_FromServiceParam = new JTextField (m_FromService);
        m_FromServiceParam.setToolTipText (label);
        m_FromServiceParam.addKeyListener (this);
        fromJdbcParamPanel.add (m_FromServiceParam);

        // from db params panel
        JPanel fromParamPanel = new JPanel(new GridLayout(4, 2, 3, 3));
        // Four rows: user, password, schema and where clause.
        frombParamPanel.add ("Center", fromParamPanel);

        // db username for connecting to db
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.FromDbUsername");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        fromParamPanel.add (label2);

        m_FromUserParam = new JTextField (m_FromUser);
        m_FromUserParam.setToolTipText (label);
        m_FromUserParam.addKeyListener (this);
        fromParamPanel.add (m_FromUserParam);

        // db password for connecting to db
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.FromDbPassword");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        fromParamPanel.add (label2);

        m_FromPasswordParam = new JPasswordField (m_FromPassword);
        m_FromPasswordParam.setToolTipText (label);
        m_FromPasswordParam.addKeyListener (this);
        fromParamPanel.add (m_FromPasswordParam);

        // schema for which to list passwords
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.FromSchema");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        fromParamPanel.add (label2);

        m_FromSchemaParam = new JTextField (m_FromSchema);
        m_FromSchemaParam.setToolTipText (label);
        m_FromSchemaParam.addKeyListener (this);
        fromParamPanel.add (m_FromSchemaParam);

        // sql where clause portion for retrieving passwords
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.FromWhereClause");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        fromParamPanel.add (label2);

        m_FromWhereClauseParam = new JTextField (m_FromWhereClause);
        m_FromWhereClauseParam.setToolTipText (label);
        m_FromWhereClauseParam.addKeyListener (this);
        fromParamPanel.add (m_FromWhereClauseParam);

        // to db params panel
        JPanel todbParamPanel = new JPanel(new BorderLayout(3, 3));
        todbParamPanel.setBorder (new TitledBorder(m_Localizer.getResourceString ("IFS.EXPORT.ToDatabaseParams")));
        panel.add ("South", todbParamPanel);

        // jdbc params panel
        JPanel toJdbcParamPanel = new JPanel(new GridLayout(2, 2, 3, 3));
        toJdbcParamPanel.setBorder (new TitledBorder(m_Localizer.getResourceString ("IFS.EXPORT.JDBCParams")));
        todbParamPanel.add ("North", toJdbcParamPanel);

        // jdbc driver parameter
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.ToJDBCDriver");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        toJdbcParamPanel.add (label2);

        m_ToJDBCDriverParam = new JTextField (m_ToJDBCDriver);
        m_ToJDBCDriverParam.setToolTipText (label);
        m_ToJDBCDriverParam.addKeyListener (this);
        toJdbcParamPanel.add (m_ToJDBCDriverParam);

        // db service name parameter
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.ToService");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        toJdbcParamPanel.add (label2);

        m_ToServiceParam = new JTextField (m_ToService);
        m_ToServiceParam.setToolTipText (label);
        m_ToServiceParam.addKeyListener (this);
        toJdbcParamPanel.add (m_ToServiceParam);

        // to db params panel
        JPanel toParamPanel = new JPanel(new GridLayout(3, 2, 3, 3));
        // Three rows: user, password and schema. The destination side has no where clause.
        todbParamPanel.add ("Center", toParamPanel);

        // db username for connecting to db
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.ToDbUsername");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        toParamPanel.add (label2);

        m_ToUserParam = new JTextField (m_ToUser);
        m_ToUserParam.setToolTipText (label);
        m_ToUserParam.addKeyListener (this);
        toParamPanel.add (m_ToUserParam);

        // db password for connecting to db
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.ToDbPassword");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        toParamPanel.add (label2);

        m_ToPasswordParam = new JPasswordField (m_ToPassword);
        m_ToPasswordParam.setToolTipText (label);
        m_ToPasswordParam.addKeyListener (this);
        toParamPanel.add (m_ToPasswordParam);

        // schema for destination of password info
        label  = m_Localizer.getResourceString ("IFS.EXPORT.MUP.ToSchema");
        label2 = new JLabel(m_Localizer.getResourceString ("IFS.EXPORT.Parameter", new Object[] {label}));
        label2.setHorizontalAlignment (JLabel.RIGHT);
        toParamPanel.add (label2);

        m_ToSchemaParam = new JTextField (m_ToSchema);
        m_ToSchemaParam.setToolTipText (label);
        m_ToSchemaParam.addKeyListener (this);
        toParamPanel.add (m_ToSchemaParam);
    }


    /** Show "successful" status dialog to the user.
     */
    protected void showSuccess () {
        new SuccessDialog (m_Frame, m_SpecificToolTitle, m_Localizer);
    }


    /** Show "exception" status dialog to the user.
     */
    protected void showException () {
        new ExceptionDialog (m_Frame, m_Localizer, m_Exception);
    }


    /** Verifies that all of the required fields have values so that
     *  GUI enables the "Run" button.
     *  @return true if we can run, false if we can't (and therefore
     *          the "Run" button should be disabled)
     */
    protected boolean verifyCanRun () {
        String value = m_CanonFileParam.getText();
        // Every field except the where clause must be non-empty. An empty where clause is allowed
        // and means all rows.
        if (value == null || value.equals("")) return false;
        value = m_VerboseParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_FromJDBCDriverParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_FromServiceParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_FromUserParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_FromPasswordParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_FromSchemaParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_ToJDBCDriverParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_ToServiceParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_ToUserParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_ToPasswordParam.getText();
        if (value == null || value.equals("")) return false;
        value = m_ToSchemaParam.getText();
        if (value == null || value.equals("")) return false;
        return true;
    }


    /** Get the type of the object we are migrating.
     *
     *  This string is also used to customize the text in the
     *  "Run" button.
     *
     *  @return the type of the object we are migrating, from the resource bundle.
     *  @throws IfsException if there is an exception
     */
    protected String getObjectTypeName () throws IfsException {
        return m_Localizer.getResourceString ("IFS.EXPORT.ITEM.Password");
    }

    /** Get the title of the specific utility, shown in the prompt
     *  dialog and in the "successful" dialog.
     *
     *  @return the type of the specific utility
     *  @throws IfsException if there is an exception
     */
    protected String getSpecificToolTitle () throws IfsException {
        return m_Localizer.getResourceString ("IFS.EXPORT.MigrateUserPasswordsName");
    }

    /** Get the run button label (used to customize the run button label).
     *  @param objName the object name to format into the string.
     *  @return the run button label, from the resource bundle.
     *  @throws IfsException if there is an exception
     */
    protected String getRunButtonLabel (String objName) throws IfsException {
        return m_Localizer.getResourceString ("IFS.EXPORT.RunMigrateUserPasswords", new Object[] {objName});
    }

    // -- GUI Methods --

    private void setupGui () throws Exception {
        // The look and feel is set before any component is created so that all of them use it.
        UIManager.setLookAndFeel (new OracleLookAndFeel());
        // main frame
        String utilName = m_Localizer.getResourceString ("IFS.EXPORT.Title");
        m_Frame = new JFrame (utilName);
        // run button
        String objName  = getObjectTypeName();
        String label    = getRunButtonLabel(objName);
        // The mnemonic is read from the label before the label is stripped.
        int mnemonic    = StringUtils.getMnemonicKeyCode(label);
        label           = StringUtils.stripMnemonic(label);

        m_RunButton = new JButton (label);
        m_RunButton.setMnemonic (mnemonic);
        m_RunButton.setToolTipText (label);
        m_RunButton.addActionListener (this);

        // cancel button
        String cancel       = m_Localizer.getResourceString ("IFS.EXPORT.Cancel");
        mnemonic    = StringUtils.getMnemonicKeyCode(cancel);
        cancel      = StringUtils.stripMnemonic(cancel);

        m_CancelButton  = new JButton (cancel);
        m_CancelButton.setMnemonic  (mnemonic);
        m_CancelButton.setToolTipText (cancel);
        m_CancelButton.addActionListener (this);

        // layout the frame content pane
        Container contentPane = m_Frame.getContentPane();
        contentPane.setLayout(new BorderLayout(3, 3));

        // add masthead
        ImageCanvas ic = new ImageCanvas(ImageUtils.getImageResource(this.getClass(), "images/masthead.gif"));

        // add the north-region panel
        JPanel panel = new JPanel(new BorderLayout(3, 3));

        // add the last line of info
        String exportInfoStr = m_Localizer.getResourceString ("IFS.EXPORT.Info");
        JLabel exportInfo  = new JLabel(exportInfoStr);
        exportInfo.setToolTipText (exportInfoStr);
        panel.add ("South", exportInfo);

        // add the white title region
        JPanel panel2 = new JPanel(new BorderLayout(3, 3));
        panel2.setBackground (Color.white);
        panel.add ("North", panel2);
        // add the image
        panel2.add ("North", ic);
        // add the title
        JLabel mainTitle = new JLabel("            " + utilName);
        mainTitle.setFont(new Font(mainTitle.getFont().getName(), Font.BOLD | Font.ITALIC, 14));
        panel2.add ("Center", mainTitle);
        // add a blank line
        panel2.add ("South", new JLabel(""));

        // add the specific tool title
        m_SpecificToolTitle       = this.getSpecificToolTitle();
        JLabel specificToolLabel  = new JLabel(m_SpecificToolTitle);
        specificToolLabel.setFont(new Font(specificToolLabel.getFont().getName(), Font.BOLD, 12));
        panel.add ("Center", specificToolLabel);

        // add the region to the docking frame
        contentPane.add ("North", panel);

        // add the south-central region panel
        JPanel swtPanel = new JPanel(new GridLayout(1, 2, 3, 3));
        // GridLayout fills in add order, so Cancel sits to the left of Run.
        swtPanel.add (m_CancelButton);
        swtPanel.add (m_RunButton);
        JPanel swPanel = new JPanel(new BorderLayout(3, 3));
        swPanel.add ("East", swtPanel);
        // add the region to the docking frame
        contentPane.add ("South", swPanel);

        // add working region
        JPanel centerPanel = new JPanel(new BorderLayout(3, 3));
        // parameters panel
        panel = new JPanel(new BorderLayout(3, 3));
        panel.setBorder (new TitledBorder(m_Localizer.getResourceString ("IFS.EXPORT.ImportExportParams")));
        centerPanel.add ("North", panel);
        // add parameters to the parameters panel
        addParameters(panel);
        // add the "central" region to the docking frame
        contentPane.add ("Center", centerPanel);

        // finish up
        m_Frame.doLayout();
        // The fixed size replaces whatever size the layout would have chosen.
        m_Frame.setSize(getDialogDimension());
        m_Frame.setResizable(true);
        // The initial enable state follows verifyCanRun, which checks the values loaded from the
        // parameter table.
        m_Frame.addWindowListener (this);
        // should we enable the "Run" button?
        if (verifyCanRun()) {
            m_RunButton.setEnabled(true);
        }
        else {
            m_RunButton.setEnabled(false);
        }
    }

    // ---------------------------------------
    // KeyListener implementation
    // ---------------------------------------

    public void keyTyped (KeyEvent e) {
    }

    public void keyPressed (KeyEvent e) {
    }

    public void keyReleased (KeyEvent e) {
        // Every text field registers this class as a key listener, so the Run button state is
        // re-checked after each key release in any field.
        if (verifyCanRun()) {
            m_RunButton.setEnabled(true);
        }
        else {
            m_RunButton.setEnabled(false);
        }
    }

    // ---------------------------------------
    // ActionListener implementation
    // ---------------------------------------

    public void actionPerformed (ActionEvent e) {
        Object source = e.getSource();
        if (source == m_RunButton) {
            // Show the WAIT cursor while the migration runs,
            // and change back again when we're done.
            m_Frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // doRun executes on the event dispatch thread, so the window does not respond until
            // the migration finishes. The cursor is set before and restored after the call for
            // that reason.
            doRun();
            m_Frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // m_Exception is set by doRun's catch blocks and on a version mismatch.
            if (m_Exception != null) {
                showException ();
            }
            else {
                showSuccess ();
            }
        }
        else {
            // cancel button
            System.exit(0);
        }
    }

    // ---------------------------------------
    // WindowListener implementation
    // ---------------------------------------

    public void windowOpened (WindowEvent e) {
        // Gives the Run button keyboard focus as soon as the window opens.
        m_RunButton.requestFocus();
    }

    public void windowClosing (WindowEvent e) {
        // Closing the window ends the whole process.
        System.exit(0);
    }

    public void windowClosed (WindowEvent e) {
    }

    public void windowIconified (WindowEvent e) {
    }

    public void windowDeiconified (WindowEvent e) {
    }

    public void windowActivated (WindowEvent e) {
    }

    public void windowDeactivated (WindowEvent e) {
    }

    /** main method
     *  @param args the command-line argument list
     */
    public static void main (String[] args) {
        // Constructing the object passes args to BaseApp. run then reads the parameters and either
        // opens the GUI or migrates silently.
        MigratePasswords mu = new MigratePasswords(args);
        mu.run();
    }
}
