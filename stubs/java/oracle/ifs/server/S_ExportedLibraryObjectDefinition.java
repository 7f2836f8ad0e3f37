// Stand-in for the platform's S_ExportedLibraryObjectDefinition: the definition of an object as
// it is exported, with the id of its class and the objects it refers to. The references are the
// ids held by its object-valued attributes, and by system options holding such values (a folder
// names its items' folder relationships so), resolved through a session into arrays of the exact
// element type of their kind; a null id, or one of an object that no longer exists, is left out.
package oracle.ifs.server;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.DirectoryObject;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.SchemaObject;
import oracle.ifs.beans.SystemObject;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class S_ExportedLibraryObjectDefinition extends S_LibraryObjectDefinition
{
  private static final long serialVersionUID = 1L;

  private Long m_ClassId;
  private boolean m_ContentObject = false;

  public S_ExportedLibraryObjectDefinition(Long id, Long classId, AttributeValue[] attributes)
  {
    super(id, attributes);
    m_ClassId = classId;
  }

  public Long getClassId()
  {
    return m_ClassId;
  }

  public void setClassId(Long classId)
  {
    m_ClassId = classId;
  }

  public void setContentObjectIndication(boolean contentObject)
  {
    m_ContentObject = contentObject;
  }

  public boolean isContentObject()
  {
    return m_ContentObject;
  }

  public DirectoryObject[] getDirectoryObjectReferences(LibrarySession session) throws IfsException
  {
    return (DirectoryObject[]) references(session, DirectoryObject.class,
                                          Attribute.ATTRIBUTEDATATYPE_DIRECTORYOBJECT);
  }

  public PublicObject[] getPublicObjectReferences(LibrarySession session) throws IfsException
  {
    return (PublicObject[]) references(session, PublicObject.class, Attribute.ATTRIBUTEDATATYPE_PUBLICOBJECT);
  }

  public SystemObject[] getSystemObjectReferences(LibrarySession session) throws IfsException
  {
    return (SystemObject[]) references(session, SystemObject.class, Attribute.ATTRIBUTEDATATYPE_SYSTEMOBJECT);
  }

  public SchemaObject[] getSchemaObjectReferences(LibrarySession session) throws IfsException
  {
    return (SchemaObject[]) references(session, SchemaObject.class, Attribute.ATTRIBUTEDATATYPE_SCHEMAOBJECT);
  }

  /** The objects of the kind referred to by values of the data type (or its array type). */
  private Object references(LibrarySession session, Class kind, int dataType) throws IfsException
  {
    Vector values = new Vector(Arrays.asList(getAttributes()));
    Hashtable options = getSystemOptions();
    for (Enumeration e = options == null ? null : options.elements(); e != null && e.hasMoreElements();)
    {
      Object option = e.nextElement();
      if (option instanceof AttributeValue)
      {
        values.addElement(option);
      }
    }
    Vector found = new Vector();
    for (int i = 0; i < values.size(); i++)
    {
      AttributeValue av = (AttributeValue) values.elementAt(i);
      Long[] ids = av.getDataType() == dataType ? new Long[] { av.getLongObject(session) }
        : av.getDataType() == dataType + Attribute.ATTRIBUTEDATATYPE_ARRAY ? av.getLongObjectArray(session)
        : new Long[0];
      for (int j = 0; j < ids.length; j++)
      {
        LibraryObject lo = null;
        try
        {
          lo = ids[j] == null ? null : session.getLibraryObject(ids[j]);
        }
        catch (IfsException e)
        {
          if (!e.containsErrorCode(LibraryService.OBJECT_NOT_FOUND))
          {
            throw e;
          }
        }
        if (kind.isInstance(lo))
        {
          found.addElement(lo);
        }
      }
    }
    return found.toArray((Object[]) Array.newInstance(kind, found.size()));
  }
}
