// Stand-in for the platform's LibraryService: a repository service started in this process.
// Its configuration is oracle/ifs/server/properties/<name>.properties on the class path; its
// repository lives in the database of IFS.SERVICE.JDBC.DatabaseUrl, in the schema
// IFS.SERVICE.JDBC.Schema, reached through DriverManager. The first start creates the tables
// (IFS_OBJECTS, IFS_CONTENTS, IFS_PARAMETERS, sequence IFS_IDS; IFSCREDENTIALMANAGER(VERSION) in the
// credential manager's schema IFS.SERVICE.CREDENTIALMANAGER.Ifs.Schema, a user with the schema
// password, seen from the service schema through a synonym), records the SCHEMAVERSION and seeds
// the base objects; every start adds the class objects of new bean classes.
package oracle.ifs.beans;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.Properties;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.TokenCredential;
import oracle.ifs.release.Versions;
import oracle.ifs.server.S_LibraryService;

public class LibraryService
{
  // Error codes of the stand-in; the others are those the tools test for.
  public static final int AUTHENTICATION_FAILED = 10100;
  public static final int SERVICE_NOT_STARTED = 10101;
  public static final int STORAGE_FAILED = 10102;
  public static final int OBJECT_NOT_FOUND = 10104;
  public static final int CONFIGURATION_MISSING = 10105;
  public static final int SESSION_DISCONNECTED = 10106;
  public static final int PATH_NOT_FOUND = 30619;
  public static final int NAME_EXISTS = 32614;

  private static final String[] TABLES = {
    "CREATE TABLE IFS_OBJECTS (ID NUMBER(20) PRIMARY KEY, CLASSNAME VARCHAR2(64) NOT NULL,"
      + " NAME VARCHAR2(4000), LEFTOBJECT NUMBER(20), RIGHTOBJECT NUMBER(20), ATTRIBUTES BLOB)",
    "CREATE INDEX IFS_OBJECTS_CLASSNAME ON IFS_OBJECTS (CLASSNAME, NAME)",
    "CREATE INDEX IFS_OBJECTS_LEFTOBJECT ON IFS_OBJECTS (LEFTOBJECT)",
    "CREATE INDEX IFS_OBJECTS_RIGHTOBJECT ON IFS_OBJECTS (RIGHTOBJECT)",
    "CREATE TABLE IFS_CONTENTS (ID NUMBER(20) PRIMARY KEY, CONTENT BLOB)",
    "CREATE TABLE IFS_PARAMETERS (NAME VARCHAR2(256) PRIMARY KEY, VALUE VARCHAR2(4000))",
    "CREATE TABLE {cm}.IFSCREDENTIALMANAGER (NAME VARCHAR2(700) PRIMARY KEY, SALT VARCHAR2(64),"
      + " PASSWORD VARCHAR2(128), ALGORITHM VARCHAR2(32))",
    "CREATE SYNONYM IFSCREDENTIALMANAGER FOR {cm}.IFSCREDENTIALMANAGER",
    "CREATE TABLE {cm}.IFSCREDENTIALMANAGERVERSION (VERSION VARCHAR2(64))",
    "INSERT INTO {cm}.IFSCREDENTIALMANAGERVERSION (VERSION) VALUES ('1.0')",
    "CREATE SEQUENCE IFS_IDS START WITH 1000",
  };
  private static final String[] SYSTEM_ACLS = { "Published", "Public", "Protected", "Private" };
  /** Format name (= extension) and MIME type; "bin" is the fallback. */
  private static final String[][] FORMATS = {
    { "bin", "application/octet-stream" }, { "txt", "text/plain" }, { "html", "text/html" },
    { "htm", "text/html" }, { "xml", "text/xml" }, { "pdf", "application/pdf" },
    { "doc", "application/msword" }, { "gif", "image/gif" }, { "jpg", "image/jpeg" },
    { "png", "image/png" }, { "zip", "application/zip" },
  };

  private static final Hashtable s_Services = new Hashtable();

  private final String m_Name;
  private final String m_SchemaPassword;
  private final Properties m_Configuration = new Properties();
  /** The server side of the started service: admits sessions, is managed remotely. */
  S_LibraryService m_Server = null;

  private LibraryService(String name, String schemaPassword)
  {
    m_Name = name;
    m_SchemaPassword = schemaPassword;
  }

  public static String getVersionString()
  {
    // This stub always returns this fixed string, unlike the platform's LibraryService, which
    // reports the version of the installed software.
    return "1.0 (repository stand-in)";
  }

  public static boolean isServiceStarted(String name)
  {
    return name != null && s_Services.containsKey(name);
  }

  public static LibraryService findService(String name) throws IfsException
  {
    LibraryService service = name == null ? null : (LibraryService) s_Services.get(name);
    if (service == null)
    {
      throw new IfsException(SERVICE_NOT_STARTED, new Object[] { name });
    }
    return service;
  }

  /** Starts the service: connects as its schema, creating and seeding the repository if new. */
  public static synchronized LibraryService startService(String name, String schemaPassword)
    throws IfsException
  {
    return startService(name, schemaPassword, null);
  }

  /**
   * The service's properties file as values named after its keys; a value with commas is a list
   * (a string array), as the configuration tools write lists.
   */
  public static AttributeValue[] getServiceConfigurationProperties(String name) throws IfsException
  {
    Properties properties = new Properties();
    String file = "oracle/ifs/server/properties/" + name + ".properties";
    try (InputStream in = LibraryService.class.getClassLoader().getResourceAsStream(file))
    {
      if (in == null)
      {
        throw new IfsException(CONFIGURATION_MISSING, new Object[] { file });
      }
      properties.load(in);
    }
    catch (IOException e)
    {
      throw new IfsException(CONFIGURATION_MISSING, new Object[] { file }, e);
    }
    AttributeValue[] values = new AttributeValue[properties.size()];
    int i = 0;
    for (String key : properties.stringPropertyNames())
    {
      String value = properties.getProperty(key);
      values[i] = value.indexOf(',') < 0 ? AttributeValue.newAttributeValue(value)
        : AttributeValue.newAttributeValue(value.split(",", -1));
      values[i++].setName(key);
    }
    return values;
  }

  /** Starts the service with the configuration given; null: its properties file. */
  public static synchronized LibraryService startService(String name, String schemaPassword,
                                                         AttributeValue[] configuration) throws IfsException
  {
    if (isServiceStarted(name))
    {
      return findService(name);
    }
    LibraryService service = new LibraryService(name, schemaPassword);
    AttributeValue[] values = configuration == null ? getServiceConfigurationProperties(name) : configuration;
    for (int i = 0; i < values.length; i++)
    {
      if (values[i] != null && values[i].getName() != null && !values[i].isNullValue())
      {
        service.m_Configuration.setProperty(values[i].getName(), values[i].toString());
      }
    }
    LibrarySession session = new LibrarySession(service, service.openConnection());
    try
    {
      boolean isNew = !hasRepository(session);
      session.work(() -> {
        if (isNew)
        {
          service.createRepository(session);
        }
        ClassObject.createMissing(session);
        return null;
      });
    }
    finally
    {
      session.disconnect();
    }
    s_Services.put(name, service);
    service.m_Server = new S_LibraryService(service, schemaPassword);
    return service;
  }

  public String getName()
  {
    return m_Name;
  }

  String getProperty(String key, String defaultValue)
  {
    return m_Configuration.getProperty(key, defaultValue);
  }

  private Connection openConnection() throws IfsException
  {
    String url = getProperty("IFS.SERVICE.JDBC.DatabaseUrl", null);
    try
    {
      if (url != null && url.startsWith("jdbc:oracle:"))
      {
        Class.forName("oracle.jdbc.driver.OracleDriver");
      }
      Connection c = DriverManager.getConnection(url, getProperty("IFS.SERVICE.JDBC.Schema", null),
                                                 m_SchemaPassword);
      c.setAutoCommit(false);
      return c;
    }
    catch (ClassNotFoundException | SQLException e)
    {
      throw new IfsException(STORAGE_FAILED, new Object[] { url, e.getMessage() }, e);
    }
  }

  private static boolean hasRepository(LibrarySession session)
  {
    try (Statement st = session.getConnection().createStatement())
    {
      st.executeQuery("SELECT COUNT(*) FROM IFS_PARAMETERS").close();
      return true;
    }
    catch (SQLException e)
    {
      return false;
    }
  }

  /** The tables and the base objects of a new repository. */
  private void createRepository(LibrarySession session) throws IfsException
  {
    try (Statement st = session.getConnection().createStatement())
    {
      String cm = getProperty("IFS.SERVICE.CREDENTIALMANAGER.Ifs.Schema",
                              getProperty("IFS.SERVICE.JDBC.Schema", "") + "$cm");
      st.execute("CREATE USER " + cm + " IDENTIFIED BY \"" + m_SchemaPassword + "\"");
      for (int i = 0; i < TABLES.length; i++)
      {
        st.execute(TABLES[i].replace("{cm}", cm));
      }
    }
    catch (SQLException e)
    {
      throw LibrarySession.failed(e);
    }
    String admin = getProperty("IFS.SERVICE.ADMINISTRATOR.Name", "system");
    DirectoryUser user = (DirectoryUser) session.create(definition("DIRECTORYUSER", admin, session));
    user.put("ADMINENABLED", AttributeValue.newAttributeValue(true));
    session.store(user);
    setPassword(session, admin, getProperty("IFS.SERVICE.ADMINISTRATOR.Password", ""));
    session.setUser(user);
    for (int i = 0; i < SYSTEM_ACLS.length; i++)
    {
      session.create(definition("SYSTEMACCESSCONTROLLIST", SYSTEM_ACLS[i], session));
    }
    for (int i = 0; i < FORMATS.length; i++)
    {
      LibraryObjectDefinition def = definition("FORMAT", FORMATS[i][0], session);
      def.setAttribute("EXTENSION", AttributeValue.newAttributeValue(FORMATS[i][0]));
      def.setAttribute("MIMETYPE", AttributeValue.newAttributeValue(FORMATS[i][1]));
      session.create(def);
    }
    LibraryObjectDefinition media = definition("MEDIA", "MediaBlob", session);
    media.setAttribute("CONTENTTABLE", AttributeValue.newAttributeValue("IFS_CONTENTS"));
    session.create(media);
    PermissionBundle.createBundles(session);
    ValueDefault.createDefaults(session);
    Folder root = (Folder) session.create(folder("/", null, "Public", session));
    session.setRepositoryParameter("ROOTFOLDER", root.getId().toString());
    session.setRepositoryParameter("SCHEMAVERSION", Versions.getServerVersionString());
    Folder home = (Folder) session.create(folder("home", root, "Public", session));
    Folder userHome = (Folder) session.create(folder(admin, home, "Private", session));
    LibraryObjectDefinition profile = definition("PRIMARYUSERPROFILE", admin + " PrimaryUserProfile", session);
    profile.setAttribute("DIRECTORYUSER", AttributeValue.newAttributeValue(user));
    profile.setAttribute("HOMEFOLDER", AttributeValue.newAttributeValue(userHome));
    user.put("PRIMARYUSERPROFILE", AttributeValue.newAttributeValue(session.create(profile)));
    session.store(user);
  }

  private static LibraryObjectDefinition definition(String classname, String name, LibrarySession session)
  {
    LibraryObjectDefinition def = new PublicObjectDefinition(classname, session);
    def.setName(name);
    return def;
  }

  private static PublicObjectDefinition folder(String name, Folder parent, String acl,
                                               LibrarySession session) throws IfsException
  {
    PublicObjectDefinition def = (PublicObjectDefinition) definition("FOLDER", name, session);
    def.setAttribute("ACL", AttributeValue.newAttributeValue(
        (LibraryObject) session.getSystemAccessControlListCollection().getItems(acl)));
    def.setAddToFolderOption(parent);
    return def;
  }

  /** Keeps the user's password as a salted SHA-256 hash in IFSCREDENTIALMANAGER. */
  private static void setPassword(LibrarySession session, String user, String password)
    throws IfsException
  {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    String saltHex = HexFormat.of().formatHex(salt);
    session.execute("DELETE FROM IFSCREDENTIALMANAGER WHERE UPPER(NAME) = UPPER(?)", new Object[] { user });
    session.execute("INSERT INTO IFSCREDENTIALMANAGER (NAME, SALT, PASSWORD, ALGORITHM) VALUES (?, ?, ?, ?)",
                    new Object[] { user, saltHex, hash(saltHex, password), "SHA-256" });
  }

  private static String hash(String salt, String password)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(salt.getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * A session of the credential's user after checking its password; a null user name stands for
   * the schema owner, checked against the schema password, working as the administrator.
   */
  public LibrarySession connect(Credential credential, ConnectOptions options) throws IfsException
  {
    String user = credential.getName();
    String password = credential instanceof CleartextCredential
      ? ((CleartextCredential) credential).getPassword() : null;
    LibrarySession session = new LibrarySession(this, openConnection());
    try
    {
      boolean valid;
      if (credential instanceof TokenCredential)
      {
        user = session.redeemToken(((TokenCredential) credential).getToken());
        valid = user != null;
      }
      else if (user == null)
      {
        valid = m_SchemaPassword != null && m_SchemaPassword.equals(password);
        user = getProperty("IFS.SERVICE.ADMINISTRATOR.Name", "system");
      }
      else
      {
        try (PreparedStatement ps = session.getConnection().prepareStatement(
               "SELECT SALT, PASSWORD FROM IFSCREDENTIALMANAGER WHERE UPPER(NAME) = UPPER(?)"))
        {
          ps.setString(1, user);
          ResultSet rs = ps.executeQuery();
          valid = rs.next() && password != null && hash(rs.getString(1), password).equals(rs.getString(2));
        }
      }
      if (!valid)
      {
        throw new IfsException(AUTHENTICATION_FAILED, new Object[] { user });
      }
      session.setUser((DirectoryUser) session.getDirectoryUserCollection().getItems(user));
      m_Server.admit(session);
      return session;
    }
    catch (SQLException e)
    {
      session.disconnect();
      throw LibrarySession.failed(e);
    }
    catch (IfsException | RuntimeException e)
    {
      session.disconnect();
      throw e;
    }
  }

  /**
   * Stops the service in this process after checking the schema password; its sessions stay usable
   * until they disconnect.
   */
  public void dispose(String schemaPassword) throws IfsException
  {
    if (m_SchemaPassword == null || !m_SchemaPassword.equals(schemaPassword))
    {
      throw new IfsException(AUTHENTICATION_FAILED, new Object[] { m_Name });
    }
    s_Services.remove(m_Name);
    S_LibraryService.disposed(m_Server);
  }
}
