package oracle.ifs.utils.common;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;

/**
 * This class maps a repository file encoding (i.e. character set) to a
 * user-friendly name.
 */
public class CharacterSet
{
   /** The IANA name of the character set */
   protected String m_CharacterSet;

   /**
    * Creates the underlying CharacterSet representation.
    */
   protected CharacterSet( String charset )
   {
      m_CharacterSet = charset;
   }

   /**
    * Returns the underlying character set representation.
    */
   public String getIanaCharacterSet() {
      return m_CharacterSet;
   }

   /**
    * Returns the user friendly name of the character set.
    * @param sess The session which contains a localizer to extract
    *    the next level mappings from.
    */
   public String getIanaCharacterSetLabel( LibrarySession sess )
      throws IfsException
   {
      // A null session is allowed. It leads to the default localizer fallback below.
      Localizer localizer = (sess==null) ? null : sess.getLocalizer();

      return getIanaCharacterSetLabel( localizer );
   }

   /**
    * Returns the user friendly name of the character set.
    * @param localizer The localizer to extract next level mappings from
    */
   public String getIanaCharacterSetLabel( Localizer localizer )
      throws IfsException
   {
      // For "UTF-8" the key is "IFS.REPOS.CHARACTERSET.UTF-8".
      String key = "IFS.REPOS.CHARACTERSET." + m_CharacterSet;

      if ( localizer == null ) {
         try {
            // If a new Localizer cannot be built, the shared default one is used.
            localizer = new Localizer();
         } catch ( Exception e ) {

            // Allow defaulting
            localizer = Localizer.getDefault();
         }
      }

      // Lookup failures are ignored; the raw name is used instead
      String label = null;

      // Any lookup error leaves label null, so the raw name is used.
      try {
         label = localizer.getResourceString( key );
      }
      catch( Exception e ) {
      }

      // If not found, fall back to the character set name
      if ( label == null ) {
         label = m_CharacterSet;
      }

      return label;
   }

   /**
    * Returns a list of languages bindable with this character set.
    */
   public Language[] getSupportedLanguages()
   {
      // The list is not filtered by this character set; every instance returns the same full list.
      return LocaleUtilities.getAllLanguages();
   }
}
