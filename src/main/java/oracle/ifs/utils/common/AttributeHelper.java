package oracle.ifs.utils.common;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

/**
 * Helper for reading and writing property values in the property
 * bundle of an attribute.
 */
public class AttributeHelper
{

   /** A library session used to communicate with the repository */
   protected LibrarySession m_session;

   /**
    * Creates an AttributeHelper object.
    */
   public AttributeHelper(LibrarySession session)
   {
       m_session = session;
   }

   /**
    * Gets a property value from the property bundle of the specified attribute.
    * @param propertyName - Name of the property to read.
    * @param from - Attribute from which the property value is read.
    * @exception IfsException
    * - Thrown if the attribute is null.
    * - Thrown if the attribute does not have an associated
    *   property bundle.
    * - Thrown if the property bundle does not contain the property.
    * @return AttributeValue - Value of the property.
    */
   public AttributeValue getApplicationAttributePropertyValue(
       String   propertyName,
       Attribute  from
   )
   throws IfsException
   {
       // A null attribute is reported as an IfsException, never as a NullPointerException.
       if (from == null)
       {
           throw new IfsException(43002);
       }

       PropertyBundle pb = from.getPropertyBundle();
       AttributeValue av = null;

       if (pb != null)
       {
          av = pb.getPropertyValue(propertyName);
          // A property missing from the bundle is an error, so this method never returns null.
          if ( av == null )
          {
            throw new IfsException(43004);
          }
          return av;
       }
       else
       {
          // An attribute with no property bundle is an error here, not a null result.
          throw new IfsException(43003);
       }

   }

   /**
    * Sets a property value in the property bundle of the specified attribute.
    * @param propertyName - Name of the property to set.
    * @param to - Attribute whose property bundle receives the value.
    * @param av - Value to be set.
    * @exception IfsException
    * - Thrown if the attribute is null.
    * - Thrown if the attribute does not have an associated
    *   property bundle.
    */
   public void setApplicationAttributePropertyValue(
       String   propertyName,
       Attribute  to,
       AttributeValue av
   )
   throws IfsException
   {
       // The same null check as the getter, so both report a missing attribute the same way.
       if (to == null)
       {
           throw new IfsException(43002);
       }

       PropertyBundle pb = to.getPropertyBundle();

       if (pb != null)
       {
           // The value is written straight into the attribute's bundle.
           pb.putPropertyValue(propertyName, av);
       }
       else
       {
           throw new IfsException(43003);
      }
   }

}
