// Stand-in for the platform's DirectoryObject: a user or group of the repository's directory.
package oracle.ifs.beans;

public class DirectoryObject extends PublicObject
{
}
