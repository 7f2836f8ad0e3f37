/*
 * Stand-in for the UI toolkit's string helpers for labels whose mnemonic is marked by a
 * preceding '&' ("&Cancel", "    &Ok    ", a translated "(&C)").
 */
package oracle.bali.ewt.util;

import java.awt.event.KeyEvent;

public class StringUtils
{
  /**
   * @return the key code of the character after the first '&', or KeyEvent.VK_UNDEFINED (0)
   * when the label has no mnemonic
   */
  public static int getMnemonicKeyCode(String label)
  {
    int i = label.indexOf('&');
    if (i < 0 || i == label.length() - 1)
    {
      return KeyEvent.VK_UNDEFINED;
    }
    return KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(i + 1)));
  }

  /** @return the label without its mnemonic marker, as it is shown */
  public static String stripMnemonic(String label)
  {
    int i = label.indexOf('&');
    if (i < 0 || i == label.length() - 1)
    {
      return label;
    }
    return label.substring(0, i) + label.substring(i + 1);
  }
}
