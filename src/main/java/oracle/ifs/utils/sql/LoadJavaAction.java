/*
 * Builds a command line that starts loadjava's main class in a separate JVM with this JVM's class
 * path, and reports how that process ended. The Java command, the extra arguments and the database
 * come from this class's keys, and the credentials come from JDBCAction's keys. A finished process
 * is logged and fails the action on a non-zero exit code; a destroyed one is only logged.
 */
package oracle.ifs.utils.sql;

import java.io.StringWriter;

import oracle.ifs.utils.action.ActionFailedException;
import oracle.ifs.utils.common.ForkProcessAction;
import oracle.ifs.utils.common.Log;

/**
 * <p> An action that calls loadjava to load Java class files into an
 *     Oracle Database.
 */
public class LoadJavaAction extends ForkProcessAction
{
    public static final String JAVA_COMMAND = "java.command";
    public static final String LOADJAVA_ARGS = "loadjava.args";
    public static final String LOADJAVA_DATABASE = "loadjava.database";

    public LoadJavaAction()
    {
    }

    public String getCommand()
    {
        // A missing database leaves the -u argument ending in "@" with nothing after it.
        String database = (String)getValue(LOADJAVA_DATABASE);
        if(database == null)
            database = "";
        // Example: with "java", user "u", password "p", database "db" and args "x.class", the
        // result is "java -classpath <class path> oracle.aurora.server.tools.loadjava.LoadJavaMain
        // -u u/p@db x.class"; an unset Java command or unset args is concatenated as the text
        // "null".
        String cmd =
            ((String)getValue(JAVA_COMMAND)) +
            " -classpath " + System.getProperty("java.class.path") +
            " " + "oracle.aurora.server.tools.loadjava.LoadJavaMain" +
            " -u " +
            ((String)getValue(JDBCAction.USER_NAME)) + "/" +
            ((String)getValue(JDBCAction.USER_PASSWORD)) + "@" +
            database + " " +
            ((String)getValue(LOADJAVA_ARGS));
        return cmd;
    }

    protected void processFinished(int code,
                            StringWriter out, StringWriter err)
        throws ActionFailedException
    {
        Log.get().println("loadjava returned an exit code of: " + code);
        Log.get().println("loadjava output:");
        String outStr = out.toString();
        String errStr = err.toString();
        Log.get().println(outStr);
        Log.get().println(errStr);
        // Exit code 0 counts as success; any other code puts both outputs into the exception
        // message.
        if(code != 0)
            throw new ActionFailedException(outStr +
                System.getProperty("line.separator") + errStr);
    }

    protected void processDestroyed(StringWriter out,
                                    StringWriter err)
    {
        // A timeout or interrupt is logged here; ForkProcessAction.perform then fails the action
        // with ProcessDestroyedException.
        Log.get().println("loadjava process terminated by timeout or interrupt");
        Log.get().println("loadjava output:");
        Log.get().println(out.toString());
        Log.get().println(err.toString());
    }

}
