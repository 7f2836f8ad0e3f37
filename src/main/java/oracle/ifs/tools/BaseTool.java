package oracle.ifs.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

/**
 * This is a base class from which iFS tools should be developed.  The
 * basic purpose of this base class is to simplify the development of
 * iFS tools by encapsulating some common iFS layer setup that is needed.
 * In particular, developers of new iFS tools should use this base class
 * (or one of its subclasses) to perform startup of the iFS services layer
 * and signon as well as to ensure that iFS connections are properly
 * terminated upon completion of tool execution.
 *
 */
public abstract class BaseTool {
  /**
   * Every value below is read once, in the constructor; later changes to the table are not
   * reflected in these fields.
   */
  private ParameterTable m_ParameterTable = null;
  private LibrarySession m_Session = null;
  private String m_UserName = null;
  private String m_UserPassword = null;
  private String m_ServiceName = null;
  private String m_SchemaPassword = null;
  private boolean m_Verbose;
  private boolean m_SetForSchemaUpgrade = false;
  private boolean m_InteractiveCredentials;
  private int m_ExitCode = 0;
  
  /**
   * Constructor for new tools; initializes the tool with arguments given
   */
  public BaseTool(String[] args) {
    m_ParameterTable = new ParameterTable(args, "parameterfile");
    m_Verbose = m_ParameterTable.getBoolean("Verbose", false);
    // Prompting is on unless the InteractiveCredentials parameter is explicitly false.
    m_InteractiveCredentials = m_ParameterTable.getBoolean("InteractiveCredentials", true);
    m_UserName = m_ParameterTable.getString("Username");
    m_UserPassword = m_ParameterTable.getString("Password");
    m_ServiceName = m_ParameterTable.getString("Service");
    m_SchemaPassword = m_ParameterTable.getString("SchemaPassword");
    // When set, gatherCredentials succeeds without any credentials, and establishSession connects
    // with schema-upgrade ConnectOptions.
    m_SetForSchemaUpgrade = m_ParameterTable.getBoolean("forSchemaUpgrade", false);
    m_ExitCode = 0;
    IfsException.setVerboseMessage(true);
  }

  /**
   * Retrieve the ParameterTable for this tool, which may be used to access the
   * parameters given on the command line.
   */
  public ParameterTable getParameterTable() {
    return m_ParameterTable;
  }

  /**
   * Indicator as to whether Verbose mode has been set
   */
  public boolean isVerboseLoggingEnabled() {
    return m_Verbose;
  }

  /**
   * User name for the authenticating user
   */
  public String getUserName() {
    return m_UserName; 
  }

  /**
   * Password for the authenticating user
   */
  public String getUserPassword() {
    return m_UserPassword; 
  }

  /**
   * Service name to be started
   */
  public String getServiceName() {
    return m_ServiceName; 
  }

  /**
   * Schema password for the service
   */
  public String getSchemaPassword() {
    return m_SchemaPassword; 
  }

  /**
   * Exit code of the tool.
   */
  public int getExitCode() {
    return m_ExitCode;
  }


  /**
   * Exit code of the tool.
   */
  public void setExitCode(int code) {
    m_ExitCode = code;
  }


  /**
   * Use parameters (if available) or prompt stdin to pick up the user name,
   * user password, and other credentials needed to start the iFS service and
   * establish a session.
   *
   * @return true if credentials are gathered successfully, else false
   */
  public boolean gatherCredentials() {
    // If missing credentials from command line, interactively ask the user
    // (but only if they didn't specify false in the InteractiveCredentials
    // parameter when running the tool).
    boolean haveCreds = false;
    // This is a local copy so that each call prompts at most once. The loop runs at most twice:
    // the first pass prompts, and the second either accepts the fields or breaks out.
    boolean tryInteractive = m_InteractiveCredentials;
    while (!haveCreds) {
      // All four values must be non-null. Empty prompt answers keep the earlier value, so a field
      // that was never given stays null and the call returns false.
      if (m_UserName != null &&
          m_UserPassword != null &&
          m_ServiceName != null &&
          m_SchemaPassword != null) {
        haveCreds = true;
      }
      else if (m_SetForSchemaUpgrade) {
        // Under schema upgrade the fields are not checked at all and may still be null.
        haveCreds = true;
      }
      else if (tryInteractive) {
        // Whether prompting succeeds or throws, it is not tried again. A failure is only logged,
        // and the next pass re-checks the fields.
        try {
          getCredentialsFromInputStream();
          tryInteractive = false;
        }
        catch (Throwable t) {
          log(t);
          tryInteractive = false;
        }
        finally {
          tryInteractive = false;
        }
      }
      else {
        // Reaching this point means credentials are incomplete and prompting is used up, so the
        // method returns false.
        break;
      }
    }
    return haveCreds;
  }

  /**
   * Use stdin to interactively gather the authentication credentials
   */
  private void getCredentialsFromInputStream() throws Exception {
    // The reader is left open, because closing it would also close System.in for the rest of the
    // process.
    InputStreamReader isr = new InputStreamReader(System.in);
    BufferedReader br =  new BufferedReader(isr);
    System.out.println(); // Blank line placed before prompts for good looks
    // Each prompt falls back to the value already read from the parameters, so pressing Enter
    // keeps it.
    m_UserName = getInteractiveString(br,"Enter iFS user name        > ",m_UserName); 
    m_UserPassword = 
      getInteractiveString(br,"Enter iFS user password    > ",m_UserPassword); 
    m_ServiceName = getInteractiveString(br,"Enter iFS service name     > ",m_ServiceName); 
    m_SchemaPassword = 
      getInteractiveString(br,"Enter iFS schema password  > ",m_SchemaPassword); 
  }

  /**
   * Returns the trimmed answer, or defaultValue (which may be null) when the answer is empty or
   * input has ended.
   */
  private String getInteractiveString(BufferedReader br,
                                        String prompt,
                                        String defaultValue) 
  throws Exception {
    String value = null;
    try {
      System.out.print(prompt);
      // readLine returns null at end of stream, for example when stdin is redirected from an empty
      // file.
      value = br.readLine();
      if (value != null) {
        value = value.trim();
      }
    }
    catch (Exception e) {
      throw(e);
    }
    if (value==null || value.equals("")) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * Start the iFS service (if needed)
   *
   * @return service of the starting service
   */
  public LibraryService startService()
  throws Exception {
    String serviceName = getServiceName();
    String schemaPassword = getSchemaPassword();
    LibraryService service = null;
    try {
      // Any failure while looking up a running service is swallowed, and the code falls through to
      // starting a new one.
      if (LibraryService.isServiceStarted(serviceName)) {
        service = LibraryService.findService(serviceName);
        log("Using existing service");
      }
    }
    catch (Exception e) {
      service=null;
    }
    try {
      if (service == null) {
        // Only this branch uses the schema password. If start fails, the error is logged and
        // rethrown to the caller.
        service = LibraryService.startService(serviceName, schemaPassword);
        log("Starting service");
      }
    }
    catch (Exception e) {
      log();
      log("Unable to start service:");
      throw e;
    }
    return service;
  }

  /**
   * Establish a session for the user specified by the user name and user
   * password in the cleartext credential.
   *
   * @param service - the service to connect to the session
   * @return LibrarySession
   */
  public LibrarySession establishSession(LibraryService service)
  throws Exception {
    String userName = getUserName();
    String userPassword = getUserPassword();
    LibrarySession session = null;
    CleartextCredential cred = null;
    try {
      cred = new CleartextCredential(userName, userPassword);
    }
    catch (Exception e) {
      log();
      log("Unable to create credential:");
      throw e;
    }
    session = establishSession(service,cred);
    // Only this overload records the session. log(Throwable) uses it to localize IfsException
    // messages, and until then passes null.
    m_Session = session;
    return session;
  }

  /**
   * Establish a session for the specified credential with a library service
   *
   * @param service - the service to connect to the session
   * @param cred    - the credential to be authenticated
   * @return LibrarySession
   */
  public LibrarySession establishSession(LibraryService service, Credential cred)
  throws Exception {
    LibrarySession session = null;
    // With a null service no connect is attempted and null is returned.
    if (service != null) {
      try {
        // Options stay null unless schema upgrade was requested.
        ConnectOptions options = null;
        if (m_SetForSchemaUpgrade) {
          options = new ConnectOptions();
          options.setForSchemaUpgrade(true);
        }

        session = service.connect(cred, options);
        log("Session established");
      }
      catch (Exception e) {
        log();
        log("Unable to create session:");
        throw e;
      }
    }
    return session;
  }

  /* Release this iFS session; the service itself is not stopped.
   */
  public void disconnectSession(LibrarySession session) {
    // Accepts null. Errors are logged rather than thrown, so it can run in a finally block without
    // replacing the original exception.
    try {
      if (session != null) {
        session.disconnect();
      }
    }
    catch (Throwable t) {
      log();
      log("Error disconnecting session; continuing");
      log(t);
    }
  }

  /**
   * The showBanner() method displays the standard iFS utility banner on
   * stdout for consistency within the suite of provided utilities.
   *
   * @param toolName - A string which will be appended to the header
   */
  public void showBanner(String toolName)
  throws IfsException {
    // Fetching the version can raise IfsException, which is why this method declares it.
    String versionString = LibraryService.getVersionString();
    log();
    log("Oracle Internet File System");
    log(toolName + " " + versionString);
    log("Copyright (c) 2001, 2002 Oracle Corporation. All rights reserved.");
    log();
  }

  /**
   * showExiting() displays the standard "exiting" message that allows you
   * to be sure that the app has actually exited.
   *
   * @param toolName - A string which will be appended to the header
   */
  public void showExiting(String toolName) {
    log();
    log("Oracle Internet File System");
    log(toolName + " -- Exiting");
  }

  /**
   * The log() method displays a newline on stdout for formatting purposes
   */
  public void log() {
    System.out.println();
  }

  /**
   * The log() method displays the given string on stdout for formatting 
   * purposes.
   *
   * @param msg - A string to be logged
   */
  public void log(String msg) {
    System.out.println(msg);
  }

  /**
   * The log() method displays the given throwable on stdout for formatting 
   * purposes.
   *
   * @param throwable - A throwable to be logged
   */
  public void log(Throwable throwable) {
    // A null throwable prints nothing.
    if (throwable != null) {
      log();
      String exceptionClass = throwable.getClass().getName();
      String exceptionMessage = null;
      if (throwable instanceof IfsException) {
        IfsException ie = (IfsException)throwable;
        exceptionMessage = ie.toLocalizedString(m_Session);
      }
      else {
        exceptionMessage = throwable.toString();
      }
      log(exceptionClass + ":" + exceptionMessage);
    }
  }
}
