/*
 * Renames a repository object, found by its path, to a new name. The inputs are stored as string
 * values through the setters, and booleans are stored as "true" or "false". execute first resolves
 * the source path through IfsFileSystem. If the object is missing, it either skips or rethrows,
 * depending on the fail flag. It then tries the rename, and while the name is taken and appending
 * is allowed, retries with an integer added to the requested name. Another thread can call stop to
 * set a volatile flag that is checked between attempts.
 */
package oracle.ifs.utils.common;

import oracle.ifs.adk.filesystem.IfsFileSystem;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.IfsException;
import oracle.ifs.utils.action.ActionFailedException;

public class RenamePublicObjectAction extends LibrarySessionAction
{
    /*------------------------------------------------------------------------
     * constants
     *----------------------------------------------------------------------*/

    public static final String SOURCE = "source";
    public static final String NEW_NAME = "new_name";
    public static final String APPEND_IF_NAME_EXISTS = "append_if_name_exists";
    public static final String FAIL_IF_NOT_FOUND = "fail_if_not_found";

    /*------------------------------------------------------------------------
     * setters
     *----------------------------------------------------------------------*/

    public void setSource(String source)
    {
        putValue(SOURCE, source);
    }

    public void setNewName(String newName)
    {
        putValue(NEW_NAME, newName);
    }

    public void setAppendIfNameExists(boolean append)
    {
        // The flag is stored as a string, and execute turns it back into a boolean.
        putValue(APPEND_IF_NAME_EXISTS, (new Boolean(append)).toString());
    }

    public void setFailIfFileNotFound(boolean fail)
    {
        putValue(FAIL_IF_NOT_FOUND, (new Boolean(fail)).toString());
    }

    /*------------------------------------------------------------------------
     * fields
     *----------------------------------------------------------------------*/

    private volatile boolean m_stopped = false;

    /*------------------------------------------------------------------------
     * LibrarySessionAction interface
     *----------------------------------------------------------------------*/

    public void execute(LibrarySession sess)
        throws IfsException, ActionFailedException
    {
        int suffix = 0;
        boolean nameExists = false;
        PublicObject src = null;
        String source = (String)getValue(SOURCE);
        String newName = (String)getValue(NEW_NAME);
        // Boolean(String) is true only for "true", ignoring case, so an unset flag (null) reads as
        // false.
        boolean failIfNotFound = (new Boolean((String)getValue
                                              (FAIL_IF_NOT_FOUND))).booleanValue();
        boolean append = (new Boolean((String)getValue
                                      (APPEND_IF_NAME_EXISTS))).booleanValue();
        IfsFileSystem ifs = new IfsFileSystem(sess);

        try
        {
            src = (PublicObject)ifs.findPublicObjectByPath(source);
        }
        catch (IfsException ex)
        {
            // 30619: object not found
            if (!failIfNotFound && ex.containsErrorCode(30619))
            {
                Log.get().println("skipping action: "
                                  + ex.getLocalizedMessage(sess));
                return;
            }
            else
            {
                Log.get().println("action failed: "
                                  + ex.toLocalizedString(sess));
                throw ex;
            }
        }

        // Each retry builds its name from this saved value, so suffixes replace each other rather
        // than pile up: "report" gives "report0", then "report1", not "report01".
        String originalName = newName;

        do
        {
            try
            {
                ifs.rename(src, newName);
                Log.get().println("renamed PublicObject \"" + source
                                  + "\" to: " + newName);
                // Clearing the flag after a successful rename is what ends the loop.
                nameExists = false;
            }
            catch (IfsException ifse)
            {
                // 68005: an object with that name already exists
                nameExists = ifse.containsErrorCode(68005);

                // Any other failure, or a name collision when appending is off, is logged and
                // rethrown without retrying.
                if (append && nameExists)
                {
                    // The suffix starts at 0, so the first retry for "report" is "report0".
                    newName = (originalName + suffix);
                    ++suffix;
                }
                else
                {
                    Log.get().println("Exception when renaming: "
                                        + ifse.toLocalizedString(sess));
                    throw ifse;
                }
            }
        }
        while (nameExists && append && suffix < Integer.MAX_VALUE && !m_stopped);

        // The loop can end with both flags still set only when the suffix reaches
        // Integer.MAX_VALUE or stop was called, and both cases fail the action.
        if (append && nameExists)
        {
            Log.get().println
                ("exhausted all 2147483647 possible names with appended integers");

            throw (new ActionFailedException());
        }
    }

    /**
     * The flag is read only in the loop condition, so a rename that is already running finishes
     * before the loop stops.
     */
    public void stop()
    {
        m_stopped = true;
    }

    public void failed(Throwable error)
    {
    }
}
