package oracle.ifs.utils.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Walks a local directory tree, handing each item to a DirectoryItemHandler: a directory
 * before its contents, the items of a directory in the order of their names. The root itself
 * is not handed on; its items have depth 0.
 */
public class DirectoryTree
{
    /**
     * @param root the directory whose contents are walked
     * @param recursive whether the contents of subdirectories are walked too
     * @param handler gets each item with its depth
     * @exception DirectoryItemHandlerException wrapping a handler's failure, or when root is no
     *            directory
     */
    public static void traverse( File root, boolean recursive, DirectoryItemHandler handler )
        throws DirectoryItemHandlerException
    {
        if ( !root.isDirectory() )
        {
            throw new DirectoryItemHandlerException( new FileNotFoundException( root.getPath() ) );
        }
        traverse( root, recursive, handler, 0 );
    }

    private static void traverse( File dir, boolean recursive, DirectoryItemHandler handler, int depth )
        throws DirectoryItemHandlerException
    {
        File[] items = dir.listFiles();
        Arrays.sort( items );
        for ( int i = 0; i < items.length; i++ )
        {
            try
            {
                handler.handleItem( items[i], depth );
            }
            catch ( Exception e )
            {
                throw new DirectoryItemHandlerException( e );
            }
            if ( recursive && items[i].isDirectory() )
            {
                traverse( items[i], recursive, handler, depth + 1 );
            }
        }
    }
}
