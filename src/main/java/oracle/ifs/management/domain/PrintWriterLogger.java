package oracle.ifs.management.domain;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import oracle.ifs.common.IfsException;

/**
 * <code>PrintWriterLogger</code> is a logger implementation that logs to a PrintWriter.
 * If the specified PrintWriter is null, <code>System.out</code> is automatically used.
 * @see Logger
 * @see java.io.PrintWriter
 */
public class PrintWriterLogger implements Logger
{
    // Logs to the print writer
    private PrintWriter m_LogWriter;
    // Current log level
    private int m_LogLevel;
    // Calendar used to set the date time
    private Calendar m_Calendar;
    // Date time formatter for log
    private DateFormat m_LogDateTimeFormatter;
    // Date time used for log (updated at 1 minute intervals)
    private long m_DateTime;
    /**
     * Formatted text for m_DateTime, reused by every log line in the same minute. It stays null
     * until the first log call.
     */
    private String m_DateTimeString;

    /**
     * Create a new PrintWriterLogger
     * @param logWriter The PrintWriter to log to
     * @throws IfsException
     */
    public PrintWriterLogger( final PrintWriter logWriter )
        throws IfsException
    {
        try {
            // Set up print writer
            PrintWriter pw = logWriter;
            if ( pw == null ) {
                // Autoflush is on so each println reaches System.out at once, with no dispose
                // needed.
                pw = new PrintWriter( System.out, true );
            }
            m_LogWriter = pw;

            // Default log level
            m_LogLevel = LEVEL_MEDIUM;

            // Default calendar and date time formatter
            m_Calendar = Calendar.getInstance();
            m_LogDateTimeFormatter =
                DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT );
            // A zero timestamp makes the first log call format the time, because any current clock
            // is at or past 0 + 60000.
            m_DateTime = 0;
            m_DateTimeString = null;
        }
        catch ( final Exception e ) {
            throw new IfsException( 45900, e );
        }
    }

    /**
     * Set the current log level.
     * The log level is clamped to the range 0 to 10.
     * @param logLevel integer value from 0 to 10
     * @throws IfsException
     */
    public void setLogLevel( int logLevel )
        throws IfsException
    {
        // Clamping rather than rejecting keeps setLogLevel from failing: -3 becomes 0 and 15
        // becomes 10.
        if ( logLevel < 0 ) {
            logLevel = 0;
        }
        if ( logLevel > 10 ) {
            logLevel = 10;
        }
        m_LogLevel = logLevel;
    }

    /**
     * Log an event with an id.
     * @param level whether request logging level is >= current logging level
     * @param id entity description
     * @param event event description
     */
    public void log( final int level,
                     final String id,
                     final String event )
    {
        // A message is written when its level is at or below the current level. Level 0 messages
        // are therefore written even at log level 0. The check runs outside the lock, so a message
        // dropped here costs no synchronization.
        if ( m_LogLevel >= level ) {
            synchronized ( this ) {
                final long now = System.currentTimeMillis();
                // Need to update dateTime?
                if ( now < m_DateTime || now >= m_DateTime + 60000L ) {
                    // Calendar and DateFormat are shared mutable state, so they are only touched
                    // while holding this lock.
                    m_Calendar.setTime( new Date( now ) );
                    m_Calendar.set( Calendar.SECOND, 0 );
                    m_Calendar.set( Calendar.MILLISECOND, 0 );
                    Date dateTime = m_Calendar.getTime();
                    m_DateTime = dateTime.getTime();
                    m_DateTimeString = m_LogDateTimeFormatter.format( dateTime );
                }
                // Format log line
                String logLine = new StringBuffer().append( m_DateTimeString ).append( " " ).append( id ).append( ": " ).append( event ).toString();
                m_LogWriter.println( logLine );
            }
        }
    }

    /**
     * Log a throwable entity.
     * @param level whether request logging level is >= current logging level
     * @param id entity description
     * @param throwable Throwable to log
     */
    public void log( final int level,
                     final String id,
                     final Throwable throwable )
    {
        if ( m_LogLevel >= level ) {
            synchronized ( this ) {
                // The lock is reentrant, so the nested log call takes it again. Holding it across
                // both calls keeps the header line and the stack trace from interleaving with
                // other threads.
                log( level, id, throwable.getClass().getName() );
                throwable.printStackTrace( m_LogWriter );
            }
        }
    }

    /**
     * Log a named event along with a throwable entity.
     * @param level whether request logging level is >= current logging level
     * @param id entity description
     * @param event event description
     * @param throwable Throwable to log
     */
    public void log( final int level,
                     final String id,
                     final String event,
                     final Throwable throwable )
    {
        if ( m_LogLevel >= level ) {
            synchronized ( this ) {
                log( level, id, event );
                throwable.printStackTrace( m_LogWriter );
            }
        }
    }

    /**
     * Is a message at specified level logged given current log level?
     * @param level message log level
     * @return boolean whether current log level >= message logged level
     */
    public boolean isLogged( final int level )
    {
        return ( m_LogLevel >= level );
    }

    /**
     * Dispose this logger.
     */
    public void dispose()
    {
        // Flush the PrintWriter
        try {
            // The writer is only flushed, never closed, so System.out stays usable after dispose.
            // Flush failures are ignored.
            m_LogWriter.flush();
        }
        catch ( Exception e ) {
        }
    }

}
