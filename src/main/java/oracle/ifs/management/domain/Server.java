package oracle.ifs.management.domain;

import java.io.PrintWriter;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.LibrarySessionInterface;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.TokenCredential;

/**
 * The server is an agent that can be controlled.
 * It can be dynamically loaded.
 */
public abstract class Server implements ServerInterface
{
    /**
     * Log level constant.
     */
    static public final int LEVEL_OFF    = 0;
    /**
     * Log level constant.
     */
    static public final int LEVEL_LOW    = 2;
    /**
     * Log level constant.
     */
    static public final int LEVEL_MEDIUM = 4;
    /**
     * Log level constant.
     */
    static public final int LEVEL_HIGH   = 6;

    // Name of this server
    private String        m_Name                    =  null;
    // Manager for this server
    private ServerManager m_ServerManager           =  null;
    // Manager for this servers node
    private NodeManager   m_NodeManager             =  null;
    // Name of this servers service
    private String        m_ServiceName             =  null;
    // Standalone password (if present)
    private String        m_StandaloneSchemaPassword=  null;
    // Parameter table used by this server
    private ParameterTable
                          m_ParameterTable          =  null;
    // Logger for this server
    private Logger        m_Logger                  =  null;

    /**
     * Default constructor.
     * @throws IfsException
     */
    public Server()
        throws IfsException
    {
    }

    /**
     * Initialization operation invoked by the server manager.
     * @param name server name
     * @param serverManager server manager
     * @param nodeManager node manager
     * @param serviceName service name
     * @param parameterTable parameters
     * @param logger server logger
     * @throws IfsException
     */
    final public void initialize( final String name,
                                  final ServerManager serverManager,
                                  final NodeManager nodeManager,
                                  final String serviceName,
                                  final ParameterTable parameterTable,
                                  final Logger logger )
        throws IfsException
    {
        // All fields are set before the subclass initialize() runs, so the subclass can already
        // use getParameterTable, getCredential and logging. Any failure is rewrapped as 45201 with
        // the server name.
        try {
            // Set name and accessors
            m_Name = name;
            m_ServerManager = serverManager;
            m_NodeManager = nodeManager;
            m_ServiceName = serviceName;
            // Set parameter table
            m_ParameterTable = parameterTable;
            // Set logger
            m_Logger = logger;
            // Initialize
            initialize();
        }
        catch ( final Exception e ) {
            throw new IfsException( 45201,
                                    new Object[] { name }, e );
        }
    }

    /**
     * Initialization operation called from a launched-main.
     * The specified schema password is kept for standalone operation.
     * @param name server name
     * @param serviceName service name
     * @param schemaPassword IFS schema password
     * @param parameterTable parameters
     * @param logWriter log PrintWriter
     * @param logLevel log level (0 to 10)
     * @throws IfsException
     */
    final public void initialize( final String name,
                                  final String serviceName,
                                  final String schemaPassword,
                                  final ParameterTable parameterTable,
                                  final PrintWriter logWriter,
                                  final int logLevel )
        throws IfsException
    {
        try {
            // Verify non null arguments
            if ( name == null ) {
                // These IfsExceptions are caught by the catch below, so callers see 45201 with
                // this one as the cause.
                throw new IfsException( 19001, new Object[] { "{IFS-19001-0-40}" } );
            }
            if ( serviceName == null ) {
                throw new IfsException( 19001, new Object[] { "{IFS-19001-0-36}" } );
            }
            if ( schemaPassword == null ) {
                throw new IfsException( 19001, new Object[] { "{IFS-19001-0-28}" } );
            }
            if ( parameterTable == null ) {
                throw new IfsException( 19001, new Object[] { "{IFS-19001-0-41}" } );
            }
            // Create logger with specified log writer
            final PrintWriterLogger logger = new PrintWriterLogger( logWriter );
            // The PrintWriterLogger clamps the level to 0..10, and a null writer means System.out.
            logger.setLogLevel( logLevel );
            // Setup for standalone
            m_StandaloneSchemaPassword = schemaPassword;
            // Initialize server
            initialize( name, null, null, serviceName, parameterTable, logger );
        }
        catch ( final Exception e ) {
            throw new IfsException( 45201,
                                    new Object[] { name }, e );
        }
    }

    /**
     * Initialization operation invoked by manager.
     * @throws Exception May throw any exception
     */
    public void initialize()
        throws Exception
    {
    }

    /**
     * Return current parameter table.
     * @return ParameterTable parameters
     * @throws IfsException
     */
    final protected ParameterTable getParameterTable()
        throws IfsException
    {
        try {
            // This depends on the subclass getStatus, so getStatus must work without calling
            // getParameterTable.
            verifyNotDisposed();
        }
        catch ( final Exception e ) {
            throw new IfsException( 45202,
                                    new Object[] { m_Name }, e );
        }
        return ( m_ParameterTable );
    }

    /**
     * Get credential for the specified user.
     * @param userId user id of impersonated user
     * @return Credential credential for specified user
     * @throws IfsException
     */
    final protected Credential getCredential( final String userId )
        throws IfsException
    {
        try {
            if ( userId == null ) {
                throw new IfsException( 19001, new Object[] { "{IFS-19001-0-07}" } );
            }
            // Verify that we are not disposed
            verifyNotDisposed();

            // Get token for user
            Credential credential;
            // A managed server obtains the credential from its node manager, passing its own
            // server manager.
            if ( m_StandaloneSchemaPassword == null ) {
                credential = m_NodeManager.getCredential( userId, m_ServerManager );
            }
            else {
                // Standalone: use the specified library service and schema password
                LibraryService service = LibraryService.findService( getServiceName() );
                // Connect to the service with the schema password
                CleartextCredential systemCredential = new CleartextCredential( null, m_StandaloneSchemaPassword );
                ConnectOptions options = new ConnectOptions();
                LibrarySession session = service.connect( systemCredential, options );
                try {
                    // Administration mode is switched on before the directory user lookup and the
                    // impersonation.
                    session.setAdministrationMode( true );
                    DirectoryUser du = (DirectoryUser)session.getDirectoryUserCollection().getItems( userId );
                    session.impersonateUser( du );
                    // The token allows one authentication with a timeout period of 60. getToken is
                    // called here, before the session is disconnected in finally.
                    TokenCredential tokenCredential = new TokenCredential( session );
                    tokenCredential.setAllowedAuthenticationCount( 1 );
                    tokenCredential.setTimeoutPeriod( 60 );
                    tokenCredential.getToken();
                    credential = tokenCredential;
                }
                // Disconnect before returning
                finally {
                    try {
                        // Disconnect failures are swallowed so they cannot replace the returned
                        // credential or the exception already in flight.
                        session.disconnect();
                    }
                    catch ( Exception ignore ) {
                    }
                }
            }
            return ( credential );
        }
        catch ( final Exception e ) {
            // Every failure, including a null userId or a disposed server, surfaces as 45206.
            throw new IfsException( 45206, e );
        }
    }

    /**
     * Return oracle home.
     * @return String oracle home
     * @throws IfsException
     */
    protected String getOracleHome()
        throws IfsException
    {
        String oracleHome = null;
        try {
            verifyNotDisposed();
            if ( m_StandaloneSchemaPassword == null ) {
                oracleHome = m_NodeManager.getOracleHome();
            }
            else {
                // In standalone mode the homes come from the parameter table instead of the node
                // manager.
                oracleHome = m_ParameterTable.getString( "IFS.DOMAIN.NODE.OracleHome" );
            }
        }
        catch ( final Exception e ) {
            throw new IfsException( 45208, e );
        }
        return( oracleHome );
    }

    /**
     * Return IFS home.
     * @return String IFS home
     * @throws IfsException
     */
    protected String getIfsHome()
        throws IfsException
    {
        String ifsHome = null;
        try {
            verifyNotDisposed();
            if ( m_StandaloneSchemaPassword == null ) {
                ifsHome = m_NodeManager.getIfsHome();
            }
            else {
                ifsHome = m_ParameterTable.getString( "IFS.DOMAIN.NODE.IfsHome" );
            }
        }
        catch ( final Exception e ) {
            throw new IfsException( 45207, e );
        }
        return( ifsHome );
    }

    /**
     * Log an event.
     * @param level whether request logging level is >= current logging level
     * @param event event description
     */
    public void log( final int level, final String event )
    {
        // The logger is null before initialize and after deregister, so log calls then do nothing.
        if ( m_Logger != null ) {
            m_Logger.log( level, m_Name, event );
        }
    }

    /**
     * Log a throwable entity.
     * @param level whether request logging level is >= current logging level
     * @param throwable Throwable to log
     */
    public void log( final int level, final Throwable throwable )
    {
        if ( m_Logger != null ) {
            m_Logger.log( level, m_Name, throwable );
        }
    }

    /**
     * Log a named event along with a throwable entity.
     * @param level whether request logging level is >= current logging level
     * @param event event description
     * @param throwable Throwable to log
     */
    public void log( final int level,
                     final String event,
                     final Throwable throwable )
    {
        if ( m_Logger != null ) {
            m_Logger.log( level, m_Name, event, throwable );
        }
    }

    /**
     * Is a message at specified level logged given current log level?
     * @param level
     * @return boolean
     */
    public boolean isLogged( final int level )
    {
        // With no logger, this reports false for every level.
        boolean logged = false;
        if ( m_Logger != null ) {
            logged = m_Logger.isLogged( level );
        }
        return( logged );
    }

    /**
     * Verify server is not disposed (deregistered)
     * @throws IfsException
     */
    final protected void verifyNotDisposed()
        throws IfsException
    {
        // This relies on the subclass getStatus reporting SERVERSTATUS_DISPOSED once it has been
        // disposed.
        if ( getStatus() == SERVERSTATUS_DISPOSED ) {
            throw new IfsException( 45203,
                                    new Object[] { m_Name } );
        }
    }

    /**
     * Deregister server from manager.
     * @throws IfsException
     */
    final protected void deregister()
        throws IfsException
    {
        try {
            // Precondition: the subclass must already report SERVERSTATUS_DISPOSED. Otherwise
            // 45204 is thrown, and the catch rewraps it as 45205.
            if ( getStatus() != SERVERSTATUS_DISPOSED ) {
                throw new IfsException( 45204,
                                        new Object[] { m_Name } );
            }
            // Unregister this server
            if ( m_NodeManager != null ) {
                // The node manager and logger are cleared only after deregisterServer succeeds. A
                // failed call leaves both in place.
                m_NodeManager.deregisterServer( m_Name );
                m_NodeManager = null;
                m_Logger = null;
            }
        }
        catch ( final Exception e ) {
            throw new IfsException( 45205,
                                    new Object[] { m_Name }, e );
        }
    }

    /**
     * Returns the name of this server.
     * @return String
     */
    public String getName()
        throws IfsException
    {
        return( m_Name );
    }

    /**
     * Returns the name of the library service.
     * Returns a null if this server is not associated with a library service.
     * @return String
     */
    public String getServiceName()
        throws IfsException
    {
        return( m_ServiceName );
    }

    /**
     * Get the localized status label associated with a server status.
     * @param status status
     * @return String status label
     * @throws IfsException
     */
    static public String toStatusLabel( final int status )
        throws IfsException
    {
        final Localizer defaultLocalizer = Localizer.getDefault();
        return( Server.toStatusLabel( status, defaultLocalizer ) );
    }

    /**
     * Returns the localized status label associated with a server status.
     * @param status status
     * @param session LibrarySession which provides localization
     * @return String status label
     * @throws IfsException
     */
    static public String toStatusLabel( final int status,
                                        final LibrarySessionInterface session )
        throws IfsException
    {
        // A null session gives a null localizer, which the next overload replaces.
        Localizer localizer = ( session == null ) ? null : session.getLocalizer();
        return( Server.toStatusLabel( status, localizer ) );
    }

    /**
     * Returns the localized status label associated with a server status.
     * @param status status
     * @param localizer Localizer which provides localization
     * @return String status label
     * @throws IfsException
     */
    static public String toStatusLabel( final int status,
                                        Localizer localizer )
        throws IfsException
    {
        // Construct label bundle and name
        final String key = new StringBuffer().append( "IFS.SERVER.STATUS." ).append( status ).toString();
        // Get localized label from label bundle
        if ( localizer == null ) {
            // If a new Localizer cannot be built, the default one is used instead.
            try {
                localizer = new Localizer();
            }
            catch ( final Exception ignore ) {
                localizer = Localizer.getDefault();
            }
        }
        // Set default label
        String statusLabel = key;
        // Get from bundle
        try {
            // On lookup failure the key itself is returned, for example "IFS.SERVER.STATUS.2" for
            // status 2.
            statusLabel = localizer.getResourceString( key );
        }
        catch ( final Exception ignore ) {
        }
        return( statusLabel );
    }

    // Abstract...
    abstract public boolean       isPropertyReadonly( String name ) throws IfsException;
    abstract public void          setProperty( AttributeValue av )  throws IfsException;
    abstract public AttributeValue[] getProperties()                throws IfsException;
    abstract public AttributeValue getProperty( String name )       throws IfsException;
    abstract public void          setPriority( int priority )       throws IfsException;
    abstract public int           getPriority()                     throws IfsException;
    abstract public void          dispose()                         throws IfsException;
    abstract public void          resume()                          throws IfsException;
    abstract public void          suspend()                         throws IfsException;
    abstract public void          restart()                         throws IfsException;
    abstract public void          stop()                            throws IfsException;
    abstract public void          start()                           throws IfsException;
    abstract public boolean       supportsPriority()                throws IfsException;
    abstract public boolean       supportsSuspendResume()           throws IfsException;
    /**
     * verifyNotDisposed and deregister both depend on this value.
     */
    abstract public int           getStatus()                       throws IfsException;
    abstract public boolean       isAgent()                         throws IfsException;
    abstract public String        getServerType()                   throws IfsException;

}
