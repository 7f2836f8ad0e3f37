// Stand-in for the platform's DocumentDefinition: definition of a document, with its format and
// content (a stream, a string written in the session's character encoding, or another content
// object's) and the media to keep the content in.
package oracle.ifs.beans;

import java.io.IOException;
import java.io.InputStream;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class DocumentDefinition extends PublicObjectDefinition
{
  private InputStream m_ContentStream = null;
  private String m_Content = null;
  private Media m_Media = null;
  private ContentObject m_SharedContent = null;

  public DocumentDefinition()
  {
    this(null);
  }

  public DocumentDefinition(LibrarySession session)
  {
    super("DOCUMENT", session);
  }

  public void setFormat(Format format)
  {
    setAttributeByUpperCaseName("FORMAT", AttributeValue.newAttributeValue(format));
  }

  public void setContentStream(InputStream in)
  {
    m_ContentStream = in;
  }

  public void setContent(String content)
  {
    m_Content = content;
  }

  public void setMedia(Media media)
  {
    m_Media = media;
  }

  /** The document gets the content of the content object (the stand-in copies it). */
  public void setSharedContentObject(ContentObject content, Document document)
  {
    m_SharedContent = content;
  }

  void applyTo(LibraryObject doc) throws IfsException
  {
    super.applyTo(doc);
    if (m_SharedContent != null)
    {
      ((Document) doc).setContent(m_SharedContent.getBytes(), (Media) m_SharedContent.ref("MEDIA"));
    }
    if (m_ContentStream == null && m_Content == null)
    {
      return;
    }
    byte[] bytes;
    try
    {
      bytes = m_ContentStream != null ? m_ContentStream.readAllBytes()
        : m_Content.getBytes(doc.m_Session.getLocalizer().getCharEncoding());
    }
    catch (IOException e)
    {
      throw new IfsException(LibraryService.STORAGE_FAILED, new Object[] { "content" }, e);
    }
    ((Document) doc).setContent(bytes, m_Media);
  }
}
