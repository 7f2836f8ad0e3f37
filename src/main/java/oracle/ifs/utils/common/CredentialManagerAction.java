package oracle.ifs.utils.common;

import oracle.ifs.tools.CredentialManagerConfiguration;
import oracle.ifs.utils.action.ActionFailedException;

/**
 * Runs the credential manager configuration tool as an Action.
 */
public class CredentialManagerAction
   extends BaseAppAction
{
   /**
    * Executes the tool using the specified arguments.
    * @param args the arguments passed to the tool
    */
   protected void execute( String[] args )
      throws ActionFailedException
   {
      try {
         // Both checked and runtime exceptions are wrapped. args holds the name=value pairs from
         // getArgs.
         new CredentialManagerConfiguration( args ).run();
      } catch ( Exception e ) {
         throw new ActionFailedException( e );
      }
   }
}
