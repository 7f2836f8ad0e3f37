// Stand-in for the platform's Document: a public object with content and a format; a document
// that is a version of a family names that family.
package oracle.ifs.beans;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class Document extends PublicObject
{
  public ContentObject getContentObject() throws IfsException
  {
    return (ContentObject) ref("CONTENTOBJECT");
  }

  public Format getFormat() throws IfsException
  {
    return (Format) ref("FORMAT");
  }

  public Family getFamily() throws IfsException
  {
    return (Family) ref("FAMILY");
  }

  /** The language of the content; null when there is none. */
  public String getLanguage() throws IfsException
  {
    ContentObject co = getContentObject();
    return co == null ? null : co.getAttributeByUpperCaseName("LANGUAGE").getString(m_Session);
  }

  /** The character set of the content; null when there is none. */
  public String getCharacterSet() throws IfsException
  {
    ContentObject co = getContentObject();
    return co == null ? null : co.getAttributeByUpperCaseName("CHARACTERSET").getString(m_Session);
  }

  public long getContentSize() throws IfsException
  {
    ContentObject co = getContentObject();
    return co == null ? 0 : co.getAttributeByUpperCaseName("CONTENTSIZE").getLong(m_Session);
  }

  /** The content; an empty stream when the document has none. */
  public InputStream getContentStream() throws IfsException
  {
    ContentObject co = getContentObject();
    return new ByteArrayInputStream(co == null ? new byte[0] : co.getBytes());
  }

  /**
   * Replaces the content by a new content object in the media (the first of the session's
   * media when none is given), in the session's language and character set.
   */
  void setContent(byte[] bytes, Media media) throws IfsException
  {
    if (media == null)
    {
      media = (Media) m_Session.getMediaCollection().getItems(0);
    }
    LibraryObjectDefinition def = new LibraryObjectDefinition("CONTENTOBJECT", m_Session);
    def.setAttribute("CONTENTSIZE", AttributeValue.newAttributeValue((long) bytes.length));
    def.setAttribute("MEDIA", AttributeValue.newAttributeValue(media));
    def.setAttribute("LANGUAGE", AttributeValue.newAttributeValue(m_Session.getLocalizer().getLanguage()));
    def.setAttribute("CHARACTERSET", AttributeValue.newAttributeValue(m_Session.getLocalizer().getCharEncoding()));
    ContentObject co = (ContentObject) m_Session.create(def);
    m_Session.writeContent(media.getContentTable(), co.getId(), bytes);
    ContentObject old = getContentObject();
    put("CONTENTOBJECT", AttributeValue.newAttributeValue(co));
    if (old != null)
    {
      old.free();
    }
  }

  void freeing() throws IfsException
  {
    super.freeing();
    ContentObject co = getContentObject();
    if (co != null)
    {
      co.free();
    }
  }

  void copied(LibraryObject copy) throws IfsException
  {
    ContentObject co = getContentObject();
    if (co != null)
    {
      copy.put("CONTENTOBJECT", null);
      ((Document) copy).setContent(co.getBytes(), (Media) co.ref("MEDIA"));
    }
  }
}
