package oracle.ifs.utils.common;

/**
   This class provides several utilities for obtaining and 
   evaluating locale information

   Specifically, there are utilities for obtaining lists of character sets
   and languages, an for validating user input for character sets
   and languages.
*/
public class LocaleUtilities
{

  // This is the list of supported character sets.
  private static final CharacterSet[] allCharSets = 
    new CharacterSet[] {
    new CharacterSet("ISO-8859-6"),
    new CharacterSet("WINDOWS-1256"),
    new CharacterSet("ISO-8859-4"),
    new CharacterSet("WINDOWS-1257"),
    new CharacterSet("IBM852"),
    new CharacterSet("ISO-8859-2"),
    new CharacterSet("WINDOWS-1250"),
    new CharacterSet("GB2312"),
    new CharacterSet("WINDOWS-936"),
    new CharacterSet("BIG5"),
    new CharacterSet("EUC-TW"),
    new CharacterSet("WINDOWS-950"),
    new CharacterSet("ISO-2022-CN"),
    new CharacterSet("IBM866"),
    new CharacterSet("ISO-8859-5"),
    new CharacterSet("KOI8-R"),
    new CharacterSet("WINDOWS-1251"),
    new CharacterSet("ISO-8859-7"),
    new CharacterSet("WINDOWS-1253"),
    new CharacterSet("ISO-8859-8"),
    new CharacterSet("WINDOWS-1255"),
    new CharacterSet("ISO-2022-JP"),
    new CharacterSet("EUC-JP"),
    new CharacterSet("SHIFT_JIS"),
    new CharacterSet("KS_C_5601-1987"),
    new CharacterSet("ISO-2022-KR"),
    new CharacterSet("WINDOWS-949"),
    new CharacterSet("ISO-8859-3"),
    new CharacterSet("TIS-620"),
    new CharacterSet("IBM857"),
    new CharacterSet("ISO-8859-9"),
    new CharacterSet("WINDOWS-1254"),
    new CharacterSet("UTF-8"),
    new CharacterSet("WINDOWS-1258"),
    new CharacterSet("ISO-8859-1"),
    new CharacterSet("WINDOWS-1252"),
    new CharacterSet("IBM850")    
    };


  // This list is a subset of allCharSets.
  private static final CharacterSet[] primaryCharSets = 
    new CharacterSet[] {
    new CharacterSet("ISO-8859-6"),
    new CharacterSet("ISO-8859-4"),
    new CharacterSet("ISO-8859-2"),
    new CharacterSet("GB2312"),
    new CharacterSet("BIG5"),
    new CharacterSet("EUC-TW"),
    new CharacterSet("ISO-8859-5"),
    new CharacterSet("ISO-8859-7"),
    new CharacterSet("ISO-8859-8"),
    new CharacterSet("EUC-JP"),
    new CharacterSet("SHIFT_JIS"),
    new CharacterSet("KS_C_5601-1987"),
    new CharacterSet("TIS-620"),
    new CharacterSet("ISO-8859-9"),
    new CharacterSet("UTF-8"),
    new CharacterSet("WINDOWS-1258"),
    new CharacterSet("ISO-8859-1")
    };


  // This is the list of supported languages.
  private static final Language[] allLanguages =
  new Language[] {
    new Language("AMERICAN", "en", "US"),
    new Language("ARABIC", "ar", null),
    new Language("BENGALI", "bn", null),
    new Language("BRAZILIAN PORTUGUESE", "pt", "BR"),
    new Language("BULGARIAN", "bg", null),
    new Language("CANADIAN FRENCH", "fr", "CA"),
    new Language("CATALAN", "ca", null),
    new Language("CROATIAN", "hr", null),
    new Language("CZECH", "cs", null),
    new Language("DANISH", "da", null),
    new Language("DUTCH", "nl", null),
    new Language("EGYPTIAN", "ar", "EG"),
    new Language("ENGLISH", "en", "GB"),
    new Language("ESTONIAN", "et", null),
    new Language("FINNISH", "fi", null),
    new Language("FRENCH", "fr", null),
    new Language("GERMAN", "de", null),
    new Language("GREEK", "el", null),
    new Language("HEBREW", "he", null),
    new Language("HUNGARIAN", "hu", null),
    new Language("ICELANDIC", "is", null),
    new Language("INDONESIAN", "in", null),
    new Language("ITALIAN", "it", null),
    new Language("JAPANESE", "ja", null),
    new Language("KOREAN", "ko", null),
    new Language("LATIN AMERICAN SPANISH", "es", null),
    new Language("LATVIAN", "lv", null),
    new Language("LITHUANIAN", "lt", null),
    new Language("MALAY", "ms", null),
    new Language("MEXICAN SPANISH", "es", "MX"),
    new Language("NORWEGIAN", "no", null),
    new Language("POLISH", "pl", null),
    new Language("PORTUGUESE", "pt", null),
    new Language("ROMANIAN", "ro", null),
    new Language("RUSSIAN", "ru", null),
    new Language("SIMPLIFIED CHINESE", "zh", "CN"),
    new Language("SLOVAK", "sk", null),
    new Language("SLOVENIAN", "sl", null),
    new Language("SPANISH", "es", "ES"),
    new Language("SWEDISH", "sv", null),
    new Language("THAI", "th", null),
    new Language("TRADITIONAL CHINESE", "zh", "TW"),
    new Language("TURKISH", "tr", null),
    new Language("UKRAINIAN", "uk", null),
    new Language("VIETNAMESE", "vi", null)
    };

  // This is a subset of allLanguages.
  private static final Language[] primaryLanguages = 
    new Language[] {
    new Language("AMERICAN", "en", "US"),
    new Language("ENGLISH", "en", "GB"),
    new Language("DANISH", "da", null),
    new Language("DUTCH", "nl", null),
    new Language("FINNISH", "fi", null),
    new Language("FRENCH", "fr", null),
    new Language("GERMAN", "de", null),
    new Language("ITALIAN", "it", null),
    new Language("JAPANESE", "ja", null),
    new Language("KOREAN", "ko", null),
    new Language("PORTUGUESE", "pt", null),
    new Language("SIMPLIFIED CHINESE", "zh", "CN"),
    new Language("SPANISH", "es", "ES"),
    new Language("SWEDISH", "sv", null),
    new Language("TRADITIONAL CHINESE", "zh", "TW")
    };

  /**
     This is a private constructor to avoid creating instances of the utility objects
  */
   private LocaleUtilities()
   {
   }
   
   /**
      This method returns a complete list of IFS-supported character 
      sets.
   */
   public static CharacterSet[] getAllCharacterSets()
   {
    // The same static array is returned on every call, so a change made by one caller is seen by
    // every later caller.
    return allCharSets;
   }

   /**
      This method returns a list of IFS-supported character 
      sets that are primarily targetted to a 
      language (more specific than mapping the global 
      alphabet).
   */
   public static CharacterSet[] getPrimaryCharacterSets()
   {
    // These are separate CharacterSet objects from those in allCharSets.
    return primaryCharSets;
   }

   /**
      This method returns a list of all supported languages.
   */
   public static Language[] getAllLanguages()
   {
     return allLanguages;
   }

  /**
     This method returns a list of key languages.
  */
  public static Language[] getPrimaryLanguages()
  {
    return primaryLanguages;
  }

  /**
     This function takes a language name as input and returns true if it
     is valid.  It is case-insentive.
     @param language (String)
     @return boolean
  */
  public static boolean isValidLanguage(String language)
  {
    // Matches the language name, not its code. Null input gives false.
    boolean isValid = false;

    Language[] langs = getAllLanguages();
    for (int i=0; i< langs.length; i++)
      {

        // all languages are defined upper case
        if (langs[i].getLanguage().equalsIgnoreCase(language))
          {
            isValid = true;
            break;
          }
      }
    return isValid;
  }

  /**
     This function takes a character set name as input and returns true if it
     is valid.  It is case-insentive.
     @param code character set IANA name
     @return boolean
  */
  public static boolean isValidCharacterSet(String code)
  {
    // Matches the IANA name of each entry. Null input gives false.
    boolean isValid = false;

    CharacterSet[] charsets = getAllCharacterSets();
    for (int i=0; i< charsets.length; i++)
      {
        // not sure if charsets are always upper or lowercase
        if (charsets[i].getIanaCharacterSet().equalsIgnoreCase(code))
          {
            isValid = true;
            break;
          }
      }

    return isValid;
  }
  
  /** 
      This operation finds the language that best matches the inputted localeStr.
      If it cannot find a match, it returns the first primary language.
      @param localeStr
      @return Language
   */
  public static Language getBestLanguage(String localeStr)
  {
    // AMERICAN is returned for null input, input shorter than two characters, or an unknown
    // language code.
    int len = 0;
    String languageCode;
    String countryCode;
    
    // Start by returning the first primary language.
    Language bestLanguage = primaryLanguages[0];
    
    if (allLanguages != null)
      len = allLanguages.length;      
    
    if (localeStr != null) {

      // Partition localeStr.
      int localeStrlen = localeStr.length();
      if (localeStrlen >= 2)
      {
        // Only the first two characters count as the language code.
        languageCode = localeStr.substring(0, 2);
        countryCode = null;
        // A country is read only when '-' is at index 2. "pt-BR" gives "BR", while "pt_BR" gets no
        // country and is matched like "pt".
        if (localeStrlen >= 5 && localeStr.charAt(2) == '-')
          countryCode = localeStr.substring(3, 5);
        
        // Find a match.
        for (int i = 0; i < len; i++)
        {
          // Without an exact match, the last entry with this language code wins, so array order
          // decides the result. "es-AR" ends on SPANISH, "zh" on TRADITIONAL CHINESE, and "en" on
          // ENGLISH.
          if (allLanguages[i].getLanguageCode().equalsIgnoreCase(languageCode))
          {
            if (countryCode != null)
            {
              if (allLanguages[i].getCountryCode() == null)
                bestLanguage = allLanguages[i]; // no exact match
              else if (allLanguages[i].getCountryCode().equalsIgnoreCase(countryCode))
              {
                // E.g. "pt-BR" stops at BRAZILIAN PORTUGUESE, and "ar-EG" at EGYPTIAN. Case is
                // ignored.
                bestLanguage = allLanguages[i]; // exact match
                break;
              }
              else
                bestLanguage = allLanguages[i]; // no exact match
            }
            else if (allLanguages[i].getCountryCode() == null)
            {
              // "pt" passes BRAZILIAN PORTUGUESE and stops at PORTUGUESE, the entry with no
              // country.
              bestLanguage = allLanguages[i]; // exact match
              break;
            }
            else
              bestLanguage = allLanguages[i]; // no exact match
          }
        }
      }
    }  
    
    // Return the language.
    return bestLanguage;
  }

}
