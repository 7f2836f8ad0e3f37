package oracle.ifs.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.BaseApp;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.utils.common.OsUtils;
import oracle.ifs.utils.common.PublicObjectUtilities;
import oracle.ifs.utils.io.DirectoryItemHandler;
import oracle.ifs.utils.io.DirectoryItemHandlerException;
import oracle.ifs.utils.io.DirectoryTree;

/**
 * Utility to copy files or directories (recursively) to iFS, or to create
 * a folder in iFS.
 *
 * The command line parameters are shown in the examples below.
 *
 * This example copies the contents of C:\temp to "SYSTEM.DOCUMENTS" in iFS, including sub-directories.
 * A new version of the file is saved.
 *
 * <pre>
 * <code>
 * java oracle.ifs.tools.CopyToIfs username=&lt;user&gt; password=&lt;password&gt; 
 *  [server=&lt;tnsnames&gt;] service=&lt;ifs-service&gt; servicepassword=&lt;service-password&gt;
 *  localdirectory=C:\\temp ifsdirectory=\SYSTEM.DOCUMENTS
 * </code>
 * </pre>
 * Where
 * <dl>
 * <dt>username</dt> <dd>Oracle iFS username</dd>  
 * <dt>password</dt> <dd>Oracle iFS password</dd>  
 * <dt>server</dt> <dd>Oracle iFS server (TNSNames.ora entry)</dd>
 * <dt>service</dt> <dd>Oracle iFS service name</dd>  
 * <dt>servicepassword</dt> <dd>Oracle iFS service password</dd>  
 * <dt>localdirectory</dt> <dd>Directory to copy recursively into iFS</dd>  
 * <dt>ifsdirectory</dt> <dd>iFS directory to place copied directory into</dd>  
 * </dl>
 * <hr>
 * <pre>
 * <code>
 * java oracle.ifs.tools.CopyToIfs username=&lt;user&gt; password=&lt;password&gt; 
 *  [server=&lt;tnsnames&gt;] service=&lt;ifs-service&gt; servicepassword=&lt;service-password&gt;
 *  [encoding=&lt;db encoding&gt;] [acltype=&lt;acltype&gt;]  
 *  localfile=c:\\temp\\mytest.txt ifsparent=\SYSTEM.DOCUMENTS
 * </code>
 * </pre>
 * Where
 * <dl>
 * <dt>username</dt> <dd>Oracle iFS username</dd>  
 * <dt>password</dt> <dd>Oracle iFS password</dd>  
 * <dt>server</dt> <dd>Oracle iFS server (TNSNames.ora entry)</dd>
 * <dt>service</dt> <dd>Oracle iFS service name</dd>  
 * <dt>servicepassword</dt> <dd>Oracle iFS service password</dd>  
 * <dt>encoding</dt> <dd>Database encoding</dd>  
 * <dt>acltype</dt> <dd>System ACL to apply to the document</dd>  
 * <dt>localfile</dt> <dd>File to copy into iFS</dd>  
 * <dt>ifsparent</dt> <dd>iFS directory to place copied file into</dd>  
 * </dl>
 * <hr>
 * <pre>
 * <code>
 * java oracle.ifs.tools.CopyToIfs username=&lt;user&gt; password=&lt;password&gt; 
 *  [server=&lt;tnsnames&gt;] service=&lt;ifs-service&gt; servicepassword=&lt;service-password&gt;
 *  ifsfolder=\SYSTEM.DOCUMENTS ifsparent=\SYSTEM\OtherFolder [acltype=PUBLIC]
 * </code>
 * </pre>
 *
 * Where
 * <dl>
 * <dt>username</dt> <dd>Oracle iFS username</dd>  
 * <dt>password</dt> <dd>Oracle iFS password</dd>  
 * <dt>server</dt> <dd>Oracle iFS server (TNSNames.ora entry)</dd>
 * <dt>service</dt> <dd>Oracle iFS service name</dd>  
 * <dt>servicepassword</dt> <dd>Oracle iFS service password</dd>  
 * <dt>ifsfolder</dt> <dd>Name of folder to create</dd>  
 * <dt>ifsparent</dt> <dd>Parent iFS directory to place the new folder</dd>  
 * <dt>acltype</dt> <dd>System ACL to apply to the folder</dd>  
 * </dl>
 *
 * @see oracle.ifs.beans.FolderPathResolver
 */
public class CopyToIfs
extends BaseApp {
  /**
   * This field is never reassigned, so the progress lines always print.
   */
  private boolean DEBUG = true;

  private DirectoryTree tree = null;
  /**
   * Path of root directory to copy, from an OS perspective.
   */
  private String rootDir = null;
  /**
   * Path of root iFS directory to copy into
   */
  private String ifsRootDir = null;

  /**
   * Rebuilt every time m_session changes. The create and copy methods need both fields set.
   */
  private PublicObjectUtilities poUtils = null;
  private LibrarySession m_session = null;

  /**
   * Command line program.  The options are listed in the class description.
   */
  public static void main(String args[]) {
    // The message goes to stdout and the stack trace to stderr; a failure ends the process with
    // exit status -1.
    try {
      new CopyToIfs(args).doCopy();
    } catch (Throwable t) {
      System.out.println("CopyToIfs error:");
      t.printStackTrace();
      System.exit(-1);
    }
  }

  /**
   * Default constructor.
   */
  public CopyToIfs() {
    this(new String[] {""}, null);
  }

  /**
   * Tool using an already connected session (useful if the tool is being
   * embedded in another program that uses the iFS session already).
   */
  public CopyToIfs(LibrarySession sess) {
    this(new String[] {""}, sess);
  }

  /**
   * Constructor for batch tools
   *
   * @param args Array of parsable parameters where each array entry 
   *             is <code>parameter=value</code>.
   */
  protected CopyToIfs(String[] args) {
    this(args, null);
  }

  /**
   * With a session supplied, the helpers are ready at once, so the public copy and create methods
   * work without calling connect.
   */
  protected CopyToIfs(String[] args, LibrarySession sess) {
    super(args);
    m_session = sess;
    if (m_session != null) {
      poUtils = new PublicObjectUtilities(m_session);
    }
  }

  private void doCopy()
  throws DirectoryItemHandlerException, FileNotFoundException, 
         IfsException, IOException {
    // doCopy always opens its own session from the parameters, replacing any session passed to the
    // constructor.
    m_session = connect();
    poUtils = new PublicObjectUtilities(m_session);

    try {
      String localDir = OsUtils.getFilenameWithCorrectFileSeparators(
                           m_parametertable.getString("localdirectory", ""));
      String localFile = OsUtils.getFilenameWithCorrectFileSeparators(
                           m_parametertable.getString("localfile", ""));
      String ifsDir = m_parametertable.getString("ifsdirectory", "");
      String ifsFolder = m_parametertable.getString("ifsfolder", "");
      String ifsParent =  m_parametertable.getString("ifsparent", "");
      // Language and encoding default to the session localizer's current values.
      String language = m_parametertable.getString("language", 
                                                   m_session.getLocalizer()
                                                     .getLanguage());
      String charset = m_parametertable.getString("encoding", 
                                                   m_session.getLocalizer()
                                                   .getCharEncoding());
      // A missing acltype gives null, and getACLFor then returns null.
      String aclType = m_parametertable.getString("acltype", null);

      // Handle directory copy
      if (!localDir.equals("") && !ifsDir.equals("")) {
        if (DEBUG) {
          System.out.println("localdirectory=" + localDir + 
                             ", ifsdirectory=" + ifsDir);
        }
        copyDir(localDir, ifsDir, aclType);
      }

      // Handle file copy
      if (!localFile.equals("") && !ifsParent.equals("")) {
        File file = new File(localFile);
        if (DEBUG) {
          System.out.println("localfile=" + file.getPath() + 
                             ", ifsparent=" + ifsParent);
        }
        createDocument(file.getName(), 
                       ifsParent, 
                       new FileInputStream(file),
                       language,
                       charset,
                       aclType);
      }

      // Handle folder creation
      if (!ifsFolder.equals("") && !ifsParent.equals("")) {
        // File is used only to take the last path component of ifsfolder, split on the local OS
        // separator.
        File file = new File(ifsFolder);
        if (DEBUG) {
          System.out.println("ifsFolder=" + ifsFolder + 
                             ", ifsparent=" + ifsParent);
        }
        createFolder(file.getName(), ifsParent, aclType);
      }
    }
    finally {
      // Runs even when a step above throws.
      Disconnect();
    }
  }

  /**
   * Utility method to establish an iFS connection; a session held before
   * is disconnected first.
   */
  public LibrarySession connect(String username, 
                                String password, 
                                String server, 
                                String serverPassword)
  throws IfsException {
    // The old session is dropped first. A failure while disconnecting is ignored so that the new
    // connection still proceeds.
    if (m_session != null) {
      try {
        Disconnect();
      } 
      catch (IfsException ifse) {}
    }
    m_session = super.connect(username, password, server, serverPassword);
    poUtils = new PublicObjectUtilities(m_session);
    return m_session;
  }

  /**
   * Disconnects the session; the same as Disconnect().
   */
  public void disconnect() 
  throws IfsException {
    Disconnect();
  }

  public void copyDir(String rootDir, String ifsRootDir, String language, 
                      String charset)
  throws IfsException, DirectoryItemHandlerException {
    copyDir(rootDir, ifsRootDir, language, charset, null);
  }

  /**
   * The localizer is switched only for this copy. The previous values are put back also when the
   * copy fails.
   */
  public void copyDir(String rootDir, 
                      String ifsRootDir, 
                      String language, 
                      String charset,
                      String aclType)
  throws IfsException, DirectoryItemHandlerException {
    String oldLanguage = m_session.getLocalizer().getLanguage();
    String oldCharset = m_session.getLocalizer().getCharEncoding();
    m_session.getLocalizer().setLanguage(language);
    m_session.getLocalizer().setCharEncoding(charset);
    try {
      copyDir(rootDir, ifsRootDir, aclType);
    }
    finally {
      m_session.getLocalizer().setLanguage(oldLanguage);
      m_session.getLocalizer().setCharEncoding(oldCharset);
    }
  }

  public void copyDir(String rootDir, String ifsRootDir) 
  throws IfsException, DirectoryItemHandlerException {
    copyDir(rootDir, ifsRootDir, null);
  }

  public void copyDir(String rootDir, 
                      String ifsRootDir, 
                      String aclType)
  throws IfsException, DirectoryItemHandlerException {

    if (DEBUG) {
      System.out.println("copying directory [" + rootDir + 
                         "] to ifs in: [" + ifsRootDir + "]");
    }

    // These fields are read by Handler through getIfsPathFromFile, so one instance should run one
    // copy at a time.
    this.ifsRootDir = ifsRootDir;
    this.rootDir = OsUtils.getFilenameWithCorrectFileSeparators(rootDir);


    // make sure ifs root directory is already there
    createFolderHierarchy(ifsRootDir, aclType);

    // Before the walk, the target folder and any missing ancestors exist, created with the same
    // ACL.
    DirectoryTree.traverse(new File(rootDir), true, new Handler(aclType));
  }

  /**
   * Mirrors each local item under ifsRootDir. howDeep selects how many trailing components of the
   * item's parent path are placed below ifsRootDir.
   */
  class Handler implements DirectoryItemHandler {
    String aclType = null;

    Handler(String aclType) {
      this.aclType = aclType;
    }

    public void handleItem(File file, int howDeep) 
    throws FileNotFoundException, IfsException, IOException {
      // do indenting
      for (int i = 0; i < howDeep; i++) {
        System.out.print("  ");
      }

      // process the item itself
      if (file.isDirectory()) {
        // only do folders for directories
        createFolder(file.getName(), getIfsPathFromFile(file.getParent(), 
                                                        howDeep),
                     aclType);
      } 
      else {
        // do file for everything else
        createDocument(file.getName(), 
                       getIfsPathFromFile(file.getParent(), howDeep),
                       new FileInputStream(file),
                       aclType);
      }

    }
  }

  public void createFolderHierarchy(String dir) 
  throws IfsException {
    createFolderHierarchy(dir, null);
  }

  /**
   * Does nothing if dir resolves. Otherwise it creates the parent chain first, then the last
   * component. Recursion stops at the first ancestor that resolves; a first component without
   * the delimiter is created in the root folder.
   */
  public void createFolderHierarchy(String dir, String aclType) 
  throws IfsException {
    try {
      FolderPathResolver fpr = new FolderPathResolver(m_session);
      fpr.findPublicObjectByPath(dir);
    } 
    catch (IfsException e) {

      // create parent if needed
      String parent = "";
      String current = "";
      String delim = m_session.getFolderPathDelimiter();

      // get rid of trailing delimiter
      if (! dir.equals(delim)) {
        if (dir.endsWith(delim)) {
          dir = dir.substring(0,dir.length()-1);
        }
      }
      // Example with delimiter "/": "/a/b/c/" becomes "/a/b/c", giving parent "/a/b" and current
      // "c". For "/a", and for "a" without a delimiter, the parent is "", which is turned into "/".
      int index = dir.lastIndexOf(delim);
      parent = dir.substring(0,Math.max(index,0));
      current = dir.substring(index+1);

      if (parent.equals("")) {
        parent = delim;
      }

      createFolderHierarchy(parent, aclType);

      createFolder(current, parent, aclType);
    }
  }

  /**
   * StringTokenizer drops empty tokens. For example, "/tmp/src/a" gives [tmp, src, a], with no
   * leading empty entry.
   */
  private String[] getDirsInPath(String path, String fileSep) {
    StringTokenizer tok = new StringTokenizer(path, fileSep);
    String[] dirs = new String[tok.countTokens()];
    for (int i=0; i<dirs.length; i++) {
      dirs[i] = tok.nextToken();
    }
    return dirs;
  }

  /**
   * Appends the last howDeep components of the local path to ifsRootDir. With ifsRootDir "/Docs",
   * path "/tmp/src/a" and howDeep 1, the result is "/Docs/a"; with howDeep 0 it is "/Docs".
   */
  private String getIfsPathFromFile(String file, int howDeep) 
  throws IfsException {
    String[] dirs = getDirsInPath(file, System.getProperty("file.separator"));
    String delim = m_session.getFolderPathDelimiter();
    String ifsPath = ifsRootDir;
    for (int i = dirs.length - howDeep; i < dirs.length; i++) {
      // The delimiter is added only when missing, so a root of "/" yields "/a" rather than "//a".
      if (!ifsPath.endsWith(delim)) {
        ifsPath += delim;
      }
      ifsPath += dirs[i];
    }
    return ifsPath;
  }

  public void createFolder(String name, String parent) 
  throws IfsException {
    createFolder(name, parent, null);
  }

  public void createFolder(String name, 
                           String parent, 
                           String aclType) 
  throws IfsException {
    AccessControlList acl = getACLFor(aclType);
    FolderPathResolver fpr = new FolderPathResolver(m_session);
    // The parent must already exist. A path naming a non-folder fails the cast with
    // ClassCastException.
    Folder parentObject = (Folder)fpr.findPublicObjectByPath(parent);
    String delim = m_session.getFolderPathDelimiter();
    // If any object already exists under that name, nothing is created and the ACL is not applied.
    try {
      fpr.findPublicObjectByPath(parent + delim + name);
    } 
    catch (IfsException e) {
      if (DEBUG) {
        System.out.println("creating folder: [" + name + 
                           "] --> into folder: [" + parent + "]");
      }
      poUtils.createFolder(parentObject, name, acl, false);
    }
  }

  public void createDocument(String name, 
                             String parent, 
                             FileInputStream content,
                             String language,
                             String charset)
  throws IfsException, IOException {
    createDocument(name, parent, content, language, charset, null);
  }

  public void createDocument(String name, 
                             String parent, 
                             FileInputStream content,
                             String language,
                             String charset,
                             String aclType)
  throws IfsException, IOException {
    // Same temporary localizer switch as copyDir. The old values are restored also when the call
    // fails.
    String oldLanguage = m_session.getLocalizer().getLanguage();
    String oldCharset = m_session.getLocalizer().getCharEncoding();
    m_session.getLocalizer().setLanguage(language);
    m_session.getLocalizer().setCharEncoding(charset);
    try {
      createDocument(name, parent, content, aclType);
    }
    finally {
      m_session.getLocalizer().setLanguage(oldLanguage);
      m_session.getLocalizer().setCharEncoding(oldCharset);
    }
  }


  public void createDocument(String name, String parent, 
                             FileInputStream content)
  throws IfsException, IOException {
    createDocument(name, parent, content, null);
  }

  public void createDocument(String name, 
                             String parent, FileInputStream content, 
                             String aclType)
  throws IfsException, IOException {
    // The content stream is closed on every path, also when a step fails before it is stored.
    try {
      AccessControlList acl = getACLFor(aclType);

      if (DEBUG) {
        System.out.println("creating file: [" + name + 
                           "] --> into folder: [" + parent + "]");
      }
      FolderPathResolver fpr = new FolderPathResolver(m_session);
      Folder parentObject = (Folder)fpr.findPublicObjectByPath(parent);
      poUtils.putAsDocumentWithVersioning(parentObject, content, name, 
                                          acl, false);
    }
    finally {
      content.close();
    }
  }

  /**
   * The work of this tool is done by doCopy from main, not by run.
   */
  public void run() {
  }

  /**
   * Returns the system access control list for the given type.
   *
   * @param aclType - key of the system access control list to look for
   * @return the AccessControlList found, or null if aclType is null.
   */
  protected AccessControlList getACLFor(String aclType)
  throws IfsException {
    AccessControlList retValue = null;
    // A null aclType skips the lookup, and null is passed on to the create calls.
    if (aclType != null) {
      Collection col = m_session.getSystemAccessControlListCollection();
      retValue = (AccessControlList)col.getItems(aclType);
    }
    return retValue;
  }
}
