// Stand-in for the platform's ContentObject: the content of a document (size, media, language,
// character set); the bytes are a row of the media's content table under this object's id.
package oracle.ifs.beans;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.ifs.common.IfsException;

public class ContentObject extends SystemObject
{
  byte[] getBytes() throws IfsException
  {
    return m_Session.readContent(((Media) ref("MEDIA")).getContentTable(), m_Id);
  }

  /** The bytes of the content object (this one or another). */
  public InputStream getContentStream(ContentObject co) throws IfsException
  {
    return new ByteArrayInputStream(co.getBytes());
  }

  void freeing() throws IfsException
  {
    super.freeing();
    m_Session.deleteContent(((Media) ref("MEDIA")).getContentTable(), m_Id);
  }
}
