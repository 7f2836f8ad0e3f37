package oracle.ifs.utils.common;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.ValueDefault;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;

/**
 * IfsExceptionResolver provides a mechanism for customizing the content
 * of the IfsException messages.
 * @see IfsObjectResolver
 */
public class IfsExceptionResolver {

  /** The name of the default error map. */
  public static final String DEFAULT = "Default";

  /** Name of value default containing the property bundle with the
   * ADK exception mapping information. */
  public static final String PROPERTY_BUNDLE_NAME = "IFS.ADK.ErrorCodeMap";

  // the librarysession
  protected LibrarySession m_session;

  // the error code mapping by ADK exception number
  protected int[] m_errorMap;

  // the ADK exception error map property bundle
  protected PropertyBundle m_bundle;

  /**
   * Constructor. This specifies the default mapping of nested errors
   * for IfsExceptions. For example,
   * <pre>
   *     try {
   *         ...ADK API call...
   *     } catch (IfsException e) {
   *         IfsExceptionResolver res = new IfsExceptionResolver(sess);
   *         String msg = res.getMessage(e);
   *         Log.get().println("  [exception]: " + msg);
   *     }
   * </pre>
   * @param session the librarysession
   * @throws IfsException on error
   */
  public IfsExceptionResolver(LibrarySession session)
    throws IfsException
  {
    this(session, DEFAULT);
  }

  /**
   * Constructor. The error map specifies which nested IfsExceptions are
   * most relevant to the user.
   * @param errorMap - name of the error mapping in the property bundle
   * @param session -- a valid LibrarySession handle
   * @throws IfsException on error
   */
  public IfsExceptionResolver(LibrarySession session, String errorMap)
    throws IfsException
  {
    // The bundle is resolved once here, so loadMapping can later switch maps without fetching it
    // again.
    m_session = session;
    
    // initialize value defaults collection
    Collection coll = m_session.getValueDefaultCollection();
    
    // retrieve value default that points to the exception error map
    // property bundle
    ValueDefault vd = (ValueDefault)coll.getItems(PROPERTY_BUNDLE_NAME);

    // retrieve attribute value that points to property bundle object
    AttributeValue av = vd.getPropertyValue();

    // extract property bundle object
    m_bundle = (PropertyBundle)av.getPublicObject(m_session);

    // load specified error mapping
    loadMapping(errorMap);
  }

  /**
   * Loads a specific error mapping.
   * @param errorMap - name of the error mapping in property bundle
   * @throws IfsException if specified error map does not exist
   */
  public void loadMapping(String errorMap)
    throws IfsException
  {
    // attempt to retrieve the specific error map
    AttributeValue av = m_bundle.getPropertyValue(errorMap);

    // if there is no such error map, then throw exception
    if ((av == null) || av.isNullValue())
      throw new IfsException(19001,
        new Object[] {
          "{IFS-19001-0-24}"
        }, m_session);

    // now get the integer array of error codes
    m_errorMap = av.getIntegerArray(m_session);
  }

  /**
   * Returns the message of an exception. For an IfsException the message
   * of the most relevant nested exception according to the loaded error
   * map is used.
   * @param e -- the exception to get the message for
   */
  public String getMessage(Throwable e)
  {
    // A null exception yields an empty string rather than "null".
    if (e == null) return "";

    String message = null;

    // handle IfsException
    if (e instanceof IfsException) {
      // Get the most relevant exception.
      e = getMostRelevantException((IfsException)e);

      // e is now either the chosen nested exception or the original, and is localized through the
      // session.
      message = ((IfsException)e).getLocalizedMessage(m_session);
    } else {
      // Handle other exceptions.
      message = e.getLocalizedMessage();
    }

    // if the message is still (null) then do toString to determine message
    if (message == null)
      message = e.toString();

    // Replace any new lines with white space for formatting purposes.
    if (message != null)
      message = message.replace('\n', ' ');

    // Newlines are replaced above, so the message stays on one log line.
    return message;
  }

  /**
   * Codes are tried in map order and the first one with a nested match wins, so earlier entries
   * take priority over later ones. With no loaded map the outer exception is returned unchanged.
   */
  public IfsException getMostRelevantException(IfsException e)
  {
    // If there is no error map then just get the original exception.
    if (m_errorMap != null) {
      // Check for significant nested exception.
      for (int i=0; i < m_errorMap.length; i++) {
        IfsException nestedE = e.getNestedIfsException(m_errorMap[i]);
        if (nestedE != null) {
          // If a significant nested exception is found, then use it
          // instead of the outer IfsException
          return nestedE;
        }
      }
    }

    return e;
  }

}
