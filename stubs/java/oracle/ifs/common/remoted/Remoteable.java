// Stand-in for the platform's Remoteable: the marker of an interface whose objects a Remoter
// passes by reference (the callee gets a proxy that calls back into the object's own process).
package oracle.ifs.common.remoted;

public interface Remoteable
{
}
