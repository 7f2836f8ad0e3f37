package oracle.ifs.utils.common;

import oracle.ifs.tools.DomainConfiguration;
import oracle.ifs.utils.action.ActionFailedException;

/**
 * Runs the domain configuration tool as an Action.
 */
public class DomainConfigurationAction
   extends BaseAppAction
{
   /**
    * Executes the tool using the specified arguments.
    */
   protected void execute( String[] args )
      throws ActionFailedException
   {
      try {
         // Any Exception is wrapped. args holds the name=value pairs from getArgs.
         new DomainConfiguration( args ).run();
      } catch ( Exception e ) {
         throw new ActionFailedException( e );
      }
   }
}
