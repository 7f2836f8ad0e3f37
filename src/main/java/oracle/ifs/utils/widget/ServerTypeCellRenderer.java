package oracle.ifs.utils.widget;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows a server type as its label and icon.
 */
public class ServerTypeCellRenderer extends DefaultTableCellRenderer 
{
  //  -------------------------------------------------------------------------  
  //  -------------------------- PUBLIC INTERFACE -----------------------------
  //  -------------------------------------------------------------------------  

  public ServerTypeCellRenderer()
  {
    try {
      m_bundle = ResourceBundle.getBundle("oracle.ifs.utils.common.resources.ServerTypeLabelResources");
    } catch (MissingResourceException mre) {
      // With no bundle, getServerTypeLabel throws for every non-WebDAV type, and setValue then
      // shows the raw value.
      m_bundle = null;
    }
  }

  public String getServerTypeLabel(String serverType)
  {
    //hard-code the label for the DAV server type
    String dav = "oracle.ifs.protocols.dav.impl.server.IfsServletServer";
    // A null type throws here, and setValue catches that too.
    if (serverType.equals(dav))
    {
      return "WebDAV";
    }

    return m_bundle.getString(serverType);
  }
  
  /**
  * Sets the label for the given server type, falling back to the raw
  * value if no label can be found, and sets the matching server type icon.
  */
  public void setValue(Object value) 
  {
    try 
    { 
      // A non-String value, a null, or a type missing from the bundle all land in the catch and
      // show the raw value.
      super.setValue(getServerTypeLabel((String)value));        
    } 
    catch(Exception e) 
    {
      super.setValue(value);
    }

    try
    {
      // A non-String value keeps the current icon and a null value shows none. Unknown types still
      // get the default server icon.
      setIcon(value == null ? null : new ImageIcon(WidgetUtils.getServerTypeIconImage((String)value)));
    }
    catch(ClassCastException cce)
    {
    }
  }
  
  //  -------------------------------------------------------------------------  
  //  ---------------------------- INSTANCE DATA ------------------------------
  //  -------------------------------------------------------------------------  
    
  /**
   * Bundle of server type labels, or null if it could not be loaded.
   */
   private ResourceBundle m_bundle;
}
