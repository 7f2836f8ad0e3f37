// Stand-in for the platform's DirectoryUser: a user of the repository; its password is kept by
// the service's credential table.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class DirectoryUser extends DirectoryObject
{
  public boolean isSystemAdminEnabled() throws IfsException
  {
    AttributeValue value = getAttributeByUpperCaseName("ADMINENABLED");
    return !value.isNullValue() && value.getBoolean(m_Session);
  }
}
