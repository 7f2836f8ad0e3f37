// Stand-in for the platform's SystemObject: an object the repository keeps for itself.
package oracle.ifs.beans;

public class SystemObject extends LibraryObject
{
}
