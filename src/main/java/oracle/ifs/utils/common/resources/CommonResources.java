package oracle.ifs.utils.common.resources;

import java.util.ListResourceBundle;

/**
 * This class contains catalogued strings for the common classes.
 * It can be extended by a locale-specific class.
 */
public class CommonResources extends ListResourceBundle {

  // If you add a catalog key here, please also add it to the
  // same place in the child classes.

  public static final java.lang.String INVALID_PARAMETERS = "INVALID_PARAMETERS";
  /**
   * The message has a {0} placeholder in MessageFormat syntax, so the text must be formatted with
   * one argument, the missing file's name.
   */
  public static final java.lang.String MISSING_FILE       = "MISSING_FILE";

  public Object[][] getContents() {
    return s_Contents;
  }

  // These are the English strings.

  private static final Object[][] s_Contents = new Object[][] {
    {
      INVALID_PARAMETERS,
      "Invalid Parameters to FileHandlingAction." 
    },
    {
      MISSING_FILE,
      "The following file is missing: {0}"
    }
  };

}
