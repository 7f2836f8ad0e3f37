// Stand-in for the platform's LibrarySessionInterface: what a session offers whatever side it is
// on; here its Localizer. LibrarySession implements it.
package oracle.ifs.common;

public interface LibrarySessionInterface
{
  public Localizer getLocalizer() throws IfsException;
}
