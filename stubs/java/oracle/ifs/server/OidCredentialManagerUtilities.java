// Stand-in for the platform's OidCredentialManagerUtilities, which registers a repository domain
// (an application entity with its password, subscribers and schema connect string) with a
// directory server. No directory server can be had here: nothing is registered, and the entity's
// distinguished name is built from its name and the root context.
package oracle.ifs.server;

public class OidCredentialManagerUtilities
{
  private final String m_RootOracleContext;

  public OidCredentialManagerUtilities(String oidUrl, boolean ssl, String rootOracleContext,
                                       String principal, String credential, String[] options)
  {
    m_RootOracleContext = rootOracleContext;
  }

  /** The distinguished name of the application entity. */
  public String registerDomain(String appEntityName, String appEntityPassword, String[] subscribers,
                               String schemaConnect) throws Exception
  {
    return "cn=" + appEntityName + (m_RootOracleContext == null ? "" : "," + m_RootOracleContext);
  }

  public void dispose() throws Exception
  {
  }
}
