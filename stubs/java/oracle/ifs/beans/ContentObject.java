// Stand-in for the platform's ContentObject: the content of a document (size, media, language,
// character set); the bytes are a row of the media's content table under this object's id.
package oracle.ifs.beans;

import oracle.ifs.common.IfsException;

public class ContentObject extends SystemObject
{
  byte[] getBytes() throws IfsException
  {
    return m_Session.readContent(((Media) ref("MEDIA")).getContentTable(), m_Id);
  }

  void freeing() throws IfsException
  {
    super.freeing();
    m_Session.deleteContent(((Media) ref("MEDIA")).getContentTable(), m_Id);
  }
}
