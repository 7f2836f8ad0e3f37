// Stand-in for the platform's SearchQualification: the base of the conditions a search puts on
// the objects it binds to its search classes. A search binds one object to each search class at
// a time (a row: upper-case class name -> LibraryObject) and keeps the rows its qualification
// is met by; each kind of qualification says in isMetBy when that is.
package oracle.ifs.search;

import java.util.Map;

import oracle.ifs.beans.LibraryObject;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public abstract class SearchQualification
{
  /** Whether the objects bound to the search classes meet this qualification. */
  public abstract boolean isMetBy(Map row) throws IfsException;

  /** The attribute of the object bound to the class; the object itself when the attribute is null. */
  protected static AttributeValue valueOf(Map row, String classname, String attribute) throws IfsException
  {
    LibraryObject lo = (LibraryObject) row.get(classname.toUpperCase());
    return attribute == null ? AttributeValue.newAttributeValue(lo) : lo.getAttribute(attribute);
  }
}
