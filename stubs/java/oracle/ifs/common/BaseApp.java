// Stand-in for the platform's BaseApp: base of the name=value console programs. It keeps their
// parameters in one mutable ParameterTable and connects with the parameters username, password,
// server (the service name) and serverpassword (the schema password).
package oracle.ifs.common;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;

public abstract class BaseApp implements BaseMain
{
  protected ParameterTable m_parametertable;
  private LibrarySession m_BaseAppSession = null;

  public BaseApp(String[] args)
  {
    m_parametertable = new ParameterTable(args, "parameterfile");
  }

  public ParameterTable getParameterTable()
  {
    return m_parametertable;
  }

  /** Connects with the username, password, server and serverpassword parameters. */
  public LibrarySession connect() throws IfsException
  {
    return connect(m_parametertable.getString("username"),
                   m_parametertable.getString("password"),
                   m_parametertable.getString("server"),
                   m_parametertable.getString("serverpassword"));
  }

  /** Starts the service unless it runs in this process already, and connects the user. */
  public LibrarySession connect(String username, String password, String server,
                                String serverPassword) throws IfsException
  {
    LibraryService service = LibraryService.isServiceStarted(server)
      ? LibraryService.findService(server)
      : LibraryService.startService(server, serverPassword);
    m_BaseAppSession = service.connect(new CleartextCredential(username, password),
                                       new ConnectOptions());
    return m_BaseAppSession;
  }

  public void Disconnect() throws IfsException
  {
    if (m_BaseAppSession != null)
    {
      LibrarySession session = m_BaseAppSession;
      m_BaseAppSession = null;
      session.disconnect();
    }
  }

  public void log(String message)
  {
    System.out.println(message);
  }

  public void printStackTrace(Throwable t)
  {
    t.printStackTrace();
  }
}
