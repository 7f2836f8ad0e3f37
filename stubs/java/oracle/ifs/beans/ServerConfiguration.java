// Stand-in for the platform's ServerConfiguration: a property bundle holding the settings of a
// server (IFS.SERVER.*, among them IFS.SERVER.Class), as a node loads the server with them.
package oracle.ifs.beans;

public class ServerConfiguration extends PropertyBundle
{
}
