package oracle.ifs.tools;

import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.Search;
import oracle.ifs.common.IfsException;
import oracle.ifs.search.AttributeSearchSpecification;
import oracle.ifs.search.JoinQualification;
import oracle.ifs.search.SearchClassSpecification;

/**
 * This tool defines the base class for tools which create, build and maintain
 * the internal Folder index.
 * 
 * <p>
 * It offers the following tasks.
 * <ul>
 * <li>Drop any existing folder index tables on the connected Content
 * Server.
 * <li>Create folder index tables on the connected Content Server.
 * <li>Promote one or more folders to indicated levels in the
 * folder index.
 * <li>Build the folder index tables with folder-to-folder relationship rows
 * derived from the FolderPathRelationship objects existing in the IFS schema.
 * </ul>
 */
public abstract class FolderIndexTool extends BaseTool {

    /**
     * Creates a tool with the specified command line arguments.
     */
    public FolderIndexTool(String[] args) {
        super(args);
    }

    /**
     * Returns whether the folder index is enabled on the connected server.
     */
    public boolean isIndexEnabled(LibrarySession ses)
        throws IfsException
    {
        Boolean result = (Boolean) ses.invokeServerMethod("DYNIsFolderIndexEnabled", null);
        // A null server result is treated as disabled.
        return (result == null) ? false : result.booleanValue();
    }

/**
     * Creates folder index tables to the specified index level.
     */
    public void createFolderIndexTables(LibrarySession ses, int level)
        throws IfsException
    {
        log("Creating Folder index tables");
        // The level is boxed because the server method takes a single object argument.
        Integer levelInt = new Integer(level);
        ses.invokeServerMethod("DYNCreateFolderIndexTables", levelInt);
    }

    /**
     * Creates initial rows in folder index tables.
     */
    public void createInitialFolderIndexRows(LibrarySession ses)
        throws IfsException
    {
        log("Creating Folder index initial self-reference rows");
        ses.invokeServerMethod("DYNCreateInitialSelfRows", null);
    }


    /**
     * This resets the index so that only self-reference rows remain, and logs how many rows the
     * server reports as deleted.
     */
    public void resetFolderIndexRows(LibrarySession ses)
        throws IfsException {

      log("Reseting Folder index to contain only self-reference rows");
      Integer result = (Integer)ses.invokeServerMethod("DYNResetFolderIndex", null);
      // A null result is logged as 0 deleted rows.
      int rowsCount = (result == null) ? 0 : result.intValue();
      log("\tDeleted " + rowsCount + " rows");
    }

    /**
     * Drops (removes) all the internal Folder index tables.
     */
    public void dropIndex(LibrarySession ses)
        throws IfsException
    {
        log("Dropping Folder index");
        ses.invokeServerMethod("DYNDropFolderIndexTables", null);
    }

    /**
     * Completes folder table index creation.
     */
    public void completeIndexCreation(LibrarySession ses)
        throws IfsException {

      log("Completing the Index Creation");
      ses.invokeServerMethod("DYNCompleteIndexCreation", null);
    }

    /**
     * Promotes a folder, and all of its contents, to the specified index level.
     */
    public void promoteFolder(LibrarySession ses, Folder folder, int level)
        throws IfsException
    {
        log("Promoting Folder " + folder.getName() +
            " to level " + level );
        Integer levelInt = new Integer(level);
        folder.invokeServerMethod("DYNPromote", levelInt);
    }

    /**
     * Promotes an array of folders who's paths are specified, and all their
     * contents, to the specified index level. Specification of any path that
     * does not resolve to a valid Folder will result in a log message and
     * failure of that single promotion but promotion processing will continue
     * with the next specified path.
     */
    public void promoteFoldersByPath(LibrarySession ses, String[] paths, int level)
        throws IfsException {

        // A null array is treated like an empty one. Either way the method returns before any
        // resolver is created.
        int n = (paths == null) ? 0 : paths.length;

        if (n == 0) {
          return;
        }

        FolderPathResolver pathResolver = new FolderPathResolver(ses);
        // One resolver is set to the root folder once and reused for every path in the loop.
        pathResolver.setRootFolder();

        for (int i = 0; i < n; i++) {
          String path = paths[i];
          Folder folder = null;
          // use a pathResolver to find the folder for the given path
          try {

            // use the FolderPathResolver to find the Folder
            PublicObject publicObject =
                pathResolver.findPublicObjectByPath(path);

            // A path that resolves to a non-folder object is treated the same as one that resolves
            // to nothing.
            if (publicObject != null && publicObject instanceof Folder) {
              folder = (Folder) publicObject;
            }
          } catch (IfsException ifs) {
            // A lookup error is not rethrown. That path is logged as not found and the loop moves
            // on.
            folder = null;
          }

          if (folder == null) {
            log("No folder found, promotion not attempted for path = " + path);
            continue;
          }

          // now we can promote the folder
          try {
            // A promotion failure is logged and skipped, so one bad folder never stops the rest.
            promoteFolder(ses, folder, level);
            log("folder promoted to level " + level +
                "for folder at path = " + path);
          } catch (IfsException ifse) {
            log("folder promotion failed for folder at path = " + path);
            log(ifse);
          }
        }
    }

    /**
     * Rebuilds the Folder index by executing a search for all
     * FolderPathRelationship objects joined to their right-hand Folder, and
     * adding each selected relationship to the folder index.
     */
    public void rebuildIndex(LibrarySession ses, int timeoutInSeconds)
        throws IfsException
    {
        log("Rebuilding Folder index");

        try
        {
            // Create the Search Specification
            SearchClassSpecification searchClasses =
                new SearchClassSpecification();
            searchClasses.addSearchClass("FOLDERPATHRELATIONSHIP");
            searchClasses.addSearchClass("FOLDER");

            JoinQualification joinQualification = new JoinQualification();
            joinQualification.setLeftAttribute(
                "FOLDERPATHRELATIONSHIP", "RIGHTOBJECT");
            // The join keeps only relationships whose RIGHTOBJECT is a FOLDER, so each selected
            // result is one relationship for the folder index.
            joinQualification.setRightAttribute("FOLDER", null);

            AttributeSearchSpecification searchSpec =
                new AttributeSearchSpecification();
            searchSpec.setSearchClassSpecification(searchClasses);
            searchSpec.setSearchQualification(joinQualification);

            Search search = new Search(ses, searchSpec);

            // The count is declared outside the try so the finally block can report how many
            // relationships were applied, even after a failure. For example, it reports 25000 if
            // the search fails partway.
            int count = 0;
            try
            {
                // Executing search
                log("Running search with a timeout of : " + timeoutInSeconds +
                    " seconds.");
                // The timeout applies to opening the search, not to processing each result.
                search.open(null, null, timeoutInSeconds);

                // Processing the next result
                log("Processing search results ... ");
                // This loop has no exit test. It ends only when search.next() throws, and error
                // 22000 is the normal end of results.
                while (true)
                {
                    // Obtaining the Library Object
                    LibraryObject libObj = search.next().getLibraryObject();

                    // Invoking the 'addToFolderIndex' method on the
                    // Library Object
                    libObj.invokeServerMethod("DYNAddToFolderIndex", null);
                    count++;
                    // Progress is logged at every multiple of 10000, such as 10000 and 20000.
                    if (count % 10000 == 0)
                    {
                        // Display number of FolderPathRelationships processed
                        // so far
                        log("Number of FolderPathRelationships " +
                            "processed so far : " + count);
                    }
                }
            } catch (IfsException ifse)
            {
                // error 22000 marks the end of the search results
                if (!ifse.containsErrorCode(22000))
                {
                    // Any other error code propagates, but the finally block still logs the
                    // partial count and releases the search first.
                    throw ifse;
                }
            } finally
            {
                // Log number of folder relationships added to the folder
                // index
                log("Selected and applied " + count +
                    " folder relationships");

                // Close and dispose each get their own try. A failure in close still lets dispose
                // run, and neither failure hides an exception already being thrown.
                try
                {
                    search.close();
                } catch (IfsException ifse)
                {
                    log("Non-fatal IfsException occured while closing Search; continuing:");
                    log(ifse);
                }

                try
                {
                    search.dispose();
                } catch (IfsException ifse)
                {
                    log("Non-fatal IfsException occured while disposing Search; continuing:");
                    log(ifse);
                }
            }
        } catch (IfsException ifse)
        {
            log("IfsException in rebuildIndex():");
            // The outer catch also covers errors from building the search specification. It logs
            // them and rethrows unchanged.
            throw ifse;
        }
    }
}
