/*
 * Command-line tool that builds a folder index: run shows the banner, gathers credentials, starts
 * or reuses the service and opens a session in installation mode. Only when isIndexEnabled reports
 * false does it create the tables and initial rows, promote the root and the configured folders,
 * rebuild and complete the index. main turns exceptions from run, or the exit code that run sets,
 * into the process exit status, which is -1 on failure.
 */
package oracle.ifs.tools;

import oracle.ifs.beans.Folder;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

public class CreateFolderIndex
extends FolderIndexTool
{
  public final static String TOOL_NAME = "Create Folder Index";

  public static void main(String[] args) {
    CreateFolderIndex prog = new CreateFolderIndex(args);
    // Exceptions from run and a value set through setExitCode (missing credentials) change the exit
    // status.
    int exitcode = 0;
    try {
      prog.run();
      exitcode = prog.getExitCode();
    }
    catch (IfsException e) {
      String msg = "IfsException occurred; exiting";
      prog.log(msg);
      prog.log(e);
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

  public CreateFolderIndex(String[] args) {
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

        ParameterTable params = getParameterTable();
        // MaxLevel defaults to 2 and SearchTimeout to 1200 when the parameters are absent.
        int maxLevel = params.getInteger("MaxLevel", 2);
        int searchTimeout = params.getInteger("SearchTimeout", 1200);
        boolean enabled = isIndexEnabled(session);
        if (!enabled) {
          log("Creating Folder index...");
          createFolderIndexTables(session, maxLevel);
          createInitialFolderIndexRows(session);
          Folder root = session.getRootFolder();
          promoteFolder(session, root, maxLevel);
          // Each level from 1 to MaxLevel reads its own parameter; with MaxLevel 2, the keys
          // FolderPromotionsForLevel1 and FolderPromotionsForLevel2 are looked up.
          for (int level=1; level<=maxLevel; level++) {
            String prop = "FolderPromotionsForLevel" + level;
            String[] paths = params.getStrings(prop);
            promoteFoldersByPath(session,paths,level);
          }
          rebuildIndex(session,searchTimeout);
          completeIndexCreation(session);
          log("Folder index successfully created");
        } else {
          log("Folder index already exists; no action taken");
        }
      }
    }
    finally {
      // Runs also when credentials are missing or a step throws; disconnectSession skips a null
      // session and logs disconnect errors instead of throwing.
      disconnectSession(session);
    }
  }
}
