package oracle.ifs.management.domain;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

/**
 * Interface for remote management operations on a server.
 */
public interface ServerInterface
{
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_UNKNOWN   = 0;
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_STOPPED   = 1;
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_RUNNING   = 2;
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_STOPPING  = 3;
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_STARTING  = 4;
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_SUSPENDED = 5;
    /**
     * Status constant returned by getStatus.
     */
    static public final int SERVERSTATUS_DISPOSED  = 6;

    // Operations
    /**
     * Returns the Server name.
     * @return String
     * @throws IfsException
     */
    public String getName() throws IfsException;
    /**
     * Returns this servers type.
     * @return String
     * @throws IfsException
     */
    public String getServerType() throws IfsException;
    /**
     * Returns whether this server should be run in its own JVM.
     * @return boolean - true = run in remote VM, false = run in server VM
     * @throws IfsException
     */
    public boolean isAgent() throws IfsException;
    /**
     * Returns the current status of the server.
     * @return int -- one of the SERVERSTATUS_* values
     * @throws IfsException
     */
    public int getStatus() throws IfsException;
    /**
     * Does this server support suspend and resume?
     * @return boolean
     * @throws IfsException
     */
    public boolean supportsSuspendResume() throws IfsException;
    /**
     * Does this server support thread priorities?
     * @return boolean
     * @throws IfsException
     */
    public boolean supportsPriority() throws IfsException;
    /**
     * Starts this server.
     * @throws IfsException
     */
    public void start() throws IfsException;
    /**
     * Stops this server.
     * @throws IfsException
     */
    public void stop() throws IfsException;
    /**
     * Restarts this server.
     * @throws IfsException
     */
    public void restart() throws IfsException;
    /**
     * Suspends this server.
     * @throws IfsException
     */
    public void suspend() throws IfsException;
    /**
     * Resumes this server.
     * @throws IfsException
     */
    public void resume() throws IfsException;
    /**
     * Stops and removes this server.
     * @throws IfsException
     */
    public void dispose() throws IfsException;
    /**
     * Returns the thread priority for this server.
     * @return ServerPriority (e.g., Thread.MIN_PRIORITY to Thread.MAX_PRIORITY)
     * @throws IfsException
     */
    public int getPriority() throws IfsException;
    /**
     * Sets the thread priority for this server.
     * @param serverPriority ServerPriority (e.g., Thread.MIN_PRIORITY to Thread.MAX_PRIORITY)
     * @throws IfsException
     */
    public void setPriority( final int serverPriority ) throws IfsException;
    /**
     * Returns the name of the library service.
     * Returns a null if this server is not associated with a library service.
     * @return String
     * @throws IfsException
     */
    public String getServiceName() throws IfsException;
    /**
     * Returns the value of the specified property.
     * @param attributeName attribute (property) name
     * @return AttributeValue value of the attribute (property)
     * @throws IfsException
     * @see AttributeValue
     */
    public AttributeValue getProperty( final String attributeName ) throws IfsException;
    /**
     * Returns the array of value of the specified properties.
     * @return AttributeValue[] array of properties
     * @throws IfsException
     * @see AttributeValue
     */
    public AttributeValue[] getProperties() throws IfsException;
    /**
     * Set the specified property to the specified value.
     * The name of attributeValue is the attribute name and its value is the property value.
     * @param attributeValue name/value pair to set
     * @throws IfsException
     * @see AttributeValue
     */
    public void setProperty( AttributeValue attributeValue ) throws IfsException;
    /**
     * Is specified property read-only?
     * @param attributeName attribute (or property) name
     * @return boolean
     * @throws IfsException
     * @see AttributeValue
     */
    public boolean isPropertyReadonly( final String attributeName ) throws IfsException;
}
