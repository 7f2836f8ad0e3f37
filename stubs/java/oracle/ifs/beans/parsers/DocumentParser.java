// Stand-in for the platform's parsers (the repository maps the extension "xml" to it in the value
// default ParserLookupByFileExtension): stores the stream, unparsed, as a document named by the
// option Current_Name in the folder of Current_Path, or as the new content of the option
// UpdateObject, its content marked with the options Language and CharacterSet when given.
package oracle.ifs.beans.parsers;

import java.io.InputStream;
import java.util.Hashtable;

import oracle.ifs.beans.ContentObject;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.Format;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class DocumentParser implements Parser
{
  private final LibrarySession m_Session;

  public DocumentParser(LibrarySession session)
  {
    m_Session = session;
  }

  public LibraryObject parse(InputStream in, ParserCallback callback, Hashtable options) throws IfsException
  {
    String name = (String) options.get("Current_Name");
    DocumentDefinition def = new DocumentDefinition(m_Session);
    def.setContentStream(in);
    Document doc;
    if (options.get("UpdateObject") instanceof Document)
    {
      doc = (Document) options.get("UpdateObject");
      doc.update(def);
    }
    else
    {
      FolderPathResolver fpr = new FolderPathResolver(m_Session);
      fpr.setRelativePath((String) options.get("Current_Path"));
      Folder folder = fpr.getCurrentDirectory();
      String ext = name.substring(name.lastIndexOf('.') + 1);
      Format format;
      try
      {
        format = (Format) m_Session.getFormatExtensionCollection().getItems(ext);
      }
      catch (IfsException e)
      {
        format = (Format) m_Session.getFormatExtensionCollection().getItems("bin");
      }
      def.setName(name);
      def.setFormat(format);
      def.setAddToFolderOption(folder);
      doc = (Document) m_Session.createPublicObject(def);
    }
    ContentObject content = doc.getContentObject();
    String[] marks = { "Language", "CharacterSet" };
    for (int i = 0; i < marks.length; i++)
    {
      if (options.get(marks[i]) != null)
      {
        content.setAttribute(marks[i], AttributeValue.newAttributeValue((String) options.get(marks[i])));
      }
    }
    return doc;
  }
}
