package oracle.ifs.utils.common;

import oracle.ifs.utils.action.ActionFailedException;

/**
 * This action creates the folder index.
 *
 * <p>The work is performed by {@link CreateFolderIndexHelper}, which
 * routes its output to the Log.
 */
public class CreateFolderIndexAction
   extends BaseAppAction
{
   /** Default constructor. */
   public CreateFolderIndexAction() {
   }

   /**
    * Execute the create folder index.
    */
   protected void execute( String[] args )
      throws ActionFailedException
   {
      // Any Throwable is wrapped. perform then logs the wrapper's stack trace as well.
      try {
         // Create & run the work helper
         new CreateFolderIndexHelper( this, args ).run();
      } catch ( Throwable e ) {

         // The helper has already logged the failure.
         throw new ActionFailedException( e );
      }
   }

   /**
    * Activated by CreateFolderIndexHelper to print a new line.
    */
   protected void log() {

      // The log methods below are the sink for the helper's output and send everything to Log.
      Log.get().println();
   }

   /**
    * Activated by CreateFolderIndexHelper to print a new line with a
    * message.
    */
   protected void log( String msg ) {

      Log.get().println( msg );
   }

   /**
    * Activated by CreateFolderIndexHelper to print an exception & stack trace.
    */
   protected void log( Throwable e )
   {
      // The message line comes first and the stack trace follows it in the same Log.
      Log.get().println( e.toString() );
      Log.get().printStackTrace( e );
   }
}
