/*
 * Stand-in for the UI toolkit's image canvas: a lightweight AWT component that paints an image
 * at its top left corner and asks for the image's size.
 */
package oracle.bali.ewt.imageCanvas;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Component
{
  private final Image m_image;

  /** @param image the image to show; null shows nothing */
  public ImageCanvas(Image image)
  {
    m_image = image;
  }

  public Dimension getPreferredSize()
  {
    if (m_image == null)
    {
      return new Dimension(0, 0);
    }
    return new Dimension(Math.max(m_image.getWidth(this), 0),
                         Math.max(m_image.getHeight(this), 0));
  }

  public void paint(Graphics g)
  {
    if (m_image != null)
    {
      g.drawImage(m_image, 0, 0, this);
    }
  }
}
