package oracle.ifs.utils.cmd;

/**
   Thrown when a command line does not fit the options of an
   OptionParser.
 **/
public class BadCommandLineException extends Exception
{
   public BadCommandLineException(String message)
   {
      super(message);
   }
}
