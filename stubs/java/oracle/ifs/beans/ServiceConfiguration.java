// Stand-in for the platform's ServiceConfiguration: a property bundle holding the settings of a
// repository service (IFS.SERVICE.*), as a node starts the service with them.
package oracle.ifs.beans;

public class ServiceConfiguration extends PropertyBundle
{
}
