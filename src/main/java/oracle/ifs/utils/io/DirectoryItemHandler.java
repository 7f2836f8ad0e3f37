package oracle.ifs.utils.io;

import java.io.File;

/**
 * Handles the items of a local directory tree as DirectoryTree walks it.
 */
public interface DirectoryItemHandler
{
    /**
     * @param item a file or directory below the walked root
     * @param depth 0 for the root's own items, 1 for theirs, and so on
     */
    public void handleItem( File item, int depth ) throws Exception;
}
