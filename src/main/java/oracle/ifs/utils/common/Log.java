package oracle.ifs.utils.common;

import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import oracle.ifs.management.domain.Logger;

/**
The <code>Log</code> class implements a default generic logger.
<p>
The output stream for logs is initially unset and
can be specified using {@link #setOutput(PrintWriter)}.
<p>
*/
public class Log implements Logger {

	 /*
	 * User-level log messages.  Appears in log at default settings.
	 */
	public static final int USER_LEVEL = 2;
	/*
	 * For detailed reporting.  Appears in log at verbose settings.
	 */
	public static final int ADMIN_LEVEL = 4;
	/*
	 * For debug reporting.  Appears in log at very verbose settings.
	 */
	public static final int DEBUG_LEVEL = 6;

	/**
	Default instance.
	*/
	private static Log sharedInstance = new Log();

	/**
	Output may go to two places. <code>teeWriter</code>
	takes care of the copy, and <code>writer</code> is the 
	main output
	*/
	private PrintWriter writer, teeWriter;
	/**
	 * Smaller numbers are more important. A message is written when its level is at most this
	 * value. The default equals USER_LEVEL, so ADMIN_LEVEL and DEBUG_LEVEL messages are dropped
	 * until the level is raised.
	 */
	private int loggingLevel = USER_LEVEL;
	private DateFormat dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG,
	DateFormat.LONG);

	// Simple factory method
	/** this method will always return the same instance of the Log class
	this guarantees that we only have one instance of the log at a time.
	@return Log returns a shared instance of the Log class
	*/
	public static Log get() {
		// All methods lock on this instance, so the pieces of one call are never interleaved with
		// another thread's output.
		return sharedInstance;
	}
	
	/**
	Sets the date time format.
	*/
	public synchronized void setDateFormat(DateFormat format) {
		dateTimeFormatter = format;
	}
	
	
	/**
	Gets the output stream.
	*/
	public synchronized PrintWriter getOutput() {
		return writer;
	}
	
	/**
	Sets the output stream.
	@param writer Output stream.
	*/
	public synchronized void setOutput(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	Sets the output stream.
	@param out Output stream.
	*/
	public synchronized void setOutput(PrintStream out) {
		// The stream is wrapped with autoflush on, so each println reaches it immediately. A
		// PrintWriter given to the other overload is kept as is.
		this.writer = new PrintWriter(new OutputStreamWriter(out), true);
	}
	
	/**
	Gets the Tee output stream.
	*/
	public synchronized PrintWriter getTeeOutput() {
		return teeWriter;
	}
	
	/**
	Sets the Tee output stream.
	@param writer Output stream.
	*/
	public synchronized void setTeeOutput(PrintWriter writer) {
		this.teeWriter = writer;
	}

	/**
	Sets the Tee output stream.
	@param out Output stream.
	*/
	public synchronized void setTeeOutput(PrintStream out) {
		this.teeWriter = new PrintWriter(new OutputStreamWriter(out), true);;
	}	
	
	/**
	Gets the logging level.  The logging level defines what severity or more
	important messages get logged.  Anything at that level or below will
	be logged.
	@return logging level.
	@see #setLoggingLevel(int)
	*/
	public synchronized int getLoggingLevel() {
		return loggingLevel;
	}

	/**
	Sets the logging level.
	@param level Logging level.
	@see #getLoggingLevel()
	*/
	public synchronized void setLoggingLevel(int level) {
		loggingLevel = level;
	}

	/**
	Logs an object.
	@param object Object to log.
	*/
	public synchronized void log(Object object) {
		// The current logging level is used as the message level, so this overload always passes
		// isLogged and writes whenever an output is set.
		println(object, false, loggingLevel);
	}
	
	/**
	Logs an object.
	@param object Object to log.
	@param isTimestamped Should this message be timestamped?
	*/
	public synchronized void log(Object object, boolean isTimestamped) {
		println(object, isTimestamped, loggingLevel);
	}
	
	/**
	Logs an object _if_ the set logging level is
	any value _equal to or greater than_ the specified level.
	@param object Object to log.
	@param level Level to log at.
	*/
	public synchronized void log(Object object, int level) {
		println(object, false, level);
	}
	
	/**
	This method logs an object if the logging level established 
	has a value the same or greater than the level passed into this
	method.
	@param object Object to log.
	@param isTimestamped Should this message be timestamped?
	@param level Level to log at.
	*/
	public synchronized void log(Object object, boolean isTimestamped, int level) {
		println(object, isTimestamped, level);
	}

	/**
	Logs timestamp.
	*/
	public synchronized void logTimestamp() {
		printlnTimestamp();
	}

	/**
	Print timestamp.
	*/
	public synchronized void printTimestamp() {
		
      String timestamp = dateTimeFormatter.format(new Date());
		// Either output may be null. Until setOutput is called, nothing is written anywhere.
		if(writer != null) {
			writer.print(timestamp);
		}
		if(teeWriter != null) {
			teeWriter.print(timestamp);
		}
	}

	/**
	Print timestamp and new line.
	*/
	public synchronized void printlnTimestamp() {
		
      String timestamp = dateTimeFormatter.format(new Date());
		if(writer != null) {
			writer.println(timestamp);
		}
		if(teeWriter != null) {
			teeWriter.println(timestamp);
		}
	}

	/**
	Prints stack trace.
	@param t Throwable object.
	*/
	public synchronized void printStackTrace(Throwable t) {
      printStackTrace(t, loggingLevel);
	}


	/**
	Prints stack trace.
	@param t Throwable object.
	@param level Level to print at.
	*/
	public synchronized void printStackTrace(Throwable t, int level) {
		// A null throwable is skipped silently.
		if(t != null && isLogged(level)) {
			if(writer != null) {
				t.printStackTrace(writer);
			}
			if(teeWriter != null) {
				t.printStackTrace(teeWriter);
			}
		}
	}

	/**
	Prints an object.
	@param object Object to print.
	*/
	public synchronized void print(Object object) {
		print(object, false);
	}
	
	/**
	Prints a new line.
	*/
	public synchronized void println() {
		if(writer != null) {
			writer.println();
		}
		if(teeWriter != null) {
			teeWriter.println();
		}
	}

	/**
	Prints an object terminated with a new line.
	@param object Object to print.
	*/
	public synchronized void println(Object object) {
		println(object, false);
	}
	
	/**
	Prints an object.
	@param object Object to print.
	@param isTimestamped Should this message be timestamped?
	*/
	public synchronized void print(Object object, boolean isTimestamped) {
		print(object, isTimestamped, loggingLevel);
	}

	
	/**
	Prints an object terminated with a new line.
	@param object Object to print.
	@param isTimestamped Should this message have a timesstamp
	*/
	public synchronized void println(Object object, boolean isTimestamped) {
		println(object, isTimestamped, loggingLevel);
	}

	/**
	Print object.
	@param object Object to print.
	@param isTimestamped Should this message have a timestamp?
	@param level Level to print at.
	*/
	public synchronized void print(Object object, boolean isTimestamped, int level) {
		boolean isLogged = isLogged(level);
		if(!isLogged) {
			return;
		}
		if(isTimestamped) {
        // The timestamp is formatted once so the main and tee outputs show the same text.
        String timestamp = dateTimeFormatter.format(new Date());
			if(writer != null) {
				writer.print("[");
				writer.print(timestamp);
				writer.print("] ");
			}
			if(teeWriter != null) {
				teeWriter.print("[");
				teeWriter.print(timestamp);
				teeWriter.print("] ");
			}
		}
		// A null object prints nothing. A requested timestamp has already been written, though,
		// and println still adds the line break.
		if(object != null) {
			if(writer != null) {
				writer.print(object);
			}
			if(teeWriter != null) {
				teeWriter.print(object);
			}
		}
	}

	/**
	Print object terminated with a new line character.
	@param object Object to print.
	@param isTimestamped Should this message have a timestamp?
	@param level Level to print at.
	*/
	public synchronized void println(Object object, boolean isTimestamped, int level) {
		print(object, isTimestamped, level);
		// The level is checked again so a filtered message adds no stray line break; print has
		// already returned without output.
		boolean isLogged = isLogged(level);
		if(isLogged) {
			println();
		}
	}

	/**
	 * Holds no resources of its own; outputs set by callers are neither flushed nor closed here.
	 */
	public synchronized void dispose() {}

	/**
	Checks whether messages of the given level are logged.
	@param level Level to check.
	@return <code>true</code> if logged. Otherwise <code>false</code>.
	*/
	public synchronized boolean isLogged(int level) {
		// A larger level means more verbose. With loggingLevel 4, levels 2 and 4 pass and level 6
		// is dropped.
		return level <= loggingLevel;
	}

	/**
	Set the log level.
    @param level Log level.
	*/
	public synchronized void setLogLevel(int level) {
		setLoggingLevel(level);
	}

	/**
	Sends a message, exception to log.
    @param level Log level.
    @param userText Message.
    @param errorText Error text.
    @param throwable Exception.
	*/
	public synchronized void log(int level, String userText, String errorText, Throwable throwable) {
      // The level is tested first so the strings are not concatenated for a message that would be
      // dropped. A null userText or errorText appears as the text null.
      if (isLogged(level)) {
      	println(userText + errorText, true, level);
         // The trace uses the same level as the message, so it appears exactly when the message
         // does.
         printStackTrace(throwable, level);
		}
	}


	/**
	Sends a message, exception to log.
    @param level Log level.
    @param message Message.
    @param throwable Exception.
	*/
	public synchronized void log(int level, String message, Throwable throwable) {
      if (isLogged(level)) {
      	println(message, true, level);
         printStackTrace(throwable, level);
		}
	}


	/**
	Sends a message to log.
    @param level Log level.
    @param userText Message.
    @param errorText Error text.
	*/
	public synchronized void log(int level, String userText, String errorText) {
      if (isLogged(level)) {
      	println(userText + errorText, true, level);
		}
	}
}
