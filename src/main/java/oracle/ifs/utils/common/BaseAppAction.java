/*
 * Stores an action's parameters as name/value pairs through putValue and, when performed, turns
 * them into "name=value" strings for a subclass's execute. The setters map readable names onto
 * fixed parameter keys. perform first logs every parameter, hiding password-like values, and then
 * runs execute. Any failure is logged with its stack trace and reaches the caller as an
 * ActionFailedException.
 */
package oracle.ifs.utils.common;

import java.util.Enumeration;

import oracle.ifs.common.IfsException;
import oracle.ifs.utils.action.AbstractAction;
import oracle.ifs.utils.action.ActionFailedException;

/**
 * Base class for actions.
 */
public abstract class BaseAppAction
   extends AbstractAction
   implements IfsParameters
{
   /** Allow for parameters to be set. */
   public void setParameter( String name, String value ) {
      putValue( name, value );
   }

   /** Allow parameters to be removed.  Returns the old value. */
   public Object removeParameter( String name ) {
      return putValue( name, null );
   }

   /** Default constructor. */
   public BaseAppAction() {
   }

   // Aliases for setting the common parameters

   public void setParameterFile( String file ) { putValue( "parameterfile", file ); }
   public void setErrorFile( String file ) { putValue( "errorfile", file ); }
   public void setTraceFile( String file ) { putValue( "tracefile", file ); }
   public void setIncludePath( String path ) { putValue( "IncludePath", path ); }
   public void setUser( String user ) { putValue( "username", user ); }
   public void setPassword( String pass ) { putValue( "password", pass ); }
   public void setService( String service ) { putValue( "server", service ); }

   public void setSchemaPassword( String schemaPassword ) { putValue( "serverpassword", schemaPassword ); }

   /**
    * The boolean is stored as the string "true" or "false", because getArgs casts every stored
    * value to String.
    */
   public void setForSchemaUpgrade( boolean forSchemaUpgrade ) {
      putValue( "forSchemaUpgrade", String.valueOf( forSchemaUpgrade ) );
   }

   /** From the value mappings, create an argument list. */
   protected String[] getArgs()
   {
      // Builds one "key=value" entry per key in m_options, in the order the table enumerates them;
      // for example, setParameterFile("a.prm") yields "parameterfile=a.prm".
      String[] args = new String[m_options.size()];

      Enumeration e = m_options.keys();
      for (int i=0; e.hasMoreElements(); i++) {
         String parameter = (String) e.nextElement();
         String value = (String) getValue( parameter );
         args[i] = parameter + "=" + value;
      } 
         
      return args;
   }

   /** Perform the work implemented by the extender. */
   public void perform()
      throws ActionFailedException
   {
      try {
         printArguments();
         // Arguments are printed before execute runs, so the log shows the inputs even when
         // execute fails.
         execute( getArgs() );
      }
      catch ( Throwable t )
      {
         Log.get().printStackTrace( t );
         // An ActionFailedException is rethrown unchanged; anything else, including an Error, is
         // wrapped, so callers see only ActionFailedException.
         if ( t instanceof ActionFailedException ) {
            throw (ActionFailedException) t;
         } else {
            throw new ActionFailedException( t );
         }
      }
   }

   /**
    * Receives the "key=value" array built by getArgs.
    */
   protected abstract void execute( String[] options )
      throws IfsException, ActionFailedException;

   /** Empty implementation; may be overridden. */
   public void failed( Throwable t ) {
   }

   /** Empty implementation; may be overridden */
   public void stop() {
   }

   private void printArguments()
   {
      Enumeration keys = m_options.keys();

      // Print them into the debugging queue
      Log.get().println( "BaseApp arguments:" );
      while ( keys.hasMoreElements() ) {
         String key = (String) keys.nextElement();

         String value;
         
         // Matching is by prefix, so any key that begins with one of these names is masked as
         // well, including the "password" and "serverpassword" keys written by setPassword and
         // setSchemaPassword.
         if ( key.startsWith("serverpassword")
            || key.startsWith("password")
            || key.startsWith("Password")
            || key.startsWith("jdbc.user.password")
            || key.startsWith("SchemaPassword")
            || key.startsWith("OidSuperUserPassword")
            || key.startsWith("IFS.SERVICE.CREDENTIALMANAGER.OidApplicationEntityPassword")
            ) {
            value = "<password hidden>";
         } else {
            // Masked keys are never read here; other values are read straight from m_options
            // rather than through getValue.
            value = (String) m_options.get( key );
         }

         Log.get().println( "  " + key + "=" + value );
      }
   }
}
