package oracle.ifs.utils.common;

import java.io.File;

import oracle.ifs.common.IfsException;
import oracle.ifs.utilities.admin.AdminManager;

/**
 * This action runs requests through the {@link
 * oracle.ifs.utilities.admin.AdminManager} class, either with a single
 * parameter file or with every parameter file in a directory.
 */
public class AdminManagerAction
   extends BaseAppAction
{
   /**
    * Parameter naming a directory of parameter files, each of which is
    * executed in turn.
    */
   public static final String PARAMETER_FILE_DIR = "parameterfile_dir";

   /**
    * Creates the action without any arguments.
    */
   public AdminManagerAction()
   {
      super();
   }

   /**
    * Creates the action with the specified parameter file.
    */
   public AdminManagerAction( String parameterfile )
   {
      super();
      setParameterFile( parameterfile );
   }

   /**
    * Sets the directory where the actions' parameterfiles are located
    * if the calling tool wants it to execute files in a single directory.
    * @param dir The directory of parameter files.
    */
   public void setParameterFileDirectory( String dir )
   {
      putValue( PARAMETER_FILE_DIR, dir );
   }

   /**
    * Execute the contained request or directory of requests.
    */
   protected void execute( String[] args )
      throws IfsException
   {
      String dir = (String) getValue( PARAMETER_FILE_DIR );
      // When a directory is set, each file in it gets its own AdminManager run. Otherwise the
      // arguments passed in are used once.
      if ( dir != null )
      {
         String[] files = new File( dir ).list();
         String parent = dir + File.separator;

         // Not a directory: the single parameter file runs by its own path.
         if ( files == null ) {
            files = new String[]{dir};
            parent = "";
         }

         // Execute each file
         Log.get().println( "executing files in directory: " + dir );

         // File.list gives no guaranteed order, so files may run in any order.
         for ( int i=0; i<files.length; i++ )
         {
            String file = parent + files[i];

            // Subdirectories are skipped, not entered.
            if ( !new File( file ).isDirectory() )
            {
               // The parameterfile value is replaced before getArgs rebuilds the arguments, so
               // each run sees only its own file. The parameterfile_dir entry is passed along as
               // well.
               setParameterFile( file );

               Log.get().println( "  parameterfile = " + file );

               // Execute it
               AdminManager mgr = new AdminManager( getArgs() );
               mgr.performOperation();
            }
         }
      } else {
         new AdminManager( args ).performOperation();
      }
   }
}
