// Stand-in for the platform's FamilyDefinition: definition of a family of versions.
package oracle.ifs.beans;

public class FamilyDefinition extends PublicObjectDefinition
{
  public FamilyDefinition(LibrarySession session)
  {
    super("FAMILY", session);
  }
}
