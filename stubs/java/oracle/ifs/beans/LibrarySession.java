// Stand-in for the platform's LibrarySession: a user's session with a repository service.
package oracle.ifs.beans;

public class LibrarySession
{
}
