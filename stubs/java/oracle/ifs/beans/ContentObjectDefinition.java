// Stand-in for the platform's ContentObjectDefinition: a change to a content object that replaces
// its bytes (in its media's content table) by those of a stream.
package oracle.ifs.beans;

import java.io.IOException;
import java.io.InputStream;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class ContentObjectDefinition extends LibraryObjectDefinition
{
  private InputStream m_ContentStream = null;

  public ContentObjectDefinition()
  {
    super("CONTENTOBJECT", null);
  }

  public void setContentStream(InputStream in)
  {
    m_ContentStream = in;
  }

  void applyTo(LibraryObject co) throws IfsException
  {
    super.applyTo(co);
    if (m_ContentStream == null)
    {
      return;
    }
    byte[] bytes;
    try (InputStream in = m_ContentStream)
    {
      bytes = in.readAllBytes();
    }
    catch (IOException e)
    {
      throw new IfsException(LibraryService.STORAGE_FAILED, new Object[] { "content" }, e);
    }
    String table = ((Media) co.ref("MEDIA")).getContentTable();
    co.m_Session.deleteContent(table, co.getId());
    co.m_Session.writeContent(table, co.getId(), bytes);
    co.put("CONTENTSIZE", AttributeValue.newAttributeValue((long) bytes.length));
  }
}
