package oracle.ifs.utils.common;

import java.io.StringWriter;

import oracle.ifs.utils.action.ActionFailedException;

/*
 * Executes a command on the command line for a particular OS (or all OS's)
 *
 */
public class OsCommandAction extends ForkProcessAction {

	public static final String OS_KEY = "os";
	public static final String COMMAND_KEY = "command";
	
	public static final String ALL_OS = "all";
	public static final String WINDOWS_OS = "windows";
	public static final String UNIX_OS = "unix";
	
	protected String getCommand() {

		// See if we're to execute the command on this OS
		String osToExecuteOn = (String)getValue(OS_KEY);
		String cmd = (String)getValue(COMMAND_KEY);

		// Only the family names are compared here. For example, os=windows runs when
		// isOsWindowsFamily is true, and os=unix runs on every other system.
		String currentOSFamily = OsUtils.isOsWindowsFamily() ? WINDOWS_OS : UNIX_OS;
		
		// If the OS is not set, default to all
		if (osToExecuteOn == null || osToExecuteOn.trim().equals("")) {
			osToExecuteOn = ALL_OS;
		}
		
		// If the OS isn't all OS and it doesn't match this OS family's name,
		// then do nothing
		if ((!osToExecuteOn.equalsIgnoreCase(ALL_OS) && 
				!osToExecuteOn.equalsIgnoreCase(currentOSFamily))) {
			
			// Now that we know it's not an OS family, check for the
			// exact OS:
			String currentOS = System.getProperty("os.name");
			// This falls back to an exact, case-insensitive match on os.name, for example os=Linux
			// when os.name is Linux. Anything else yields an empty command.
			if (osToExecuteOn.equalsIgnoreCase(currentOS)) {
				// It matches, execute the command
				return cmd;
			} else {
				return "";
			}
		}
					
		return cmd;
	}

	// Log the command's output and fail on a non-zero exit code
	protected void processFinished(int code, StringWriter out, StringWriter err) throws ActionFailedException {
		// Output is logged before the exit code is checked, so it is kept even when the action
		// fails.
		Log.get().println("Command returned an exit code of: " + code);
		Log.get().println("Command output:");
               String outStr = out.toString();
               String errStr = err.toString();
               Log.get().println(outStr);
		Log.get().println(errStr);
               if (code != 0) {
                   // A non-zero exit fails the action, with stdout and stderr joined by the line
                   // separator as the message.
                   throw new ActionFailedException(
                       outStr +
                       System.getProperty("line.separator") +
                       errStr);
               }	
	}

	protected void processDestroyed(StringWriter out, StringWriter err) {
		// No exception is thrown here; a destroyed process only logs what it had produced.
		Log.get().println("Command terminated by timeout or interrupt");
		Log.get().println("Command output:");
		Log.get().println(out.toString());
		Log.get().println(err.toString());
	}
}
