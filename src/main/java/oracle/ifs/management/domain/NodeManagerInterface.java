package oracle.ifs.management.domain;

import java.net.InetAddress;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.remoted.Remoteable;

/**
 * Interface for extended remote management operations on a node.
 */
public interface NodeManagerInterface extends Remoteable
{
    /**
     * Returns the name of this node.
     * @return String
     * @throws IfsException
     */
    public String getName() throws IfsException;

    /**
     * Returns the current system time on this node.
     * @return long (milliseconds)
     * @throws IfsException
     */
    public long getCurrentTimeMillis() throws IfsException;

    /**
     * Returns the default time zone for this node.
     * @return TimeZone
     * @throws IfsException
     */
    public TimeZone getDefaultTimeZone() throws IfsException;

    /**
     * Returns the default locale for this node.
     * @return Locale
     * @throws IfsException
     */
    public Locale getDefaultLocale() throws IfsException;

    /**
     * Returns the inet address for this node.
     * @return InetAddress
     * @throws IfsException
     */
    public InetAddress getLocalInetAddress() throws IfsException;

    /**
     * Returns total amount of memory available (in bytes) in the Java VM on this node.
     * @return long
     * @throws IfsException
     */
    public long getTotalMemory() throws IfsException;

    /**
     * Returns free amount of memory (in bytes) available in the Java VM on this node.
     * @return long
     * @throws IfsException
     */
    public long getFreeMemory() throws IfsException;

    /**
     * Returns the number of active threads in the Java VM on this node.
     * @return int
     * @throws IfsException
     */
    public int getThreadCount() throws IfsException;

    /**
     * Returns the system properties for the Java VM on this node.
     * @return Properties
     * @throws IfsException
     */
    public Properties getSystemProperties() throws IfsException;

    /**
     * Returns the ifs-beans version.
     * @return String
     * @throws IfsException
     */
    public String getBeansVersionString() throws IfsException;

    /**
     * Returns the ifs-beans version number.
     * @return long
     * @throws IfsException
     */
    public long getBeansVersionNumber() throws IfsException;

    /**
     * Returns the server version.
     * @return String
     * @throws IfsException
     */
    public String getServerVersionString() throws IfsException;

    /**
     * Returns the server version number.
     * @return long
     * @throws IfsException
     */
    public long getServerVersionNumber() throws IfsException;

    /**
     * Returns list of ServiceManagers on this node.
     * @return ServiceManagerInterface[]
     * @throws IfsException
     */
    public ServiceManagerInterface[] getServiceManagers() throws IfsException;

    /**
     * Returns service manager by service id.
     * @param serviceId - service id
     * @return ServiceManagerInterface
     * @throws IfsException
     */
    public ServiceManagerInterface getServiceManager( String serviceId )
        throws IfsException;

    /**
     * Returns list of ServerManagers on this node.
     * @return ServerManagerInterface[]
     * @throws IfsException
     */
    public ServerManagerInterface[] getServerManagers() throws IfsException;

    /**
     * Returns server manager by server id.
     * @param serverId - server id
     * @return ServerManagerInterface
     * @throws IfsException
     */
    public ServerManagerInterface getServerManager( String serverId )
        throws IfsException;

    /**
     * Starts an instance of the specified library service.
     * @param serviceId - id of the service to start
     * @param attributes service attributes
     * @return ServiceManagerInterface
     * @throws IfsException
     */
    public ServiceManagerInterface startService( String serviceId, AttributeValue[] attributes )
        throws IfsException;

    /**
     * Loads an instance of the specified server from the named parameters and values.
     * @param serverId - id of the server
     * @param serviceId - id of the service
     * @param params - parameter table containing the server parameters
     * @return ServerManagerInterface
     * @throws IfsException
     */
    public ServerManagerInterface loadServer( String serverId, String serviceId, ParameterTable params )
        throws IfsException;
}
