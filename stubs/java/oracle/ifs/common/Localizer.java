// Stand-in for the platform's Localizer: a session's language and character encoding, and
// resource strings from the resource bundles added to it. No catalogue of the platform's own
// texts exists here: a key found in no bundle throws MissingResourceException, as a resource
// bundle does.
package oracle.ifs.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class Localizer
{
  private static final Localizer s_Default = new Localizer();

  private String m_Language = "English";
  private String m_CharEncoding = "UTF-8";
  private final Vector m_Bundles = new Vector();

  /** A localizer with the stand-in's own strings (LocalizerResources) only. */
  public Localizer()
  {
    m_Bundles.addElement(ResourceBundle.getBundle("oracle.ifs.common.LocalizerResources"));
  }

  public static Localizer getDefault()
  {
    return s_Default;
  }

  public String getLanguage()
  {
    return m_Language;
  }

  public void setLanguage(String language)
  {
    m_Language = language;
  }

  public String getCharEncoding()
  {
    return m_CharEncoding;
  }

  public void setCharEncoding(String charEncoding)
  {
    m_CharEncoding = charEncoding;
  }

  public void addExtendedResourceBundle(String baseName)
  {
    m_Bundles.addElement(ResourceBundle.getBundle(baseName));
  }

  public String getResourceString(String key)
  {
    for (int i = m_Bundles.size() - 1; i >= 0; i--)
    {
      try
      {
        return ((ResourceBundle) m_Bundles.elementAt(i)).getString(key);
      }
      catch (MissingResourceException e)
      {
        // try the next bundle
      }
    }
    throw new MissingResourceException(key, getClass().getName(), key);
  }

  /** The resource string with {0}, {1}, ... filled from the arguments. */
  public String getResourceString(String key, Object[] args)
  {
    return MessageFormat.format(getResourceString(key), args);
  }
}
