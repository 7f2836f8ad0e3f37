// Stand-in for the platform's DirectoryGroup: a group of the repository's directory; its members
// (users and groups) are the attribute MEMBERS.
package oracle.ifs.beans;

public class DirectoryGroup extends DirectoryObject
{
}
