// Stand-in for the platform's LibrarySession: a user's session with a started service, on its
// own JDBC connection to the service's database. Objects are rows of IFS_OBJECTS (id, class
// name, NAME/LEFTOBJECT/RIGHTOBJECT copied out for queries, the serialized attribute map); the
// session reads a row when an object is asked for (once per transaction) and writes it at each
// change. Changes commit when the outermost transaction completes: every change is its own
// transaction unless the caller has begun one.
package oracle.ifs.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.LibrarySessionInterface;
import oracle.ifs.common.Localizer;
import oracle.ifs.common.Transaction;
import oracle.ifs.release.Versions;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

public class LibrarySession implements LibrarySessionInterface
{
  /** A change made in one transaction. */
  interface Work
  {
    Object run() throws IfsException;
  }

  /** Classes whose objects an import matches by name (see getEquivalentLibraryObject). */
  private static final String[] SHARED_CLASSES = {
    "SCHEMAOBJECT", "FORMAT", "SYSTEMACCESSCONTROLLIST", "DIRECTORYOBJECT" };

  private final LibraryService m_Service;
  private Connection m_Connection;
  private DirectoryUser m_User = null;
  private DirectoryUser m_ImpersonatedUser = null;
  private final Localizer m_Localizer = new Localizer();
  private final Hashtable m_Cache = new Hashtable();
  private int m_TransactionDepth = 0;
  private boolean m_AdministrationMode = false;

  LibrarySession(LibraryService service, Connection connection)
  {
    m_Service = service;
    m_Connection = connection;
    m_Localizer.setLanguage(service.getProperty("IFS.SERVICE.DefaultLanguage", "English"));
    m_Localizer.setCharEncoding(service.getProperty("IFS.SERVICE.DefaultCharacterSet", "UTF-8"));
  }

  void setUser(DirectoryUser user)
  {
    m_User = user;
  }

  public DirectoryUser getUser()
  {
    return m_User;
  }

  /** Acts for the user when issuing tokens; null: back to the session's own user. */
  public void impersonateUser(DirectoryUser user) throws IfsException
  {
    m_ImpersonatedUser = user;
  }

  /** The server's version; fails once the session is disconnected. */
  public long getServerVersionNumber() throws IfsException
  {
    if (m_Connection == null)
    {
      throw new IfsException(LibraryService.SESSION_DISCONNECTED);
    }
    return Versions.getServerVersionNumber();
  }

  /**
   * Used by TokenCredential: records a token for the (impersonated) user, good for count connects
   * within timeout seconds, as repository parameter TOKEN.<token>; returns the user's name and the
   * token.
   */
  public String[] issueToken(int count, int timeout) throws IfsException
  {
    byte[] random = new byte[16];
    new SecureRandom().nextBytes(random);
    String token = HexFormat.of().formatHex(random);
    String user = (m_ImpersonatedUser != null ? m_ImpersonatedUser : m_User).getName();
    long expiry = System.currentTimeMillis() + 1000L * timeout;
    work(() -> {
      setRepositoryParameter("TOKEN." + token, count + " " + expiry + " " + user);
      return null;
    });
    return new String[] { user, token };
  }

  /** The user of a valid token, which is used up once; null when the token is not valid. */
  String redeemToken(String token) throws IfsException
  {
    return (String) work(() -> {
      String value = getRepositoryParameter("TOKEN." + token);
      if (value == null)
      {
        return null;
      }
      String[] parts = value.split(" ", 3);
      int count = Integer.parseInt(parts[0]) - 1;
      execute("DELETE FROM IFS_PARAMETERS WHERE NAME = ?", new Object[] { "TOKEN." + token });
      if (count > 0)
      {
        setRepositoryParameter("TOKEN." + token, count + " " + parts[1] + " " + parts[2]);
      }
      return System.currentTimeMillis() <= Long.parseLong(parts[1]) ? parts[2] : null;
    });
  }

  public void disconnect() throws IfsException
  {
    try
    {
      if (m_Connection != null)
      {
        m_Connection.rollback();
        m_Connection.close();
      }
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
    finally
    {
      m_Connection = null;
      m_Cache.clear();
      if (m_Service.m_Server != null)
      {
        m_Service.m_Server.release(this);
      }
    }
  }

  public void setAdministrationMode(boolean on) throws IfsException
  {
    m_AdministrationMode = on;
  }

  boolean isAdministrationMode()
  {
    return m_AdministrationMode;
  }

  /** The stand-in's sessions have no installation mode: the call changes nothing. */
  public void setInstallationMode(boolean on) throws IfsException
  {
  }

  /** Runs a server method of the session: those of the folder index (see FolderIndex). */
  public Object invokeServerMethod(String method, Object argument) throws IfsException
  {
    return FolderIndex.invoke(this, null, method, argument);
  }

  public Localizer getLocalizer()
  {
    return m_Localizer;
  }

  public String getFolderPathDelimiter()
  {
    return "/";
  }

  public Folder getRootFolder() throws IfsException
  {
    return (Folder) getLibraryObject(Long.valueOf(getRepositoryParameter("ROOTFOLDER")));
  }

  public PrimaryUserProfile getPrimaryUserProfile() throws IfsException
  {
    return getPrimaryUserProfile(m_User);
  }

  public PrimaryUserProfile getPrimaryUserProfile(DirectoryUser user) throws IfsException
  {
    return (PrimaryUserProfile) user.ref("PRIMARYUSERPROFILE");
  }

  // ---- collections

  public Collection getSystemAccessControlListCollection() throws IfsException
  {
    return collection("SYSTEMACCESSCONTROLLIST", "NAME");
  }

  public Collection getMediaCollection() throws IfsException
  {
    return collection("MEDIA", "NAME");
  }

  public Collection getFormatExtensionCollection() throws IfsException
  {
    return collection("FORMAT", "EXTENSION");
  }

  public Collection getFormatCollection() throws IfsException
  {
    return collection("FORMAT", "NAME");
  }

  public Collection getPermissionBundleCollection() throws IfsException
  {
    return collection("PERMISSIONBUNDLE", "NAME");
  }

  public Collection getDirectoryUserCollection() throws IfsException
  {
    return collection("DIRECTORYUSER", "NAME");
  }

  public Collection getClassObjectCollection() throws IfsException
  {
    return collection("CLASSOBJECT", "NAME");
  }

  public Collection getValueDefaultCollection() throws IfsException
  {
    return collection("VALUEDEFAULT", "NAME");
  }

  /** The objects of the class (and its subclasses), keyed by the attribute. */
  Collection collection(String classname, String keyAttribute) throws IfsException
  {
    return new Collection(selectClass(classname), keyAttribute);
  }

  LibraryObject[] selectClass(String classname) throws IfsException
  {
    Vector names = ClassObject.withSubclasses(classname);
    StringBuffer in = new StringBuffer("o.CLASSNAME IN (?");
    for (int i = 1; i < names.size(); i++)
    {
      in.append(", ?");
    }
    return select(in.append(")").toString(), names.toArray());
  }

  // ---- objects by id

  public PublicObject getPublicObject(Long id) throws IfsException
  {
    return (PublicObject) getLibraryObject(id, PublicObject.class);
  }

  public DirectoryObject getDirectoryObject(Long id) throws IfsException
  {
    return (DirectoryObject) getLibraryObject(id, DirectoryObject.class);
  }

  public SystemObject getSystemObject(Long id) throws IfsException
  {
    return (SystemObject) getLibraryObject(id, SystemObject.class);
  }

  public SchemaObject getSchemaObject(Long id) throws IfsException
  {
    return (SchemaObject) getLibraryObject(id, SchemaObject.class);
  }

  private LibraryObject getLibraryObject(Long id, Class kind) throws IfsException
  {
    LibraryObject lo = getLibraryObject(id);
    if (!kind.isInstance(lo))
    {
      throw new IfsException(LibraryService.OBJECT_NOT_FOUND, new Object[] { kind.getName(), id });
    }
    return lo;
  }

  /** The object with the id, read once per transaction. */
  public LibraryObject getLibraryObject(Long id) throws IfsException
  {
    LibraryObject lo = (LibraryObject) m_Cache.get(id);
    if (m_Service.m_Server != null)
    {
      m_Service.m_Server.countCacheRequest(lo != null);
    }
    if (lo == null)
    {
      LibraryObject[] found = select("o.ID = ?", new Object[] { id });
      if (found.length == 0)
      {
        throw new IfsException(LibraryService.OBJECT_NOT_FOUND, new Object[] { "LIBRARYOBJECT", id });
      }
      lo = found[0];
    }
    return lo;
  }

  /**
   * The object standing here for an exported one: for a schema object, format, system ACL or
   * directory object, the one of the same class and name (ignoring case); null for any other
   * object, which an import creates anew.
   */
  public LibraryObject getEquivalentLibraryObject(S_ExportedLibraryObjectDefinition def)
    throws IfsException
  {
    String classname = getSchemaObject(def.getClassId()).getName();
    AttributeValue name = def.getAttribute("NAME");
    for (int i = 0; name != null && i < SHARED_CLASSES.length; i++)
    {
      if (ClassObject.withSubclasses(SHARED_CLASSES[i]).contains(classname))
      {
        LibraryObject[] found = select("o.CLASSNAME = ? AND UPPER(o.NAME) = UPPER(?)",
                                       new Object[] { classname, name.getString(this) });
        return found.length == 0 ? null : found[0];
      }
    }
    return null;
  }

  // ---- creation and transactions

  public PublicObject createPublicObject(PublicObjectDefinition def) throws IfsException
  {
    return (PublicObject) create(def);
  }

  /** Creates, stores and completes an object of the definition's class. */
  LibraryObject create(LibraryObjectDefinition def) throws IfsException
  {
    return (LibraryObject) work(() -> create(def, newObject(def.getClassname())));
  }

  /** Applies the definition to a new object, stores it and completes it. */
  LibraryObject create(LibraryObjectDefinition def, LibraryObject lo) throws IfsException
  {
    if (lo instanceof PublicObject)
    {
      AttributeValue now = AttributeValue.newAttributeValue(new Date());
      lo.put("OWNER", AttributeValue.newAttributeValue(m_User));
      lo.put("CREATOR", AttributeValue.newAttributeValue(m_User));
      lo.put("CREATEDATE", now);
    }
    def.applyTo(lo);
    store(lo);
    def.finish(lo);
    return lo;
  }

  /** Creates the object of an exported definition, with the id and values it holds. */
  public LibraryObject importLibraryObject(S_ExportedLibraryObjectDefinition def) throws IfsException
  {
    return (LibraryObject) work(() -> {
      Hashtable attributes = new Hashtable();
      AttributeValue[] values = def.getAttributes();
      for (int i = 0; i < values.length; i++)
      {
        attributes.put(values[i].getName().toUpperCase(), values[i]);
      }
      LibraryObject lo = bean(def.getId(), getSchemaObject(def.getClassId()).getName(), attributes, false);
      store(lo);
      return lo;
    });
  }

  public Transaction beginTransaction()
  {
    m_TransactionDepth++;
    return new Transaction();
  }

  /** Commits when the outermost transaction completes. */
  public void completeTransaction(Transaction t) throws IfsException
  {
    if (--m_TransactionDepth <= 0)
    {
      m_TransactionDepth = 0;
      m_Cache.clear();
      try
      {
        m_Connection.commit();
      }
      catch (SQLException e)
      {
        abortTransaction(t);
        throw failed(e);
      }
    }
  }

  /** Rolls back everything since the outermost transaction began. */
  public void abortTransaction(Transaction t) throws IfsException
  {
    m_TransactionDepth = 0;
    m_Cache.clear();
    try
    {
      m_Connection.rollback();
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
  }

  public void abortTransaction(Transaction t, IfsException cause) throws IfsException
  {
    abortTransaction(t);
  }

  /**
   * Runs the change in a transaction of its own, or in the caller's; a failed change in the
   * caller's transaction is rolled back to where it began and the caller's work stays.
   */
  Object work(Work work) throws IfsException
  {
    Savepoint savepoint = null;
    try
    {
      savepoint = m_TransactionDepth > 0 ? m_Connection.setSavepoint() : null;
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
    Transaction t = beginTransaction();
    try
    {
      Object result = work.run();
      completeTransaction(t);
      return result;
    }
    catch (IfsException | RuntimeException e)
    {
      if (savepoint == null)
      {
        abortTransaction(t);
        throw e;
      }
      m_TransactionDepth--;
      m_Cache.clear();
      try
      {
        m_Connection.rollback(savepoint);
      }
      catch (SQLException se)
      {
        throw failed(se);
      }
      throw e;
    }
  }

  // ---- rows

  /** A new, unstored object of the class with a new id. */
  LibraryObject newObject(String classname) throws IfsException
  {
    return bean(getIdsForNewObjects(1)[0], classname, new Hashtable(), false);
  }

  /** Ids for objects to create. */
  public Long[] getIdsForNewObjects(int count) throws IfsException
  {
    Long[] ids = new Long[count];
    for (int i = 0; i < count; i++)
    {
      try (PreparedStatement ps = prepare("SELECT IFS_IDS.NEXTVAL FROM DUAL");
           ResultSet rs = ps.executeQuery())
      {
        rs.next();
        ids[i] = Long.valueOf(rs.getLong(1));
      }
      catch (SQLException e)
      {
        throw failed(e);
      }
    }
    return ids;
  }

  private LibraryObject bean(Long id, String classname, Hashtable attributes, boolean stored)
    throws IfsException
  {
    LibraryObject lo = ClassObject.newBean(classname);
    lo.m_Session = this;
    lo.m_Id = id;
    lo.m_Classname = classname.toUpperCase();
    lo.m_Attributes = attributes;
    lo.m_Stored = stored;
    if (m_TransactionDepth > 0 && (m_Service.m_Server == null || m_Cache.size() < m_Service.m_Server.getCacheCapacity()))
    {
      m_Cache.put(id, lo);
    }
    return lo;
  }

  /** The objects "o" of IFS_OBJECTS meeting the condition, in the order of their ids. */
  LibraryObject[] select(String condition, Object[] params) throws IfsException
  {
    Vector result = new Vector();
    try (PreparedStatement ps = prepare("SELECT o.ID, o.CLASSNAME, o.ATTRIBUTES FROM IFS_OBJECTS o WHERE "
                                        + condition + " ORDER BY o.ID", params);
         ResultSet rs = ps.executeQuery())
    {
      while (rs.next())
      {
        Long id = Long.valueOf(rs.getLong(1));
        LibraryObject lo = (LibraryObject) m_Cache.get(id);
        result.addElement(lo != null ? lo : bean(id, rs.getString(2), (Hashtable) deserialize(rs.getBytes(3)), true));
      }
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
    return (LibraryObject[]) result.toArray(new LibraryObject[0]);
  }

  /** Writes the object's row (a new one, or over the stored one). */
  void store(LibraryObject lo) throws IfsException
  {
    if (lo instanceof PublicObject)
    {
      lo.put("LASTMODIFYDATE", AttributeValue.newAttributeValue(new Date()));
    }
    Object[] values = { lo.m_Classname, lo.getName(), id(lo, "LEFTOBJECT"), id(lo, "RIGHTOBJECT"),
                        serialize(lo.m_Attributes), lo.m_Id };
    execute(lo.m_Stored
      ? "UPDATE IFS_OBJECTS SET CLASSNAME = ?, NAME = ?, LEFTOBJECT = ?, RIGHTOBJECT = ?, ATTRIBUTES = ? WHERE ID = ?"
      : "INSERT INTO IFS_OBJECTS (CLASSNAME, NAME, LEFTOBJECT, RIGHTOBJECT, ATTRIBUTES, ID) VALUES (?, ?, ?, ?, ?, ?)",
      values);
    lo.m_Stored = true;
  }

  private Object id(LibraryObject lo, String attribute) throws IfsException
  {
    AttributeValue av = lo.getAttributeByUpperCaseName(attribute);
    return av.isNullValue() ? null : av.getLong(this);
  }

  void delete(LibraryObject lo) throws IfsException
  {
    execute("DELETE FROM IFS_OBJECTS WHERE ID = ?", new Object[] { lo.m_Id });
    m_Cache.remove(lo.m_Id);
  }

  byte[] readContent(String table, Long id) throws IfsException
  {
    try (PreparedStatement ps = prepare("SELECT CONTENT FROM " + table + " WHERE ID = ?", new Object[] { id });
         ResultSet rs = ps.executeQuery())
    {
      return rs.next() ? rs.getBytes(1) : new byte[0];
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
  }

  void writeContent(String table, Long id, byte[] content) throws IfsException
  {
    execute("INSERT INTO " + table + " (ID, CONTENT) VALUES (?, ?)", new Object[] { id, content });
  }

  void deleteContent(String table, Long id) throws IfsException
  {
    execute("DELETE FROM " + table + " WHERE ID = ?", new Object[] { id });
  }

  /** The value of a row of IFS_PARAMETERS; null when there is none. */
  public String getRepositoryParameter(String name) throws IfsException
  {
    try (PreparedStatement ps = prepare("SELECT VALUE FROM IFS_PARAMETERS WHERE NAME = ?", new Object[] { name });
         ResultSet rs = ps.executeQuery())
    {
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
  }

  /** The repository's schema version (parameter SCHEMAVERSION) as Versions numbers it. */
  public long getVersionNumber() throws IfsException
  {
    return Versions.versionStringToLong(getRepositoryParameter("SCHEMAVERSION"));
  }

  void setRepositoryParameter(String name, String value) throws IfsException
  {
    execute("DELETE FROM IFS_PARAMETERS WHERE NAME = ?", new Object[] { name });
    execute("INSERT INTO IFS_PARAMETERS (NAME, VALUE) VALUES (?, ?)", new Object[] { name, value });
  }

  Connection getConnection()
  {
    return m_Connection;
  }

  int execute(String sql, Object[] params) throws IfsException
  {
    try (PreparedStatement ps = prepare(sql, params))
    {
      return ps.executeUpdate();
    }
    catch (SQLException e)
    {
      throw failed(e);
    }
  }

  private PreparedStatement prepare(String sql, Object... params) throws SQLException, IfsException
  {
    if (m_Connection == null)
    {
      throw new IfsException(LibraryService.SESSION_DISCONNECTED);
    }
    PreparedStatement ps = m_Connection.prepareStatement(sql);
    for (int i = 0; i < params.length; i++)
    {
      ps.setObject(i + 1, params[i]);
    }
    return ps;
  }

  private static byte[] serialize(Object o) throws IfsException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(o);
    }
    catch (IOException e)
    {
      throw new IfsException(LibraryService.STORAGE_FAILED, e);
    }
    return bytes.toByteArray();
  }

  private static Object deserialize(byte[] b) throws IfsException
  {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b)))
    {
      return in.readObject();
    }
    catch (IOException | ClassNotFoundException e)
    {
      throw new IfsException(LibraryService.STORAGE_FAILED, e);
    }
  }

  static IfsException failed(SQLException e)
  {
    return new IfsException(LibraryService.STORAGE_FAILED, new Object[] { e.getMessage() }, e);
  }
}
