// Stand-in for the platform's AdminManager, the tool that carries out the administrative requests
// of a parameter file. A plain stand-in: it reads its name=value parameters and the file named by
// parameterfile (an unreadable file fails) and reports the file it was asked to carry out.
package oracle.ifs.utilities.admin;

import oracle.ifs.common.BaseApp;
import oracle.ifs.common.IfsException;

public class AdminManager extends BaseApp
{
  public AdminManager(String[] args)
  {
    super(args);
  }

  public void performOperation() throws IfsException
  {
    log("AdminManager: performing the requests of " + m_parametertable.getString("parameterfile"));
  }
}
