// Stand-in for the platform's S_LibraryService: the server side of a repository service started in
// this process, and its remote management (ServiceManagerInterface). LibraryService creates one
// when the service starts; it admits the service's sessions (refusing new ones while not accepting,
// or at the most sessions or pool connections allowed; each session has its own connection, from
// the writeable pool), keeps count of them and of the lookups in their object caches (bounded by
// the cache capacity), and disposes the service on request or, when so set, at the last
// disconnect. The stand-in opens no read-only connections.
package oracle.ifs.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.BoundedCacheConfiguration;
import oracle.ifs.common.CachePerformance;
import oracle.ifs.common.IfsException;
import oracle.ifs.management.domain.ServiceManagerInterface;
import oracle.ifs.management.domain.SessionManagerInterface;

public class S_LibraryService implements ServiceManagerInterface
{
  /** Error code of a session the service does not admit. */
  public static final int SESSION_REFUSED = 10107;
  /** Error code of a session id the service does not know. */
  public static final int SESSION_UNKNOWN = 10108;

  private static final Vector s_Services = new Vector();

  private final LibraryService m_Service;
  private final String m_SchemaPassword;
  private boolean m_AcceptingNewSessions = true;
  private boolean m_DisposedOnLastDisconnect = false;
  private int m_MaximumConcurrentSessions = 100;
  private BoundedCacheConfiguration m_CacheConfiguration = new BoundedCacheConfiguration(10000);
  private long m_CacheRequests = 0;
  private long m_CacheHits = 0;
  private ConnectionPoolConfiguration m_ReadonlyPool = new ConnectionPoolConfiguration(0, 0);
  private ConnectionPoolConfiguration m_WriteablePool = new ConnectionPoolConfiguration(0, 100);
  private long m_WriteableAllocations = 0;
  /** Session id (Long) -> SessionManager of each admitted session. */
  private final Hashtable m_Sessions = new Hashtable();
  private long m_LastSessionId = 0;

  /** Called by LibraryService when the service has started. */
  public S_LibraryService(LibraryService service, String schemaPassword)
  {
    m_Service = service;
    m_SchemaPassword = schemaPassword;
    s_Services.addElement(this);
  }

  /** The services started in this process; null when there are none. */
  public static S_LibraryService[] getServices()
  {
    synchronized (s_Services)
    {
      return s_Services.isEmpty() ? null : (S_LibraryService[]) s_Services.toArray(new S_LibraryService[0]);
    }
  }

  public static S_LibraryService findService(String name) throws IfsException
  {
    synchronized (s_Services)
    {
      for (int i = 0; i < s_Services.size(); i++)
      {
        S_LibraryService service = (S_LibraryService) s_Services.elementAt(i);
        if (service.m_Service.getName().equals(name))
        {
          return service;
        }
      }
    }
    throw new IfsException(LibraryService.SERVICE_NOT_STARTED, new Object[] { name });
  }

  /**
   * The value of a repository parameter (a row of IFS_PARAMETERS) read on a connection as the
   * repository's schema; null when there is none.
   */
  public static String getRepositoryParameter(Connection con, String name) throws SQLException
  {
    try (PreparedStatement ps = con.prepareStatement("SELECT VALUE FROM IFS_PARAMETERS WHERE NAME = ?"))
    {
      ps.setString(1, name);
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** Called by LibraryService.dispose. */
  public static void disposed(S_LibraryService service)
  {
    s_Services.removeElement(service);
  }

  /** Called by LibraryService.connect: admits the session or refuses it. */
  public synchronized void admit(LibrarySession session) throws IfsException
  {
    if (!m_AcceptingNewSessions)
    {
      throw new IfsException(SESSION_REFUSED, new Object[] { getName(), "not accepting new sessions" });
    }
    if (m_Sessions.size() >= Math.min(m_MaximumConcurrentSessions, m_WriteablePool.getMaximumSize()))
    {
      throw new IfsException(SESSION_REFUSED, new Object[] { getName(), "maximum sessions reached" });
    }
    m_Sessions.put(Long.valueOf(++m_LastSessionId), new SessionManager(session));
    m_WriteableAllocations++;
  }

  /** Called by LibrarySession.disconnect. */
  public void release(LibrarySession session) throws IfsException
  {
    boolean last;
    synchronized (this)
    {
      boolean found = false;
      for (Enumeration e = m_Sessions.keys(); e.hasMoreElements();)
      {
        Object id = e.nextElement();
        if (((SessionManager) m_Sessions.get(id)).m_Session == session)
        {
          m_Sessions.remove(id);
          found = true;
        }
      }
      last = found && m_Sessions.isEmpty() && m_DisposedOnLastDisconnect;
    }
    if (last)
    {
      dispose();
    }
  }

  /** Called by LibrarySession for each object asked for by id. */
  public synchronized void countCacheRequest(boolean hit)
  {
    m_CacheRequests++;
    m_CacheHits += hit ? 1 : 0;
  }

  /** The most objects a session's cache keeps. */
  public synchronized int getCacheCapacity()
  {
    return m_CacheConfiguration.getCapacity();
  }

  // ---- ServiceManagerInterface

  public String getName() throws IfsException
  {
    return m_Service.getName();
  }

  public synchronized boolean isAcceptingNewSessions() throws IfsException
  {
    return m_AcceptingNewSessions;
  }

  public synchronized void setAcceptingNewSessions(boolean acceptingNewSessions) throws IfsException
  {
    m_AcceptingNewSessions = acceptingNewSessions;
  }

  public synchronized boolean isDisposedOnLastDisconnect() throws IfsException
  {
    return m_DisposedOnLastDisconnect;
  }

  public synchronized void setDisposedOnLastDisconnect(boolean disposedOnLastDisconnect) throws IfsException
  {
    m_DisposedOnLastDisconnect = disposedOnLastDisconnect;
  }

  public synchronized int getMaximumConcurrentSessions() throws IfsException
  {
    return m_MaximumConcurrentSessions;
  }

  public synchronized void setMaximumConcurrentSessions(int maximumConcurrentSessions) throws IfsException
  {
    m_MaximumConcurrentSessions = maximumConcurrentSessions;
  }

  public synchronized BoundedCacheConfiguration getCommittedLibraryObjectDataCacheConfiguration() throws IfsException
  {
    return m_CacheConfiguration;
  }

  public synchronized void setCommittedLibraryObjectDataCacheConfiguration(BoundedCacheConfiguration cacheConfig)
    throws IfsException
  {
    m_CacheConfiguration = cacheConfig;
  }

  public synchronized CachePerformance getCommittedLibraryObjectDataCachePerformance() throws IfsException
  {
    return new CachePerformance(m_CacheRequests, m_CacheHits);
  }

  public synchronized void resetCommittedLibraryObjectDataCachePerformance() throws IfsException
  {
    m_CacheRequests = 0;
    m_CacheHits = 0;
  }

  public synchronized ConnectionPoolConfiguration getReadonlyConnectionPoolConfiguration() throws IfsException
  {
    return m_ReadonlyPool;
  }

  public synchronized void setReadonlyConnectionPoolConfiguration(ConnectionPoolConfiguration configuration)
    throws IfsException
  {
    m_ReadonlyPool = configuration;
  }

  public ConnectionPoolPerformance getReadonlyConnectionPoolPerformance() throws IfsException
  {
    return new ConnectionPoolPerformance(0, 0);
  }

  public void resetReadonlyConnectionPoolStatistics() throws IfsException
  {
  }

  public synchronized ConnectionPoolConfiguration getWriteableConnectionPoolConfiguration() throws IfsException
  {
    return m_WriteablePool;
  }

  public synchronized void setWriteableConnectionPoolConfiguration(ConnectionPoolConfiguration configuration)
    throws IfsException
  {
    m_WriteablePool = configuration;
  }

  public synchronized ConnectionPoolPerformance getWriteableConnectionPoolPerformance() throws IfsException
  {
    return new ConnectionPoolPerformance(m_Sessions.size(), m_WriteableAllocations);
  }

  public synchronized void resetWriteableConnectionPoolStatistics() throws IfsException
  {
    m_WriteableAllocations = 0;
  }

  /** One per connected session; null when none is connected. */
  public synchronized SessionManagerInterface[] getSessionManagers() throws IfsException
  {
    return m_Sessions.isEmpty() ? null
      : (SessionManagerInterface[]) m_Sessions.values().toArray(new SessionManagerInterface[0]);
  }

  /** Disconnects the session of the id (1 for the first session admitted, and so on). */
  public void disconnectSession(Long sessionId) throws IfsException
  {
    SessionManager manager = (SessionManager) m_Sessions.get(sessionId);
    if (manager == null)
    {
      throw new IfsException(SESSION_UNKNOWN, new Object[] { sessionId });
    }
    manager.m_Session.disconnect();
  }

  public void dispose() throws IfsException
  {
    m_Service.dispose(m_SchemaPassword);
  }

  /** An admitted session, as a remote object. */
  private static class SessionManager implements SessionManagerInterface
  {
    private final LibrarySession m_Session;

    private SessionManager(LibrarySession session)
    {
      m_Session = session;
    }
  }
}
