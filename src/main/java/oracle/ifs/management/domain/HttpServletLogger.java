package oracle.ifs.management.domain;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServlet;

import oracle.ifs.common.IfsException;

/**

The <CODE>HttpServletLogger</CODE> class provides an implementation of
the <CODE>oracle.ifs.management.domain.Logger</CODE> interface that logs messages to the event log 
provided by the HttpServlet interface.

**/

public class HttpServletLogger implements Logger {

/**

The event log.

**/

private HttpServlet m_HttpServlet;

/**

The current logging level.

**/

private int m_LogLevel;

/**

The system-dependent line separator string.

**/

private String m_LineSeparator;


/**

Accessible constructor.

@param httpServlet
The event log.

**/

public HttpServletLogger(HttpServlet httpServlet) throws IfsException {
	try {
		if (httpServlet != null) {
			m_HttpServlet = httpServlet;
			// This is the default level until setLogLevel is called; messages at level 4 or lower
			// are written.
			m_LogLevel = LEVEL_MEDIUM;
			m_LineSeparator = System.getProperty("line.separator");
		}
		else {
			// This exception is caught just below and rethrown wrapped as code 45900, so a null
			// servlet also surfaces as 45900.
			throw new IfsException(19001, new Object[]{"{IFS-19001-0-45}"});
		}
	}
	catch (Exception exception) {
		throw new IfsException(45900, exception);
	}
}


/**

Change logging level. Values are clamped to the range 0 to 10.

@param level
The new logging level.

@exception IfsException

**/

public void setLogLevel(int level) throws IfsException {
	// Out-of-range values are clamped, not rejected: -3 becomes 0 and 15 becomes 10.
	if (level < 0) {
            level = 0;
 	}
	if (level > 10) {
            level = 10;
        }

	m_LogLevel = level;
}


/**

Write message to HttpServlet log. Nothing is written if invoked with <CODE>level</CODE> greater than 
the current logging level.

The <CODE>level</CODE> parameter must be one of the <CODE>Logger</CODE> interface logging levels.

@param level
The logging level.

@param prefix
The logging prefix.

@param stmt
The text to be written.

**/

public void log(int level, String prefix, String stmt) {
	// Do nothing if the message is too verbose
	if (m_LogLevel >= level) {

		// A message passes when its level does not exceed the current level; at level 4, a level 5
		// message is dropped.
		stmt = prefix + ": " + stmt;

		m_HttpServlet.log(stmt);
	}
}

/**

Write stack trace to HttpServlet log. The prefix parameter is prepended to the first line of
output. Nothing is written if invoked with <CODE>level</CODE> greater than the current logging 
level. 

The <CODE>level</CODE> parameter must be one of the <CODE>Logger</CODE> interface logging levels.

@param level
The logging level.

@param prefix
The logging prefix.

@param stacktrace
A stack trace to be written.

**/

public void log(int level, String prefix, Throwable stacktrace) {
	// Do nothing if the message is too verbose
	if (m_LogLevel >= level) {
		
		// Only the exception class name follows the prefix; the trace text starts on the next
		// line.
		String s = prefix + ": " + stacktrace.getClass().getName() + 
					m_LineSeparator + getStackTrace(stacktrace);
		
		m_HttpServlet.log(s);
	}
}

/**

Combine <CODE>log(int, String, String)</CODE> and <CODE>log(int, String, Throwable)</CODE>.

@param level
The logging level.

@param prefix
The logging prefix.

@param stmt
The text to be written.

@param stacktrace
A stack trace to be written.

**/

public void log(int level, String prefix, String stmt, Throwable stacktrace) {
	// Do nothing if the message is too verbose
	if (m_LogLevel >= level) {
		
		String s = prefix + ": " + stmt + m_LineSeparator + getStackTrace(stacktrace);
		
		m_HttpServlet.log(s);
	}
}

/**

Indicates whether the the specified logging level is logged.

@return
<BLOCKQUOTE>
<CODE>true</CODE>&nbsp;-&nbsp;the caller should log a message<BR>
<CODE>false</CODE>&nbsp;-&nbsp;the caller should not log a message
</BLOCKQUOTE>

**/

public boolean isLogged(int level) {
    // This is the same test the log methods use, so callers can skip building messages that would
    // be dropped.
    return(m_LogLevel >= level);
}

/**

Permits clean shutdown.

**/ 

public void dispose() {
}


/**

Returns a string containing the stack trace associated with a throwable object.

@return
The stack trace associated iwth the subject throwable.

@param throwable
The subject throwable.

**/

public static String getStackTrace(Throwable throwable) {

    // This stays empty unless printing completes, so a failure yields no trace text instead of an
    // exception.
    String stackTrace = "";

    StringWriter stringWriter = null;
    PrintWriter printWriter = null;

    try {

        stringWriter = new StringWriter();
        printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        stackTrace = stringWriter.toString();

    } catch (Exception exception) {

        // Do nothing...

    } finally {

        // Close the print writer
        if (printWriter != null) {
            try {
                // Close failures are ignored so the captured text is still returned.
                printWriter.close();
            } catch (Exception exception) {
            }
        }

        // Close the string writer
        if (stringWriter != null) {
            try {
                stringWriter.close();
            } catch (Exception exception) {
            }
        }

    }

    return(stackTrace);

}

}
