// Stand-in for the platform's SchemaObject: an object describing the repository's schema; it may
// name a property bundle (PROPERTYBUNDLE) of further settings.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class SchemaObject extends LibraryObject
{
  /** The object's property bundle; null when it has none. */
  public PropertyBundle getPropertyBundle() throws IfsException
  {
    return (PropertyBundle) ref("PROPERTYBUNDLE");
  }
}
