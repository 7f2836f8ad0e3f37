// Stand-in for the platform's AccessControlList: an ACL set on public objects; the system ACLs
// (Published, Public, Protected, Private) are seeded with the repository. Access is not checked.
package oracle.ifs.beans;

public class AccessControlList extends PublicObject
{
}
