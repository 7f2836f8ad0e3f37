// Stand-in for the platform's AccessControlListDefinition: definition of a new ACL.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;

public class AccessControlListDefinition extends PublicObjectDefinition
{
  public AccessControlListDefinition()
  {
    super("ACCESSCONTROLLIST", null);
  }

  public void setShared(boolean shared)
  {
    setAttribute("SHARED", AttributeValue.newAttributeValue(shared));
  }
}
