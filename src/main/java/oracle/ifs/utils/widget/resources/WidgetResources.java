package oracle.ifs.utils.widget.resources;

import java.util.ListResourceBundle;

/**
 * This class contains catalogued strings for the widget classes, read
 * through oracle.ifs.utils.widget.Constants.
 * It can be extended by a locale-specific class.
 */
public class WidgetResources extends ListResourceBundle {

  // If you add a catalog key here, please also add it to the
  // same place in the child classes.

  public Object[][] getContents() {
    return s_Contents;
  }

  // These are the English strings. No widget class reads a key yet.

  private static final Object[][] s_Contents = new Object[][] {
  };

}
