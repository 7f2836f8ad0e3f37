package oracle.ifs.utils.common;

import oracle.ifs.common.IfsException;
import oracle.ifs.utilities.classgen.CreateClasses;

/**
 * Runs the CreateClasses executable.
 */
public class CreateClassesAction
   extends BaseAppAction
{
   /** Default constructor. */
   public CreateClassesAction() {
   }

   /** Sets the path of the file to parse & create classes from. */
   public void setFilePath( String path ) {

      putValue( "filepath", path );
   }

   /**
    * Executes the action.  Passes all parameters that the executable would
    * normally expect from the command line.
    */
   protected void execute( String[] args )
      throws IfsException
   {
      // args holds name=value pairs from getArgs, so the filepath set above reaches CreateClasses
      // as "filepath=...".
      new CreateClasses( args ).performCreation();
   }
}
