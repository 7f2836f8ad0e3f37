package oracle.ifs.utils.common;

import oracle.ifs.common.IfsException;
import oracle.ifs.tools.DropFolderIndex;

/**
 * Runs the {@link DropFolderIndex} tool and redirects its
 * output into the Log stream through the owning
 * {@link DropFolderIndexAction}.
 */
final class DropFolderIndexHelper extends DropFolderIndex {

   /**
    * Reference to the owning action, which does the logging.
    */
   protected DropFolderIndexAction m_Main;
   protected String[] m_Args;

   /**
    * Creates the helper for the specified DropFolderIndexAction.
    */
   public DropFolderIndexHelper( DropFolderIndexAction main, String[] args ) {

      // The tool gets the name=value arguments built by the action.
      super( args );

      // Created internal reference
      m_Main = main;
   }

   /**
    * Run & catch any exceptions along the way.
    */
   public void run()
      throws Exception
   {
      try {
         // IfsException must be caught before Exception to get its own message. Both are logged
         // and then rethrown unchanged. Errors pass through without being logged here.
         super.run();
      }
      catch ( IfsException e )
      {
         // These log calls go through m_Main, so the failure ends up in the action's Log.
         log( "IfsException occurred; exiting" );
         log( e );
         throw e;
      }
      catch ( Exception e )
      {
         log( "fatal exception occurred; exiting" );
         log( e );
         throw e;
      }
      finally {

         // Dump out the time
         showExiting("Drop Folder Index");
      }
   }

   /**
    * Activated by DropFolderIndex to indicate progress of
    * work.
    */
   public void log() {

      // Simply pass along
      m_Main.log();
   }

   /**
    * Activated by DropFolderIndex to indicate progress of
    * work.
    */
   public void log( String msg ) {

      // Simply pass along
      m_Main.log( msg );
   }

   /**
    * Activated by DropFolderIndex to indicate progress of
    * work.
    */
   public void log( Throwable throwable ) {

      // Simply pass along
      m_Main.log( throwable );
   }
}
