// Stand-in for the platform's credential manager that checks passwords against a directory
// server. Configuration tools load it by name only, to recognize a credential manager of this
// class (IFS.SERVICE.CREDENTIALMANAGER.<name>.Classname) and register it with the directory.
package oracle.ifs.server;

public class OidCredentialManager
{
}
