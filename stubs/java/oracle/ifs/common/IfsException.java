// Stand-in for the platform's IfsException: the checked exception of the repository platform.
// It carries an error code, its arguments and an optional cause; no catalogue of message texts
// exists here, so the message is the code and the arguments.
package oracle.ifs.common;

import oracle.ifs.beans.LibrarySession;

public class IfsException extends Exception
{
  private static boolean s_VerboseMessage = false;

  private final int m_ErrorCode;
  private final Object[] m_Arguments;

  public IfsException(int errorCode)
  {
    this(errorCode, null, (Throwable) null);
  }

  public IfsException(int errorCode, Object[] arguments)
  {
    this(errorCode, arguments, (Throwable) null);
  }

  public IfsException(int errorCode, Throwable cause)
  {
    this(errorCode, null, cause);
  }

  public IfsException(int errorCode, Object[] arguments, Throwable cause)
  {
    super(cause);
    m_ErrorCode = errorCode;
    m_Arguments = arguments;
  }

  /** The session would only choose the language of the (absent) catalogue text. */
  public IfsException(int errorCode, Object[] arguments, LibrarySession session)
  {
    this(errorCode, arguments, (Throwable) null);
  }

  /** With verbose messages on, a message also names the nested causes. */
  public static void setVerboseMessage(boolean verbose)
  {
    s_VerboseMessage = verbose;
  }

  /** "IFS-<code>" followed by the arguments, e.g. "IFS-30619: /a/b". */
  public String getMessage()
  {
    StringBuffer sb = new StringBuffer("IFS-" + m_ErrorCode);
    for (int i = 0; m_Arguments != null && i < m_Arguments.length; i++)
    {
      sb.append(i == 0 ? ": " : ", ").append(m_Arguments[i]);
    }
    if (s_VerboseMessage && getCause() != null)
    {
      sb.append(" (caused by ").append(getCause()).append(")");
    }
    return sb.toString();
  }

  public String getLocalizedMessage(LibrarySession session)
  {
    return getMessage();
  }

  public String getLocalizedMessage(Localizer localizer)
  {
    return getMessage();
  }

  /** The message; the session may be null. */
  public String toLocalizedString(LibrarySession session)
  {
    return getMessage();
  }

  /** True when this exception or one of its causes has the error code. */
  public boolean containsErrorCode(int errorCode)
  {
    return getNestedIfsException(errorCode) != null;
  }

  /** This exception or the first cause with the error code; null when there is none. */
  public IfsException getNestedIfsException(int errorCode)
  {
    for (Throwable t = this; t != null; t = t.getCause())
    {
      if (t instanceof IfsException && ((IfsException) t).m_ErrorCode == errorCode)
      {
        return (IfsException) t;
      }
    }
    return null;
  }
}
