// Stand-in for the platform's PublicObjectDefinition: definition of a public object, with the
// folder to file it in.
package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class PublicObjectDefinition extends LibraryObjectDefinition
{
  private Folder m_AddToFolder = null;
  boolean m_FreeIfLastFolderReference = false;

  public PublicObjectDefinition()
  {
    this(null, null);
  }

  public PublicObjectDefinition(LibrarySession session)
  {
    this(null, session);
  }

  PublicObjectDefinition(String defaultClassname, LibrarySession session)
  {
    super(defaultClassname, session);
  }

  public void setAddToFolderOption(Folder folder)
  {
    m_AddToFolder = folder;
  }

  public void setSecuringPublicObject(PublicObject po)
  {
    setAttributeByUpperCaseName("SECURINGPUBLICOBJECT", AttributeValue.newAttributeValue(po));
  }

  /** With removeItem(po, def): the object is freed when no folder refers to it any more. */
  public void setFreeIfLastFolderReferenceOption(boolean free)
  {
    m_FreeIfLastFolderReference = free;
  }

  void finish(LibraryObject lo) throws IfsException
  {
    if (m_AddToFolder != null)
    {
      m_AddToFolder.addItem((PublicObject) lo);
    }
  }
}
