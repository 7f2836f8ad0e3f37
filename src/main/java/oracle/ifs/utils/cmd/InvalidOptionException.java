package oracle.ifs.utils.cmd;

/**
   Thrown when the option specifications given to OptionParser are
   not valid.
 **/
public class InvalidOptionException extends Exception
{
   public InvalidOptionException(String message)
   {
      super(message);
   }
}
