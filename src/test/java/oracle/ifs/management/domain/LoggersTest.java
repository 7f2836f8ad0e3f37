/*
 * Checks three Logger implementations against their level settings and their line formats,
 * capturing each one's output in memory.
 */
package oracle.ifs.management.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServlet;

import oracle.ifs.utils.common.Log;
import org.junit.jupiter.api.Test;

class LoggersTest {

    @Test
    void eachLoggerWritesTheDomainLinesUpToItsLevel() throws Exception {
        StringWriter out = new StringWriter();
        PrintWriterLogger printWriterLogger = new PrintWriterLogger(new PrintWriter(out, true));
        printWriterLogger.setLogLevel(15);
        // Setting 15 and then 4 leaves 4 in force, so level 4 prints and level 6 does not. The
        // single line ends with "NodeManager: Ready" after a prefix.
        printWriterLogger.setLogLevel(4);
        printWriterLogger.log(4, "NodeManager", "Ready");
        printWriterLogger.log(6, "NodeManager", "hidden");
        String[] lines = out.toString().split("\\R");
        assertEquals(1, lines.length);
        assertTrue(lines[0].matches(".+ NodeManager: Ready"), lines[0]);

        List<String> servletLog = new ArrayList<>();
        HttpServlet servlet = new HttpServlet() {
            public void log(String message) {
                servletLog.add(message);
            }
        };
        // With no level set, this logger passes level 2 and drops level 6. It writes "source:
        // message"; for a throwable it adds a line separator and then the stack trace, which
        // starts with the exception's text.
        HttpServletLogger servletLogger = new HttpServletLogger(servlet);
        servletLogger.log(2, "NodeGuardian", "Ready");
        servletLogger.log(6, "NodeGuardian", "hidden");
        servletLogger.log(2, "NodeGuardian", "failed", new IllegalStateException("x"));
        assertEquals("NodeGuardian: Ready", servletLog.get(0));
        assertTrue(servletLog.get(1).startsWith("NodeGuardian: failed" + System.lineSeparator() + "java.lang.IllegalStateException: x"));
        assertEquals(2, servletLog.size());

        StringWriter logOut = new StringWriter();
        // Log.get returns a shared logger. Its output is redirected here and set back to null at
        // the end so that later code does not write into this StringWriter. It joins source and
        // message with no separator, giving Server1Started.
        Logger log = Log.get();
        ((Log) log).setOutput(new PrintWriter(logOut, true));
        log.setLogLevel(2);
        log.log(2, "Server1", "Started");
        log.log(4, "Server1", "hidden");
        assertTrue(logOut.toString().trim().endsWith("Server1Started"), logOut.toString());
        assertTrue(!logOut.toString().contains("hidden"));
        ((Log) log).setOutput((PrintWriter) null);
    }
}
