package oracle.ifs.utils.common;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.IfsException;
import oracle.ifs.utils.action.AbstractAction;
import oracle.ifs.utils.action.ActionFailedException;

/**
 * Abstract action class that simplifies obtaining a connection to Ifs
 */
public abstract class LibrarySessionAction extends AbstractAction implements IfsParameters
{
  public static final String RESTART_SERVICE = "restartService";


  /**
   * no-arg constructor
   */
  public LibrarySessionAction()
  {
  }

  /**
   *
   * @param user account user name
   * @param password account password
   * @param service library service name
   * @param schemaPassword library schema password
   */
  public LibrarySessionAction(String user, String password, String service, String schemaPassword)
  {
    this(user, password, service, schemaPassword, false);
  }

  /**
   *
   * @param user account user name
   * @param password account password
   * @param service library service name
   * @param schemaPassword library schema password
   * @param forSchemaUpgrade upgrade the schema?
   */
  public LibrarySessionAction(String user,
                              String password,
                              String service,
                              String schemaPassword,
                              boolean forSchemaUpgrade)
  {
    // perform reads these settings back under the same keys, so the keys used here and there must
    // match.
    setUser(user);
    setPassword(password);
    setService(service);
    setSchemaPassword(schemaPassword);
    setForSchemaUpgrade(forSchemaUpgrade);
    setRestartService(false);
  }

  /**
   * @param user account user name
   */
  public void setUser(String user)
  {
    putValue("username", user);
  }


  /**
   * @param password account password
   */
  public void setPassword(String password)
  {
    putValue("password", password);
  }


  /**
   * @param service library service name
   */
  public void setService(String service)
  {
    putValue("server", service);
  }


  /**
   * @param schemaPassword library schema password
   */
  public void setSchemaPassword(String schemaPassword)
  {
    putValue("serverpassword", schemaPassword);
  }


  /**
   * @param forSchemaUpgrade upgrade the schema?
   */
  public void setForSchemaUpgrade(boolean forSchemaUpgrade)
  {
    putValue("forSchemaUpgrade", (new Boolean(forSchemaUpgrade)).toString());
  }


  /**
   * @param restartService forcibly restart the library service
   */
  public void setRestartService(boolean restartService)
  {
    putValue(RESTART_SERVICE, (new Boolean(restartService)).toString());
  }


  /**
   * Execute this action
   *
   * @exception ActionFailedException if something goes wrong
   */
  public void perform() throws ActionFailedException
  {
    LibrarySession sess = null;
    try
    {
      // connect to the Library Server and launch
      String service = (String)getValue("server");
      String schema = (String)getValue("serverpassword");
      String user = (String)getValue("username");
      String pass = (String)getValue("password");
      // Values are stored as text. Boolean.valueOf gives false for a missing value, so an action
      // made with the no-arg constructor neither upgrades nor restarts unless told to.
      boolean fsu = (Boolean.valueOf((String)getValue("forSchemaUpgrade"))).booleanValue();

      // This runs before connecting, so the connect below works from the service as it stands
      // after the dispose.
      if (Boolean.valueOf((String)getValue(RESTART_SERVICE)).booleanValue())
      {
        if (LibraryService.isServiceStarted(service))
        {
          LibraryService lsv = LibraryService.findService(service);
          lsv.dispose(schema);
        }
      }
      CleartextCredential cc = new CleartextCredential(user, pass);
      ConnectOptions co = new ConnectOptions();
      co.setForSchemaUpgrade(fsu);
      if (LibraryService.isServiceStarted(service))
        sess = LibraryService.findService(service).connect(cc, co);
      else
        sess = LibraryService.startService(service, schema).connect(cc, co);

      // set session to administration mode
      try
      {
        // If administration mode cannot be set, execute still runs.
        sess.setAdministrationMode(true);
      }
      catch (IfsException ifse)
      {
        // proceed with action, although some work may not execute correctly
      }

      // perform the library operation
      execute(sess);

    }
    catch (Throwable t)
    {
      // sess is still null if connecting failed, and the message is then localized without a
      // session. An ActionFailedException from execute is rethrown unchanged rather than wrapped.
      if (t instanceof IfsException)
      {
        IfsException.setVerboseMessage(true);
        throw new ActionFailedException(((IfsException)t).toLocalizedString(sess));
      }
      else if (t instanceof ActionFailedException)
        throw (ActionFailedException)t;
      else
        throw new ActionFailedException(t);
    }
    finally
    {
      // close the session
      if (sess != null)
      {
        try
        {
          // A failed disconnect is ignored so that it does not replace an exception from the main
          // body.
          sess.disconnect();
        } catch (IfsException ifse)
        {
          // do nothing
        }
      }
    }

  }


  /**
   * Override this method to script a library operation
   *
   * @param sess library session
   */
  public abstract void execute(LibrarySession sess) throws IfsException, ActionFailedException;

}
