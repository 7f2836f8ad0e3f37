/*
 * A child process for the fork test: it prints a message, then sleeps 60000 milliseconds.
 */
package oracle.ifs.utils.common;

class TestProgram
{
    public static void main(String[] args)
    {
	System.out.println("sleeping for 60 seconds...");
	try
	{
	    Thread.sleep(60000);
	}
	catch (InterruptedException ie)
	{
	    //interrupted!
	}
    }
}
