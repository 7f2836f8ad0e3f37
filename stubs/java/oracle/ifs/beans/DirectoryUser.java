// Stand-in for the platform's DirectoryUser: a user of the repository; its password is kept by
// the service's credential table.
package oracle.ifs.beans;

public class DirectoryUser extends DirectoryObject
{
}
