/*
 * Copies a local file or directory into the repository through CopyToIfs, using values the setters
 * store under the five key constants. execute reads them back and logs a skip if either source or
 * destination is missing. A directory goes to copyDir and anything else to createDocument. The
 * overloads that take a language and an encoding are used only when both are set. Any failure
 * during the copy is logged and wrapped in ActionFailedException.
 */
package oracle.ifs.utils.common;

import java.io.File;
import java.io.FileInputStream;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;
import oracle.ifs.tools.CopyToIfs;
import oracle.ifs.utils.action.ActionFailedException;

/**
 * This action facilitates the import of data from the file system.
 */
public class CopyToIfsAction
   extends LibrarySessionAction
{
   public static final String SOURCE = "source";
   public static final String DESTINATION = "destination";
   public static final String LANGUAGE = "language";
   public static final String ENCODING = "encoding";
   public static final String ACLTYPE = "acltype";

   /**
    * Default constructor.
    */
   public CopyToIfsAction() {
   }

   /** The source where the operation is operating. */
   public void setSource( String source ) {
      putValue( SOURCE, source );
   }

   /** The location where the operation is operating. */
   public void setLocation( String destination ) {
      putValue( DESTINATION, destination );
   }

   /** The language associated with the operation. */
   public void setLanguage( String language ) {
      putValue( LANGUAGE, language );
   }

   /** The encoding associated the language. */
   public void setEncoding( String encoding ) {
      putValue( ENCODING, encoding );
   }

   /** The ACL type applied to the copied objects. */
   public void setACLType( String aclType ) {
      putValue( ACLTYPE, aclType );
   }

   /**
    * Executes the copy operation.
    */
   public void execute( LibrarySession sess )
      throws IfsException, ActionFailedException
   {
      CopyToIfs c = new CopyToIfs( sess );

      String source = (String) getValue( SOURCE );
      String dest = (String) getValue( DESTINATION );
      String language = (String) getValue( LANGUAGE );
      String encoding = (String) getValue( ENCODING );
      String aclType = (String) getValue( ACLTYPE );

      if ( (source == null) || (dest == null) )
      {
         Log.get().println( "no source or location specified; skipping action." );
      } else {
         // The path is not checked for existence; a missing path is not a directory, so it takes
         // the createDocument branch, where FileInputStream throws FileNotFoundException and the
         // catch below wraps it.
         File f = new File( source );

         try {
            if ( f.isDirectory() )
            {
               // Both values are required; if only one is set, for example language without
               // encoding, it is dropped and copyDir(source, dest, aclType) runs.
               if ( language == null || encoding == null ) {
                  c.copyDir( source, dest, aclType );
               } else {
                  c.copyDir( source, dest, language, encoding, aclType );
               }
            } else {
               if ( language == null || encoding == null ) {
                  // The document takes the file's last path component as its name and is placed
                  // under dest.
                  c.createDocument(
                     f.getName(),
                     dest,
                     new FileInputStream( f ),
                     aclType);
               } else {
                  c.createDocument(
                     f.getName(),
                     dest,
                     new FileInputStream( f ),
                     language,
                     encoding,
                     aclType);
               }
            }
         } catch ( Throwable t ) {
            // The failure is logged before wrapping because the default failed() does nothing with
            // it.
            Log.get().println( "action failed: " + t.toString() );
            throw new ActionFailedException( t );
         }
      }
   }

   /** Ignored.  Not supported. */
   public void stop() {
   }

   /** Ignored. */
   public void failed( Throwable error ) {
   }
}
