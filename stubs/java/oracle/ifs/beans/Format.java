// Stand-in for the platform's Format: the format (MIME type) of document content, found by file
// extension.
package oracle.ifs.beans;

public class Format extends SystemObject
{
}
