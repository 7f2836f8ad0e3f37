// Stand-in for the platform's Parser: makes repository objects from a document's content.
// The stand-in parser is DocumentParser.
package oracle.ifs.beans.parsers;

import java.io.InputStream;
import java.util.Hashtable;

import oracle.ifs.beans.LibraryObject;
import oracle.ifs.common.IfsException;

public interface Parser
{
  LibraryObject parse(InputStream in, ParserCallback callback, Hashtable options) throws IfsException;
}
