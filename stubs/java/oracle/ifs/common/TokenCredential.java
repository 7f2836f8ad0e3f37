// Stand-in for the platform's TokenCredential: a credential that a session issues for its user
// (or the user it impersonates). getToken records the token in the repository with the user, the
// number of connects it allows and its expiry; LibraryService.connect accepts it while it is
// valid, in any process that reaches the same repository.
package oracle.ifs.common;

import oracle.ifs.beans.LibrarySession;

public class TokenCredential implements Credential
{
  private transient LibrarySession m_Session;
  private int m_AllowedAuthenticationCount = 1;
  private int m_TimeoutPeriod = 60;
  private String m_Name = null;
  private String m_Token = null;

  public TokenCredential(LibrarySession session)
  {
    m_Session = session;
  }

  public void setAllowedAuthenticationCount(int count)
  {
    m_AllowedAuthenticationCount = count;
  }

  /** Seconds from getToken until the token expires. */
  public void setTimeoutPeriod(int seconds)
  {
    m_TimeoutPeriod = seconds;
  }

  /** The token, issued at the first call. */
  public String getToken() throws IfsException
  {
    if (m_Token == null)
    {
      String[] issued = m_Session.issueToken(m_AllowedAuthenticationCount, m_TimeoutPeriod);
      m_Name = issued[0];
      m_Token = issued[1];
    }
    return m_Token;
  }

  /** The user the token was issued for; null before getToken. */
  public String getName()
  {
    return m_Name;
  }
}
