package oracle.ifs.tools;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;

public class DropFolderIndex
extends FolderIndexTool
{
  public final static String TOOL_NAME = "Drop Folder Index";

  public static void main(String[] args) {
    DropFolderIndex prog = new DropFolderIndex(args);
    // Exceptions from run and a value set through setExitCode (missing credentials) change the exit
    // status.
    int exitcode = 0;
    try {
      prog.run();
      exitcode = prog.getExitCode();
    }
    catch (IfsException ie) {
      String msg = "IfsException occurred; exiting";
      prog.log(msg);
      prog.log(ie);
      exitcode = -1;
    }
    catch (Throwable t) {
      String msg = "fatal exception occurred; exiting";
      prog.log(msg);
      prog.log(t);
      exitcode = -1;
    }
    prog.showExiting(TOOL_NAME);
    System.exit(exitcode);
  }

  public DropFolderIndex(String[] args) {
    super(args);
  }

  public void run() throws Exception {
    LibrarySession session = null;
    try {
      // Show the standard iFS utility command line banner
      showBanner(TOOL_NAME);
      // Get the user's credentials, one way or another
      boolean haveCreds = gatherCredentials();
      if (!haveCreds) {
        log("Credentials not completely specified; exitting");
        setExitCode(-1);
      }
      else {
        // Start the service, using existing one if possible
        LibraryService service = startService();
        // Establish a session 
        session = establishSession(service);
        session.setInstallationMode(true);

        boolean enabled = isIndexEnabled(session);
        // Dropping happens only when an index is enabled, so a rerun is a no-op.
        if (enabled) {
          log("Folder index does exist; dropping now...");
          dropIndex(session);
          log("Folder index successfully dropped");
        } else {
          log("Folder index does not exist; no action taken");
        }
      }
    }
    finally {
      // Runs even when a step throws. The session is null if it was never established.
      disconnectSession(session);
    }
  }
}
