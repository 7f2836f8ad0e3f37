package oracle.ifs.utils.io;

/**
 * Thrown by DirectoryTree when the tree cannot be walked or a handler fails; the cause is kept.
 */
public class DirectoryItemHandlerException extends Exception
{
    public DirectoryItemHandlerException( Throwable cause )
    {
        super( cause );
    }
}
