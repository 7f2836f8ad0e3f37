/*
 * Gives static lookup of widget strings through one shared ResourceBundleManager built from
 * BUNDLE_CLASS_NAME, and all three methods delegate to it.
 */
package oracle.ifs.utils.widget;

import java.util.Locale;

import oracle.ifs.utils.common.ResourceBundleManager;

public class Constants
{
  public static final String BUNDLE_CLASS_NAME 
    = "oracle.ifs.utils.widget.resources.WidgetResources";


  public static String getString(String key)
  {
    return s_bundleManager.getString(key);
  }
  public static String getString(String key, Object[] parameters)
  {
    return s_bundleManager.getString(key, parameters);
  }
  public static void setLocale(Locale l)
  {
    s_bundleManager.setLocale(l);
  }
  /**
   * Reading BUNDLE_CLASS_NAME here is safe because it is a compile-time constant, already set
   * before this initializer runs.
   */
  private static ResourceBundleManager s_bundleManager
    = new ResourceBundleManager(BUNDLE_CLASS_NAME);
}
