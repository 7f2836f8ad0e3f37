// Stand-in for the platform's OidCredentialManagerUtilities, which registers a repository domain
// (an application entity with its password, subscribers and schema connect string) with a
// directory server. No directory server can be had here: the registration is recorded in this
// process only, and the entity's distinguished name is built from its name and the root context.
package oracle.ifs.server;

import java.util.Hashtable;

public class OidCredentialManagerUtilities
{
  /** Distinguished name -> the registration (directory URL, subscribers, schema connect). */
  private static final Hashtable s_Registrations = new Hashtable();

  private final String m_OidUrl;
  private final String m_RootOracleContext;

  public OidCredentialManagerUtilities(String oidUrl, boolean ssl, String rootOracleContext,
                                       String principal, String credential, String[] options)
  {
    m_OidUrl = oidUrl;
    m_RootOracleContext = rootOracleContext;
  }

  /** Records the application entity and returns its distinguished name. */
  public String registerDomain(String appEntityName, String appEntityPassword, String[] subscribers,
                               String schemaConnect) throws Exception
  {
    String dn = "cn=" + appEntityName + (m_RootOracleContext == null ? "" : "," + m_RootOracleContext);
    s_Registrations.put(dn, new Object[] { m_OidUrl, subscribers, schemaConnect });
    return dn;
  }

  public void dispose() throws Exception
  {
  }
}
