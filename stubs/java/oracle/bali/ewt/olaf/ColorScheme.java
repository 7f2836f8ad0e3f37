/*
 * Stand-in for the UI toolkit's colour scheme of its look and feel: a named Swing Metal theme.
 */
package oracle.bali.ewt.olaf;

import javax.swing.plaf.metal.MetalTheme;

public class ColorScheme
{
  private final MetalTheme m_theme;

  ColorScheme(MetalTheme theme)
  {
    m_theme = theme;
  }

  public String getName()
  {
    return m_theme.getName();
  }

  MetalTheme getTheme()
  {
    return m_theme;
  }
}
