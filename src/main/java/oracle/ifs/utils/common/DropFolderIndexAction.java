package oracle.ifs.utils.common;

import oracle.ifs.utils.action.ActionFailedException;

/**
 * This action drops the folder index.
 *
 * <p>The work is performed by {@link DropFolderIndexHelper}, which
 * routes its output to the Log.
 */
public class DropFolderIndexAction
   extends BaseAppAction
{
   /** Default constructor. */
   public DropFolderIndexAction() {
   }

   /**
    * Execute the drop folder index.
    */
   protected void execute( String[] args )
      throws ActionFailedException
   {
      // Any Throwable is wrapped. perform then logs the wrapper's stack trace as well.
      try {
         // Create & run the work helper
         new DropFolderIndexHelper( this, args ).run();
      } catch ( Throwable e ) {

         // The helper has already logged the failure.
         throw new ActionFailedException( e );
      }
   }

   /**
    * Activated by DropFolderIndexHelper to print a new line.
    */
   protected void log() {

      // The log methods below are the sink for the helper's output and send everything to Log.
      Log.get().println();
   }

   /**
    * Activated by DropFolderIndexHelper to print a new line with a
    * message.
    */
   protected void log( String msg ) {

      Log.get().println( msg );
   }

   /**
    * Activated by DropFolderIndexHelper to print an exception & stack trace.
    */
   protected void log( Throwable e )
   {
      // The message line comes first and the stack trace follows it in the same Log.
      Log.get().println( e.toString() );
      Log.get().printStackTrace( e );
   }
}
