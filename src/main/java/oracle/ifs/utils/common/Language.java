package oracle.ifs.utils.common;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;

/**
 *  This class encourages the use of a simple object to store 
 *  language information
 */
public class Language
{

  /**
     Language fields
  */
  protected String m_Language; // e.g. "DANISH"
  protected String m_LanguageCode; // e.g. "da"
  protected String m_CountryCode; // e.g. "DK"
  protected String m_LocaleCode; // e.g. "da-DK"

  /**
     This construtor method creates a Language object in memory
     @param language the language name
     @param languageCode the language code
     @param countryCode the country code

  */
  protected Language(String language, String languageCode, String countryCode)
  {
    m_Language = language;
    m_LanguageCode = languageCode;
    m_CountryCode = countryCode;
    // E.g. ("BRAZILIAN PORTUGUESE", "pt", "BR") gives "pt-BR". A null country gives only the
    // language code, e.g. "da".
    m_LocaleCode = (countryCode == null) ? languageCode : languageCode + "-" + countryCode;
  }

  /**
     Returns the language name.  Normally all-caps, e.g. "GERMAN".
  */
  public String getLanguage()
  {
    return m_Language;
  }

  /**
     Returns the language label for the user-interface.
  */
  public String getLanguageLabel(LibrarySession sess) throws IfsException
  {
    // Check for a localized string for this language in the session locale.
    Localizer localizer = (sess == null) ? null : sess.getLocalizer();
    return getLanguageLabel(localizer);
  }

  /**
     Returns the language label for the user-interface.
  */
  public String getLanguageLabel(Localizer localizer) throws IfsException
  {
    // Check for a localized string for this language in the session locale.
    String key = "IFS.REPOS.LANGUAGE." + m_Language;
    // The key uses the stored name, spaces included, e.g. "IFS.REPOS.LANGUAGE.BRAZILIAN
    // PORTUGUESE". With no localizer a new one is made, and if that throws, the default is used.
    if (localizer == null)
    {
      try
      {
        localizer = new Localizer();
      }
      catch (Exception e)
      {
        localizer = Localizer.getDefault();
      }
    }

    String label = null;
    try
    {
      // A failed lookup is ignored and handled like a missing key.
      label = localizer.getResourceString(key);
    }
    catch (Exception e)
    {}

    // Fall back to English.
    if (label == null)
    {
      // The raw name, e.g. "GERMAN".
      label = m_Language;
    }
    return label;
  }

  /**
     Returns the locale label for the user-interface.
  */
  public String getLocaleLabel(LibrarySession sess) throws IfsException
  {
    // Check for a localized string for this locale in the session locale.
    Localizer localizer = (sess == null) ? null : sess.getLocalizer();
    return getLocaleLabel(localizer);
  }

  /**
     Returns the locale label for the user-interface.
  */
  public String getLocaleLabel(Localizer localizer) throws IfsException
  {
    // Check for a localized string for this locale in the session locale.
    String key = "IFS.REPOS.LOCALE." + m_Language;
    // The key is built from the language name, not the locale code.
    if (localizer == null)
    {
      try
      {
        localizer = new Localizer();
      }
      catch (Exception e)
      {
        localizer = Localizer.getDefault();
      }
    }

    String label = null;
    try
    {
      label = localizer.getResourceString(key);
    }
    catch (Exception e)
    {}

    // Fall back to English.
    if (label == null)
    {
      // E.g. "BRAZILIAN PORTUGUESE (pt-BR)", or "DANISH (da)" when there is no country.
      label = m_Language + " (" + m_LocaleCode + ")";
    }
    return label;
  }

  /**
     Returns the 2-letter language code.  e.g. "da" for DANISH.
  */    
  public String getLanguageCode()
  {
    return m_LanguageCode;
  }

  /**
     Returns the 2-letter country code, e.g. "US".
  */
  public String getCountryCode()
  {
    return m_CountryCode;
  }

  /**  
       Returns the locale code that is usually
       used for Locale objects.  e.g. "da-DK".
  */     
  public String getLocaleCode()
  {
    return m_LocaleCode;
  }
}
