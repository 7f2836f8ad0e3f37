package oracle.ifs.utils.io;

/**
 * Rewrites one line of text, as LineFilterReader asks it to.
 */
public interface StringProcessor
{
    /**
     * @return the line to write in place of the given one, or null to drop it
     */
    public String processString( String line );
}
