/*
 * Stand-in for the UI toolkit's look and feel: Swing's Metal look and feel, whose colour schemes
 * are Metal's own themes.
 */
package oracle.bali.ewt.olaf;

import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

public class OracleLookAndFeel extends MetalLookAndFeel
{
  private static final ColorScheme[] s_schemes = {
    new ColorScheme(new OceanTheme()),
    new ColorScheme(new DefaultMetalTheme())
  };

  public static ColorScheme[] getAvailableColorSchemes()
  {
    return s_schemes.clone();
  }

  /**
   * Makes the named scheme current; it takes effect when the look and feel is next installed.
   * An unknown name leaves the current scheme.
   */
  public static void setColorScheme(String name)
  {
    for (ColorScheme scheme : s_schemes)
    {
      if (scheme.getName().equals(name))
      {
        setCurrentTheme(scheme.getTheme());
      }
    }
  }
}
