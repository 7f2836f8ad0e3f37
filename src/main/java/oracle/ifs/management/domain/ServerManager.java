package oracle.ifs.management.domain;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

/**
 * The ServerManager is a manager for a Server.
 * It acts as a proxy to a Server.
 * A ServerManager and a Server has one-to-one relationship.
 */
public class ServerManager
    implements ServerManagerInterface
{
    // Server which this manager controls
    private Server m_Server;

    /**
     * Create a Server manager from a server class parsed from parameter table.
     * @param serverId
     * @param parameterTable
     */
    protected ServerManager( final String serverId, final ParameterTable parameterTable )
        throws IfsException
    {
        try {
            // The named class must extend Server and have an accessible no-argument constructor.
            // If the key is missing or null, the resulting failure is rewrapped below as 45260.
            String serverClassname =
                parameterTable.getString( "IFS.SERVER.Class" );
            try {
                // Dynamically construct server from class
                Class serverClass = Class.forName( serverClassname );
                // A class that is not a Server fails this cast with ClassCastException. The
                // generic Exception handler then reports it as 45261.
                m_Server = (Server)serverClass.newInstance();
            }
            catch ( ClassNotFoundException cnfe ) {
                throw new IfsException( 45261,
                                        new Object[] { serverClassname, "{IFS-21001-0-01}" } );
            }
            catch ( NoClassDefFoundError ncde ) {
                // NoClassDefFoundError is an Error, not an Exception. Without this handler it
                // would escape both catch blocks unwrapped.
                throw new IfsException( 45261,
                                        new Object[] { serverClassname, "{IFS-21001-0-01}" }, ncde );
            }
            catch ( InstantiationException ie ) {
                throw new IfsException( 45261,
                                        new Object[] { serverClassname, "{IFS-21001-0-04}" } );
            }
            catch ( IllegalAccessException iae ) {
                throw new IfsException( 45261,
                                        new Object[] { serverClassname, "{IFS-21001-0-05}" } );
            }
            catch ( Exception e ) {
                // Any other construction failure is reported without its cause.
                throw new IfsException( 45261,
                                        new Object[] { serverClassname, "{IFS-21001-0-01}" } );
            }
        }
        catch ( final Exception e ) {
            // Every 45261 above becomes the cause of a 45260 that names the server id.
            throw new IfsException( 45260, new Object[] { serverId }, e );
        }
    }

    /**
     * Initialize this server.
     * @param name server name
     * @param nodeManager
     * @param serviceName service name
     * @param parameterTable
     * @param logger
     * @throws IfsException
     */
    protected void initialize( final String name,
                               final NodeManager nodeManager,
                               final String serviceName,
                               final ParameterTable parameterTable,
                               final Logger logger )
        throws IfsException
    {
        // Passing this manager to the server links the pair one-to-one. A managed server later
        // hands this manager to the node manager in getCredential.
        try {
            // Set manager in server
            m_Server.initialize( name, this, nodeManager, serviceName, parameterTable, logger );
        }
        catch ( final Exception e ) {
            throw new IfsException( 45262, e );
        }
    }

    /**
     * Returns the name of this server manager.
     * @return String
     * @throws IfsException
     */
    public String getName() throws IfsException
    {
        // m_Server is always set once construction succeeds, because the constructor throws
        // otherwise. The delegating methods below therefore need no null check.
        return( m_Server.getName() );
    }

    /**
     * Returns this servers type.
     * @return String
     * @throws IfsException
     */
    public String getServerType() throws IfsException
    {
        return( m_Server.getServerType() );
    }

    /**
     * Returns whether this server should be run in its own JVM.
     * @return boolean - true = run in remote VM, false = run in server VM
     * @throws IfsException
     */
    public boolean isAgent() throws IfsException
    {
        return( m_Server.isAgent() );
    }

    /**
     * Returns the current status of the server.
     * @return int -- one of the SERVERSTATUS_* values
     * @throws IfsException
     */
    public int getStatus() throws IfsException
    {
        return( m_Server.getStatus() );
    }

    /**
     * Does this server support suspend and resume?
     * @return boolean
     * @throws IfsException
     */
    public boolean supportsSuspendResume() throws IfsException
    {
        return( m_Server.supportsSuspendResume() );
    }

    /**
     * Does this server support thread priorities?
     * @return boolean
     * @throws IfsException
     */
    public boolean supportsPriority() throws IfsException
    {
        return( m_Server.supportsPriority() );
    }

    /**
     * Starts this server.
     * @throws IfsException
     */
    public void start() throws IfsException
    {
        // Lifecycle calls delegate directly, so the server's exceptions reach the caller without
        // rewrapping.
        m_Server.start();
    }

    /**
     * Stops this server.
     * Use getStatus to check when the operation has completed.
     * @throws IfsException
     */
    public void stop() throws IfsException
    {
        m_Server.stop();
    }

    /**
     * Restarts this server.
     * @throws IfsException
     */
    public void restart() throws IfsException
    {
        m_Server.restart();
    }

    /**
     * Suspends this server.
     * @throws IfsException
     */
    public void suspend() throws IfsException
    {
        m_Server.suspend();
    }

    /**
     * Resumes this server.
     * @throws IfsException
     */
    public void resume() throws IfsException
    {
        m_Server.resume();
    }

    /**
     * Stops and removes this server.
     * Use getStatus to check when the operation has completed.
     * @throws IfsException
     */
    public void dispose() throws IfsException
    {
        // After the server reports SERVERSTATUS_DISPOSED, it may call deregister to detach from
        // its node manager.
        m_Server.dispose();
    }

    /**
     * Returns the thread priority for this server.
     * @return ServerPriority (e.g., Thread.MIN_PRIORITY to Thread.MAX_PRIORITY)
     * @throws IfsException
     */
    public int getPriority() throws IfsException
    {
        return( m_Server.getPriority() );
    }

    /**
     * Sets the thread priority for this server.
     * @param serverPriority ServerPriority (e.g., Thread.MIN_PRIORITY to Thread.MAX_PRIORITY)
     * @throws IfsException
     */
    public void setPriority( final int serverPriority ) throws IfsException
    {
        m_Server.setPriority( serverPriority );
    }

    /**
     * Returns the name of the library service.
     * Returns a null if this server is not associated with a library service.
     * @return String
     * @throws IfsException
     */
    public String getServiceName() throws IfsException
    {
        return( m_Server.getServiceName() );
    }

    /**
     * Returns the value of the specified property.
     * @param attributeName attribute (property) name
     * @return AttributeValue value of the attribute (property)
     * @throws IfsException
     * @see AttributeValue
     */
    public AttributeValue getProperty( final String attributeName )
        throws IfsException
    {
        return( m_Server.getProperty( attributeName ) );
    }

    /**
     * Returns the array of properties.
     * @return AttributeValue[] array of properties
     * @throws IfsException
     * @see AttributeValue
     */
    public AttributeValue[] getProperties() throws IfsException
    {
        return( m_Server.getProperties() );
    }

    /**
     * Set the specified property to the specified value.
     * @param attributeValue name/value pair to set
     * @throws IfsException
     * @see AttributeValue
     */
    public void setProperty( final AttributeValue attributeValue )
        throws IfsException
    {
        m_Server.setProperty( attributeValue );
    }

    /**
     * Is specified property read-only?
     * @param attributeName attribute (or property) name
     * @return boolean
     * @throws IfsException
     * @see AttributeValue
     */
    public boolean isPropertyReadonly( final String attributeName )
        throws IfsException
    {
        return( m_Server.isPropertyReadonly( attributeName ) );
    }
}
