// Stand-in for the platform's socket remoter. It serves objects over TCP at locators
// ifs_socket://host:port, one connection per call, with Java serialization and
// java.lang.reflect.Proxy. A Remoteable argument or result passes by reference: the receiver gets
// a proxy naming the object's home (host, port, object id) and its remote interfaces, and a proxy
// passed on to a third process keeps that home. Everything else passes by value. A remote failure
// surfaces as the callee's exception, or as an IfsException with code 45990 when the call itself
// fails (no connection, nothing to call, a value that cannot be sent).
package oracle.ifs.common.remoted.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.ifs.common.IfsException;
import oracle.ifs.common.remoted.Remoteable;
import oracle.ifs.common.remoted.Remoter;
import oracle.ifs.management.domain.Logger;

public class SocketRemoter implements Remoter
{
  private static final String PREFIX = "ifs_socket://";
  private static final int ERROR_REMOTE_CALL = 45990;
  private static final int CONNECT_TIMEOUT = 10000;

  private final InetAddress m_BindAddress;
  private int m_Port;
  private final String m_Host;
  /** Distinguishes the objects of this remoter from those of an earlier one on the same port. */
  private final String m_Instance = Long.toHexString(System.nanoTime());
  private ServerSocket m_ServerSocket;
  private Logger m_Logger;
  private final Map m_Objects = new HashMap();
  private final Map m_Ids = new IdentityHashMap();
  private int m_NextId;

  public SocketRemoter(InetAddress bindAddress, int port)
  {
    m_BindAddress = bindAddress;
    m_Port = port;
    m_Host = bindAddress.getHostAddress();
  }

  /** The host of "ifs_socket://host:port[/name]". */
  public static String getLocatorHostName(String locator) throws IfsException
  {
    return parse(locator)[0];
  }

  /** The port of "ifs_socket://host:port[/name]". */
  public static int getLocatorPort(String locator) throws IfsException
  {
    try
    {
      return Integer.parseInt(parse(locator)[1]);
    }
    catch (NumberFormatException e)
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { locator }, e);
    }
  }

  /** host, port and name (null when absent) of a locator. */
  private static String[] parse(String locator) throws IfsException
  {
    if (locator == null || !locator.regionMatches(true, 0, PREFIX, 0, PREFIX.length()))
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { locator });
    }
    String rest = locator.substring(PREFIX.length());
    int slash = rest.indexOf('/');
    String name = (slash < 0 ? null : rest.substring(slash + 1));
    String address = (slash < 0 ? rest : rest.substring(0, slash));
    int colon = address.lastIndexOf(':');
    if (colon <= 0)
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { locator });
    }
    return new String[] { address.substring(0, colon), address.substring(colon + 1), name };
  }

  public void setLogger(Logger logger)
  {
    m_Logger = logger;
  }

  public synchronized void initialize() throws IfsException
  {
    try
    {
      ServerSocket serverSocket = new ServerSocket();
      serverSocket.setReuseAddress(true);
      serverSocket.bind(new InetSocketAddress(m_BindAddress, m_Port));
      m_Port = serverSocket.getLocalPort();
      m_ServerSocket = serverSocket;
    }
    catch (IOException e)
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { PREFIX + m_Host + ":" + m_Port }, e);
    }
    log(4, "Listening at " + PREFIX + m_Host + ":" + m_Port);
    final ServerSocket serverSocket = m_ServerSocket;
    Thread acceptor = new Thread("SocketRemoter-" + m_Port)
    {
      public void run()
      {
        while (!serverSocket.isClosed())
        {
          try
          {
            final Socket socket = serverSocket.accept();
            Thread worker = new Thread("SocketRemoterCall-" + m_Port)
            {
              public void run()
              {
                serve(socket);
              }
            };
            worker.setDaemon(true);
            worker.start();
          }
          catch (IOException e)
          {
            // Closed by dispose
          }
        }
      }
    };
    acceptor.setDaemon(true);
    acceptor.start();
  }

  public synchronized void bind(String name, Remoteable object) throws IfsException
  {
    m_Objects.put(name, object);
    if (!m_Ids.containsKey(object))
    {
      m_Ids.put(object, name);
    }
    log(4, "Bound " + name);
  }

  public Object find(String locator) throws IfsException
  {
    String[] parts = parse(locator);
    Object[] response = exchange(parts[0], getLocatorPort(locator), new Object[] { "find", parts[2] });
    if (Boolean.FALSE.equals(response[0]))
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { locator }, (Throwable) response[1]);
    }
    return response[1];
  }

  public void release(Object proxy) throws IfsException
  {
    if (proxy != null && Proxy.isProxyClass(proxy.getClass())
        && Proxy.getInvocationHandler(proxy) instanceof Handler)
    {
      ((Handler) Proxy.getInvocationHandler(proxy)).m_Released = true;
    }
  }

  public synchronized void dispose() throws IfsException
  {
    try
    {
      if (m_ServerSocket != null)
      {
        m_ServerSocket.close();
        log(4, "Stopped listening at " + PREFIX + m_Host + ":" + m_Port);
      }
    }
    catch (IOException e)
    {
      throw new IfsException(ERROR_REMOTE_CALL, e);
    }
    finally
    {
      m_ServerSocket = null;
      m_Objects.clear();
      m_Ids.clear();
    }
  }

  /** Answers one call: a request {"find", name} or {"call", id, method, parameter types, args}. */
  private void serve(Socket socket)
  {
    Object[] response;
    try
    {
      Object[] request = (Object[]) new RefInputStream(socket.getInputStream()).readObject();
      if ("find".equals(request[0]))
      {
        synchronized (this)
        {
          response = new Object[] { Boolean.TRUE, m_Objects.get(request[1]) };
        }
      }
      else
      {
        response = new Object[] { Boolean.TRUE, invokeLocal((String) request[1], (String) request[2],
                                                            (String[]) request[3], (Object[]) request[4]) };
      }
    }
    catch (Throwable t)
    {
      log(6, "Call failed: " + t);
      response = new Object[] { Boolean.FALSE, t };
    }
    try
    {
      byte[] bytes;
      try
      {
        bytes = serialize(response);
      }
      catch (IOException e)
      {
        // A result or exception that cannot be sent is replaced by the reason.
        bytes = serialize(new Object[] { Boolean.FALSE, new IfsException(ERROR_REMOTE_CALL, new Object[] { e.toString() }) });
      }
      OutputStream out = socket.getOutputStream();
      out.write(bytes);
      out.flush();
    }
    catch (Exception e)
    {
      log(4, "Unable to answer a call: " + e);
    }
    finally
    {
      try
      {
        socket.close();
      }
      catch (IOException e)
      {
        // Nothing left to do
      }
    }
  }

  private Object invokeLocal(String id, String methodName, String[] types, Object[] args) throws Throwable
  {
    Object target;
    synchronized (this)
    {
      target = m_Objects.get(id);
    }
    if (target == null)
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { id });
    }
    log(6, "Call " + methodName + " on " + id);
    Class[] interfaces = remoteInterfaces(target.getClass());
    for (int i = 0; i < interfaces.length; i++)
    {
      Method[] methods = interfaces[i].getMethods();
      for (int j = 0; j < methods.length; j++)
      {
        if (methods[j].getName().equals(methodName) && Arrays.equals(typeNames(methods[j]), types))
        {
          try
          {
            return methods[j].invoke(target, args);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
        }
      }
    }
    throw new IfsException(ERROR_REMOTE_CALL, new Object[] { id, methodName });
  }

  /** Calls the method on the object a reference names. */
  private Object invokeRemote(Ref ref, Method method, Object[] args) throws Throwable
  {
    Object[] response = exchange(ref.m_Host, ref.m_Port,
                                 new Object[] { "call", ref.m_Id, method.getName(), typeNames(method), args });
    if (Boolean.TRUE.equals(response[0]))
    {
      return response[1];
    }
    Throwable t = (Throwable) response[1];
    if (t instanceof RuntimeException || t instanceof Error)
    {
      throw t;
    }
    Class[] declared = method.getExceptionTypes();
    for (int i = 0; i < declared.length; i++)
    {
      if (declared[i].isInstance(t))
      {
        throw t;
      }
    }
    throw new IfsException(ERROR_REMOTE_CALL, new Object[] { method.getName() }, t);
  }

  /** Sends a request to host:port and reads the answer: {Boolean ok, result or exception}. */
  private Object[] exchange(String host, int port, Object[] request) throws IfsException
  {
    try
    {
      byte[] bytes = serialize(request);
      Socket socket = new Socket();
      try
      {
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        OutputStream out = socket.getOutputStream();
        out.write(bytes);
        out.flush();
        return (Object[]) new RefInputStream(socket.getInputStream()).readObject();
      }
      finally
      {
        socket.close();
      }
    }
    catch (Exception e)
    {
      throw new IfsException(ERROR_REMOTE_CALL, new Object[] { PREFIX + host + ":" + port }, e);
    }
  }

  private byte[] serialize(Object[] message) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new RefOutputStream(bytes);
    out.writeObject(message);
    out.close();
    return bytes.toByteArray();
  }

  /** The reference of a local object, which is served from now on under an id of its own. */
  private synchronized Ref export(Object object) throws IOException
  {
    if (m_ServerSocket == null)
    {
      throw new IOException("remoter is not listening; cannot pass " + object.getClass().getName());
    }
    String id = (String) m_Ids.get(object);
    if (id == null)
    {
      id = m_Instance + "#" + (++m_NextId);
      m_Ids.put(object, id);
      m_Objects.put(id, object);
    }
    Class[] interfaces = remoteInterfaces(object.getClass());
    String[] names = new String[interfaces.length];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = interfaces[i].getName();
    }
    return new Ref(m_Host, m_Port, id, names);
  }

  /** The object a reference names: the object itself when it lives here, else a proxy. */
  private Object toObject(Ref ref) throws IOException
  {
    synchronized (this)
    {
      if (m_ServerSocket != null && ref.m_Host.equals(m_Host) && ref.m_Port == m_Port
          && m_Objects.containsKey(ref.m_Id))
      {
        return m_Objects.get(ref.m_Id);
      }
    }
    try
    {
      ClassLoader loader = SocketRemoter.class.getClassLoader();
      Class[] interfaces = new Class[ref.m_Interfaces.length];
      for (int i = 0; i < interfaces.length; i++)
      {
        interfaces[i] = Class.forName(ref.m_Interfaces[i], false, loader);
      }
      return Proxy.newProxyInstance(loader, interfaces, new Handler(ref, this));
    }
    catch (ClassNotFoundException e)
    {
      throw new IOException(e.toString());
    }
  }

  /** The Remoteable interfaces a class implements, directly or through its superclasses. */
  private static Class[] remoteInterfaces(Class cls)
  {
    List list = new ArrayList();
    for (Class c = cls; c != null; c = c.getSuperclass())
    {
      Class[] interfaces = c.getInterfaces();
      for (int i = 0; i < interfaces.length; i++)
      {
        if (Remoteable.class.isAssignableFrom(interfaces[i]) && !list.contains(interfaces[i]))
        {
          list.add(interfaces[i]);
        }
      }
    }
    return (Class[]) list.toArray(new Class[list.size()]);
  }

  private static String[] typeNames(Method method)
  {
    Class[] types = method.getParameterTypes();
    String[] names = new String[types.length];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = types[i].getName();
    }
    return names;
  }

  private void log(int level, String message)
  {
    Logger logger = m_Logger;
    if (logger != null)
    {
      logger.log(level, "Remoter", message);
    }
  }

  /** What a Remoteable object or a proxy becomes on the wire. */
  private static class Ref implements Serializable
  {
    private final String m_Host;
    private final int m_Port;
    private final String m_Id;
    private final String[] m_Interfaces;

    private Ref(String host, int port, String id, String[] interfaces)
    {
      m_Host = host;
      m_Port = port;
      m_Id = id;
      m_Interfaces = interfaces;
    }

    public boolean equals(Object o)
    {
      return (o instanceof Ref) && ((Ref) o).m_Host.equals(m_Host) && ((Ref) o).m_Port == m_Port
          && ((Ref) o).m_Id.equals(m_Id);
    }

    public int hashCode()
    {
      return m_Id.hashCode() + m_Port;
    }

    public String toString()
    {
      return PREFIX + m_Host + ":" + m_Port + "/" + m_Id;
    }
  }

  /** Behind every proxy: sends the call to the object's home. */
  private static class Handler implements InvocationHandler
  {
    private final Ref m_Ref;
    private final SocketRemoter m_Remoter;
    private volatile boolean m_Released;

    private Handler(Ref ref, SocketRemoter remoter)
    {
      m_Ref = ref;
      m_Remoter = remoter;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
      if (method.getDeclaringClass() == Object.class)
      {
        if (method.getName().equals("equals"))
        {
          Object other = args[0];
          return Boolean.valueOf(other != null && Proxy.isProxyClass(other.getClass())
                                 && Proxy.getInvocationHandler(other) instanceof Handler
                                 && ((Handler) Proxy.getInvocationHandler(other)).m_Ref.equals(m_Ref));
        }
        if (method.getName().equals("hashCode"))
        {
          return Integer.valueOf(m_Ref.hashCode());
        }
        return "Proxy " + m_Ref;
      }
      if (m_Released)
      {
        throw new IfsException(ERROR_REMOTE_CALL, new Object[] { m_Ref.toString(), "released" });
      }
      return m_Remoter.invokeRemote(m_Ref, method, args);
    }
  }

  /** Writes Remoteable objects and proxies as references. */
  private class RefOutputStream extends ObjectOutputStream
  {
    private RefOutputStream(OutputStream out) throws IOException
    {
      super(out);
      enableReplaceObject(true);
    }

    protected Object replaceObject(Object obj) throws IOException
    {
      if (obj != null && Proxy.isProxyClass(obj.getClass()) && Proxy.getInvocationHandler(obj) instanceof Handler)
      {
        return ((Handler) Proxy.getInvocationHandler(obj)).m_Ref;
      }
      if (obj instanceof Remoteable)
      {
        return export(obj);
      }
      return obj;
    }
  }

  /** Reads references back as proxies (or as the local object they name). */
  private class RefInputStream extends ObjectInputStream
  {
    private RefInputStream(InputStream in) throws IOException
    {
      super(in);
      enableResolveObject(true);
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
      try
      {
        return Class.forName(desc.getName(), false, SocketRemoter.class.getClassLoader());
      }
      catch (ClassNotFoundException e)
      {
        return super.resolveClass(desc);
      }
    }

    protected Object resolveObject(Object obj) throws IOException
    {
      return (obj instanceof Ref) ? toObject((Ref) obj) : obj;
    }
  }
}
