// Stand-in for the platform's SchemaObject: an object describing the repository's schema.
package oracle.ifs.beans;

public class SchemaObject extends LibraryObject
{
}
