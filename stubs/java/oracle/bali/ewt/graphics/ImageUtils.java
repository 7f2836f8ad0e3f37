/*
 * Stand-in for the UI toolkit's image helpers: loads an image resource relative to a class.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtils
{
  /**
   * @return the image named relative to the class (as Class.getResource resolves it), fully
   * loaded, or null when the resource is missing or cannot be read.
   */
  public static Image getImageResource(Class cls, String name)
  {
    URL url = cls.getResource(name);
    if (url == null)
    {
      return null;
    }
    try
    {
      return ImageIO.read(url);
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
