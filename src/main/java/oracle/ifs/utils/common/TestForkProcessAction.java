/*
 * A manual test that runs TestProgram as a child process through an anonymous ForkProcessAction.
 * It prints the exit code and the captured stdout and stderr when the child finishes, or the
 * captured output if the child is destroyed.
 */
package oracle.ifs.utils.common;

import java.io.StringWriter;

import oracle.ifs.utils.action.ActionFailedException;

class TestForkProcessAction
{
    public static void main(String[] args)
    {                
	// The anonymous subclass supplies the command line and the two completion callbacks, which
	// only print what they receive.
	ForkProcessAction action = new ForkProcessAction()
	    {
		public String getCommand()
		{
		    return ("java oracle.ifs.utils.common.TestProgram");
		}

		public void processFinished(int code, StringWriter out, StringWriter err)
		{                            
		    System.out.println("Process Finished!");
		    System.out.println("exit code: " + code);
		    System.out.println("stdout: " + out.toString());
		    System.out.println("stderr: " + err.toString());
		}

		public void processDestroyed(StringWriter out, StringWriter err)
		{                            
		    System.out.println("Process Destroyed!");
		    System.out.println("stdout: " + out.toString());
		    System.out.println("stderr: " + err.toString());
		}
	    };
	
	action.putValue("timeout", "30");
	
	try
	{                
	    action.perform();
	}
	catch (ActionFailedException afe)
	{
	    // A failed action is printed here and not rethrown, so main still returns normally.
	    afe.printStackTrace();
	}
    }
}
