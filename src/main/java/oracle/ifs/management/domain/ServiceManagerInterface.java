package oracle.ifs.management.domain;

import oracle.ifs.common.BoundedCacheConfiguration;
import oracle.ifs.common.CachePerformance;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.remoted.Remoteable;
import oracle.ifs.server.ConnectionPoolConfiguration;
import oracle.ifs.server.ConnectionPoolPerformance;

/**
 * Interface for extended remote management operations on a library service.
 */
public interface ServiceManagerInterface extends Remoteable
{
    /**
     * Gets the name of the library service
     * @return String name of library service
     * @throws IfsException
     */
    public String getName()
        throws IfsException;

    /**
     * Is service currently accepting new sessions?
     * @return boolean whether service currently accepting new sessions
     * @throws IfsException
     */
    public boolean isAcceptingNewSessions()
        throws IfsException;

    /**
     * Set whether service is currently accepting new sessions.
     * @param acceptingNewSessions whether service is currently accepting new sessions
     * @throws IfsException
     */
    public void setAcceptingNewSessions( final boolean acceptingNewSessions )
        throws IfsException;

    /**
     * Is service disposed on last disconnect?
     * @return boolean whether service is disposed on last disconnect
     * @throws IfsException
     */
    public boolean isDisposedOnLastDisconnect()
        throws IfsException;

    /**
     * Set whether service is disposed on last disconnect
     * @param disposedOnLastDisconnect whether service disposed on last disconnect
     * @throws IfsException
     */
    public void setDisposedOnLastDisconnect( final boolean disposedOnLastDisconnect )
        throws IfsException;

    /**
     * Get the maximum number of concurrent sessions for a service.
     * @return int maximum number of concurrent sessions
     * @throws IfsException
     */
    public int getMaximumConcurrentSessions()
        throws IfsException;

    /**
     * Set maximum number of concurrent sessions for a service.
     * @param maximumConcurrentSessions maximum number of concurrent sessions.
     * @throws IfsException
     */
    public void setMaximumConcurrentSessions( final int maximumConcurrentSessions )
        throws IfsException;

    /**
     * Get configuration used for Committed-Library-Object-Data cache.
     * @return BoundedCacheConfiguration cache configuration
     * @throws IfsException
     * @see BoundedCacheConfiguration
     */
    public BoundedCacheConfiguration getCommittedLibraryObjectDataCacheConfiguration()
        throws IfsException;

    /**
     * Set configuration used for Committed-Library-Object-Data cache.
     * @param cacheConfig cache configuration
     * @throws IfsException
     * @see BoundedCacheConfiguration
     */
    public void setCommittedLibraryObjectDataCacheConfiguration( BoundedCacheConfiguration cacheConfig )
        throws IfsException;

    /**
     * Get performance statistics for the Committed Library Object Data Cache.
     * @return CachePerformance performance statistics
     * @throws IfsException
     */
    public CachePerformance getCommittedLibraryObjectDataCachePerformance()
        throws IfsException;

    /**
     * Reset performance statistics of the Committed Library Object Data Cache.
     * @throws IfsException
     */
    public void resetCommittedLibraryObjectDataCachePerformance()
        throws IfsException;

    /**
     * Get configuration of Readonly Connection Pool.
     * @return ConnectionPoolConfiguration configuration
     * @throws IfsException
     */
    public ConnectionPoolConfiguration getReadonlyConnectionPoolConfiguration()
        throws IfsException;

    /**
     * Set configuration for the Readonly Connection Pool.
     * @param configuration new configuration
     * @throws IfsException
     */
    public void setReadonlyConnectionPoolConfiguration( ConnectionPoolConfiguration configuration )
        throws IfsException;

    /**
     * Get performance of the Readonly Connection Pool.
     * @return ConnectionPoolPerformance performance statistics
     * @throws IfsException
     */
    public ConnectionPoolPerformance getReadonlyConnectionPoolPerformance()
        throws IfsException;

    /**
     * Reset statistics of the Readonly Connection Pool.
     * @throws IfsException
     */
    public void resetReadonlyConnectionPoolStatistics()
        throws IfsException;

    /**
     * Get configuration of Writeable Connection Pool.
     * @return ConnectionPoolConfiguration configuration
     * @throws IfsException
     */
    public ConnectionPoolConfiguration getWriteableConnectionPoolConfiguration()
        throws IfsException;

    /**
     * Set configuration for the Writeable Connection Pool.
     * @param configuration new configuration
     * @throws IfsException
     */
    public void setWriteableConnectionPoolConfiguration( ConnectionPoolConfiguration configuration )
        throws IfsException;

    /**
     * Get performance of the Writeable Connection Pool.
     * @return ConnectionPoolPerformance performance statistics
     * @throws IfsException
     */
    public ConnectionPoolPerformance getWriteableConnectionPoolPerformance()
        throws IfsException;

    /**
     * Reset statistics of the Writeable Connection Pool.
     * @throws IfsException
     */
    public void resetWriteableConnectionPoolStatistics()
        throws IfsException;

    /**
     * Get currently connected session managers.
     * @return SessionManagerInterface[] array of current sessions
     * @throws IfsException
     */
    public SessionManagerInterface[] getSessionManagers()
        throws IfsException;

    /**
     * Disconnects the specified session.
     * @param sessionId session id of session to disconnect
     * @throws IfsException
     */
    public void disconnectSession( final Long sessionId )
        throws IfsException;

    /**
     * Disposes the library service.
     * @throws IfsException
     */
    public void dispose()
        throws IfsException;

}
