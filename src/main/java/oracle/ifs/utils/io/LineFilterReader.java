package oracle.ifs.utils.io;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ifs.utils.common.OsUtils;

// reads the underlying reader line by line and passes each line through a
// StringProcessor.  Can optionally treat lines ending in a backslash,
// or with a user-specified terminating character, as continuation
// lines just like makefiles.
public class LineFilterReader extends FilterReader
{
    final public static String defaultContinuationChars = "\\";         // can be overridden by user
    final public static String defaultJoinString = "";                  // can be overridden by user

    /**
     * Every line the processor keeps is terminated with the platform separator, whatever ending
     * the input used.
     */
    private static final String EOL = System.getProperty("line.separator");

    private String bufferedLine;          // String form of the string returned by last processString call
    private BufferedReader from;      // the actual Reader
    private StringProcessor strategy;     // strategy by which each line is processed
    private boolean eofReached;           // flag to store whether underlying reader is exhausted yet
    private boolean firstTime;            // flag to store if this is the first time read() is called
    private String continuationChars;   // characters that indicate a continuation of a line like "\" and "&"
    private String joinString;          // string used to join up two lines that end in a continuation character

    private ResourceBundle m_bundle = ResourceBundle.getBundle(
            "oracle.ifs.utils.io.resources.IoResources", Locale.getDefault());

    public LineFilterReader(Reader in, StringProcessor strategy)
    {
        super( in );
        setContinuationChars( defaultContinuationChars );
        setJoinString( defaultJoinString );

        this.strategy   = strategy;
        // All reads go through this BufferedReader, which does the read-ahead for the underlying
        // reader.
        this.from       = new BufferedReader( in );
        this.bufferedLine   = "";
        this.eofReached = false;
        this.firstTime  = true;

        // The fields are assigned before this check, but a null strategy still fails construction.
        if( strategy == null )  {
            throw new IllegalArgumentException(
                m_bundle.getString("string.processor.null"));
        }
    }

    public void setContinuationChars( String chars )
    {
        this.continuationChars = chars;
    }

    public void setJoinString( String str )
    {
        this.joinString = str;
    }

    /**
     * A null from processString drops the line entirely. An empty result still emits a bare line
     * separator, because "" + EOL is not empty.
     */
    public int read() throws IOException
    {
        // loop until there's something in the buffered line, or the underlying reader is exhausted
        while( bufferedLine.equals( "" ) && !eofReached )
        {
            String nextLine = readNextLine();

            // indicate if underlying reader is exhausted (null returned)
            eofReached = ( nextLine == null );

            // if not exhausted, process String that is read
            if( !eofReached )
            {
                String output = strategy.processString( nextLine );
            
                // if null is returned, set bufferedLine to empty String
                if( output == null )
                    bufferedLine = "";
                else // if non-null String is returned, use it for processing
                    bufferedLine = output + EOL;
            }
        }

        // if exhausted, indicate EOF and return -1
        if( eofReached )
            return -1;

        // otherwise return the first char of the bufferedLine as an int
        int c =  bufferedLine.charAt( 0 );
        // One character is handed out per call, and the rest stay queued until the buffer is
        // empty.
        bufferedLine = bufferedLine.substring( 1 );
        return c;
    }

    private String readNextLine() throws IOException
    {
        String line = from.readLine();

        if( line != null )   // check if we're at EOF
        {
            // find joinChar only if the current line ends with it
            char joinChar = Character.MAX_VALUE;
            // joinChar is only read when join is true, and by then the scan has set it.
            boolean join = false;
            // Continuation characters are tried in order and the first match wins. An empty string
            // disables joining. The string must not be null.
            for (int i = 0; i < continuationChars.length() && !join; i++) {
                joinChar = continuationChars.charAt(i);
                join = line.endsWith(String.valueOf(joinChar));
            }            

            while( join )
            {
                // store the next line
                String nextLine = from.readLine();
                // stop joining at EOF
                join = false;
                // A continued line at end of input is returned with its continuation character
                // still on it.
                if( nextLine != null )   // not at EOF
                {
                    // want to join line and nextLine, without the joinChar
                    // and appending in the joinString
                    int index = line.lastIndexOf( joinChar );
                    line = line.substring( 0, index )
                         + joinString + nextLine;
                    // Rescanning the joined line lets a chain of continued lines merge into one.
                    for (int i = 0; i < continuationChars.length() && !join; i++) {
                        joinChar = continuationChars.charAt(i);
                        join = line.endsWith(String.valueOf(joinChar));
                    }
                }
            }
        }
        return line;
    }

    public int read(char[] cbuf, int off, int len) throws IOException
    {
        int i = off;
        int count = 0;
        int c = read();
        // Copying stops at len or at the end of cbuf. No character is read past the last one
        // stored, so none is lost between calls.
        while ( i < cbuf.length && count < len && c != -1) {
            count++;
            cbuf[i] = (char)c;
            i++;
            if (count < len)
                c = read();
        }
        // -1 is returned only when nothing was copied and the input is exhausted.
        return ((count == 0 && c == -1)?-1:count);
    }

    /**
     * In-place rewrite: the output goes to a unique temporary name, then the original is deleted
     * and the temporary file is moved over it.
     */
    static public void processFile( String filename, StringProcessor processor )
        throws IOException, FileNotFoundException
    {
        OsUtils ou = new OsUtils();
        String newFile = ou.getUniqueFileName( filename );
        processFile( filename, newFile, processor );
        ou.deleteFile( filename );
        ou.moveFile( newFile, filename );
    }

    static public void processFile( String f1, String f2, StringProcessor p )
        throws IOException, FileNotFoundException
    {
        // Equal names go to the in-place version so the same file is not read and written at once.
        if( f1.equals( f2 ) )
            processFile( f1, p );
        else
        {
            Reader i = new LineFilterReader( new FileReader( f1 ), p );
            Writer o = new FileWriter( f2 );
            OsUtils ou = new OsUtils();
            ou.copyStream( i, o ); 
        }
    }
}
