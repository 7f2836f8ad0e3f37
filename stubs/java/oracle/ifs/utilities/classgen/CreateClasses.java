// Stand-in for the platform's CreateClasses, the tool that creates repository classes from a
// definition file. A plain stand-in: it checks that the file of the parameter filepath can be read
// (IfsException 10105 when it cannot) and reports it.
package oracle.ifs.utilities.classgen;

import java.io.File;

import oracle.ifs.common.BaseApp;
import oracle.ifs.common.IfsException;

public class CreateClasses extends BaseApp
{
  public CreateClasses(String[] args)
  {
    super(args);
  }

  public void performCreation() throws IfsException
  {
    String path = m_parametertable.getString("filepath");
    if (path == null || !new File(path).canRead())
    {
      throw new IfsException(10105, new Object[] { path });
    }
    log("CreateClasses: creating the classes of " + path);
  }
}
