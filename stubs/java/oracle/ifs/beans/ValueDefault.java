// Stand-in for the platform's ValueDefault: a named default value of the repository.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class ValueDefault extends SchemaObject
{
  public AttributeValue getPropertyValue() throws IfsException
  {
    return getAttributeByUpperCaseName("PROPERTYVALUE");
  }
}
