// Stand-in for the platform's BaseApp: base of the name=value console programs. It keeps their
// parameters in one mutable ParameterTable and connects with the parameters username, password,
// server (the service name) and serverpassword (the schema password); InitTrace opens the log
// file named by canonfile, which log and printStackTrace write to besides the console.
package oracle.ifs.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;

public abstract class BaseApp implements BaseMain
{
  protected ParameterTable m_parametertable;
  private LibrarySession m_BaseAppSession = null;
  /** The log file of InitTrace; null: none. */
  private PrintStream m_Trace = null;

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

  /** (Re)opens the log file named by the parameter canonfile, appending; none: the console only. */
  public void InitTrace()
  {
    if (m_Trace != null)
    {
      m_Trace.close();
    }
    String file = m_parametertable.getString("canonfile");
    try
    {
      m_Trace = file == null || file.trim().length() == 0 ? null : new PrintStream(new FileOutputStream(file, true), true);
    }
    catch (IOException e)
    {
      m_Trace = null;
      System.err.println("Cannot open the log file " + file + ": " + e);
    }
  }

  public void log(String message)
  {
    System.out.println(message);
    if (m_Trace != null)
    {
      m_Trace.println(message);
    }
  }

  public void printStackTrace(Throwable t)
  {
    t.printStackTrace();
    if (m_Trace != null)
    {
      t.printStackTrace(m_Trace);
    }
  }
}
