// Stand-in for the platform's FolderDefinition: definition of a folder.
package oracle.ifs.beans;

public class FolderDefinition extends PublicObjectDefinition
{
  public FolderDefinition(LibrarySession session)
  {
    super("FOLDER", session);
  }
}
