package oracle.ifs.management.domain;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServlet;

import oracle.ifs.common.IfsException;

/**
 * The <CODE>HttpServletNodeUtilities</CODE> class represents the magic dust
 * needed to get the Oracle iFS NodeGuardian subsystem running in a servlet
 * container.
 **/

public class HttpServletNodeUtilities {

    /**
     * The NodeGuardian instance.
     **/

    private static NodeGuardian s_NodeGuardian = null;

    /**
     * Creates the <CODE>NodeGuardian</CODE> singleton and starts up the
     * <CODE>NodeGuardian</CODE> thread. This variant of the <CODE>
     * NodeGuardian</CODE>
     * thread executes in the context of a servlet container, and logs messages
     * to the event log provided by the servlet <CODE>httpServlet</CODE>
     * 
     * @param httpServlet The <CODE>HttpServlet</CODE>.
     * @exception IfsException
     **/
    public static void createNode(final HttpServlet httpServlet) throws IfsException {

        try {

            // This is set before validation and applies process-wide, not per servlet.
            IfsException.setVerboseMessage(true);

            // Validate the mandatory instance
            if (httpServlet == null) {
                throw new IfsException(19001,
                        new Object[]{"{IFS-19001-0-45}"});
            } // End of IF block

            // Create the node guardian singleton
            synchronized (HttpServletNodeUtilities.class) {

                // The lock on the class means concurrent servlet inits create only one guardian,
                // and later calls do nothing, even for another servlet. If anything throws before
                // the field is assigned, it stays null and a later call tries again.
                if (s_NodeGuardian == null) {

                    // Generate the args array
                    Vector argList = new Vector();
                    Enumeration parameterNameList = httpServlet.getInitParameterNames();
                    String parameterName, parameterValue, parameterString;
                    while (parameterNameList.hasMoreElements()) {
                        parameterName
                                = (String) parameterNameList.nextElement();
                        parameterValue
                                = httpServlet.getInitParameter(parameterName);
                        // Each init parameter becomes one "name=value" argument.
                        parameterString = parameterName + "=" + parameterValue;
                        argList.addElement(parameterString);
                    } // End of WHILE loop

                    // Force the Guarded setting to false.
                    String[] args = new String[argList.size() + 1];
                    argList.copyInto(args);
                    // This is appended after the init parameters, so the array always ends with
                    // this setting.
                    args[argList.size()]
                            = "IFS.DOMAIN.NODE.Guarded=false";

                    // Create a node guardian singleton
                    final NodeGuardian nodeGuardian = new NodeGuardian(args);

                    // Create the loggers
                    final HttpServletLogger logger = new HttpServletLogger(httpServlet);
                    // These are two separate logger instances, both writing to the same servlet
                    // log.
                    final HttpServletLogger remoterLogger = new HttpServletLogger(httpServlet);

                    // Now run the node guardian
                    Thread thread = new Thread("NodeGuardian") {
                        public void run() {
                            try {
                                nodeGuardian.run(logger, remoterLogger);
                            } catch (Exception exception) {
                                // Exceptions in this thread cannot reach the caller of createNode,
                                // so they are only logged.
                                httpServlet.log(
                                        "Unable to run node guardian"
                                        + System.getProperty("line.separator")
                                        + HttpServletLogger.getStackTrace(exception)
                                );
                            }
                        } // End of RUN() method
                    };

                    // Assign the node guardian singleton
                    s_NodeGuardian = nodeGuardian;

                    // Now run the node guardian
                    thread.start();

                } // End of IF block

            } // End of critical section

        } catch (Exception exception) {

            // Every failure, including the null-servlet check above, surfaces as code 45061.
            throw new IfsException(45061, exception);

        } // End of CATCH block

    } // End of CREATENODE() method
    
} // End of CLASS declaration
