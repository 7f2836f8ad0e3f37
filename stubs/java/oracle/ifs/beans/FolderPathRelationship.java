// Stand-in for the platform's FolderPathRelationship: a folder (LEFTOBJECT) holding a public
// object (RIGHTOBJECT).
package oracle.ifs.beans;

public class FolderPathRelationship extends SystemObject
{
}
