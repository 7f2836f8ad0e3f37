/*
 * Maps nine client privilege codes to repository property names: webui, winui and admintool, each
 * with displayable, updateable and searchable. Each int constant is the index of its name in
 * s_PropertyNames, so getProperty, getElements and size all read that one static array. Every
 * instance therefore gives the same answers.
 */
package oracle.ifs.utils.client;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;

public class ClientPrivileges {

   /**
    * Codes run from 0 to 8 in the same order as s_PropertyNames; renumbering one without
    * reordering the array maps it to a different name.
    */
   public static final int s_WEBUI_DISPLAYABLE     = 0;
   public static final int s_WEBUI_UPDATEABLE      = 1;
   public static final int s_WEBUI_SEARCHABLE      = 2;
   
   public static final int s_WINUI_DISPLAYABLE     = 3;
   public static final int s_WINUI_UPDATEABLE      = 4;
   public static final int s_WINUI_SEARCHABLE      = 5;
   
   public static final int s_ADMINTOOL_DISPLAYABLE = 6;
   public static final int s_ADMINTOOL_UPDATEABLE  = 7;
   public static final int s_ADMINTOOL_SEARCHABLE  = 8;

   protected static String[] s_PropertyNames = {"oracle.ifs.clients.webui.displayable",
                                                 "oracle.ifs.clients.webui.updateable",
                                                 "oracle.ifs.clients.webui.searchable",
                                                "oracle.ifs.clients.winui.displayable",
                                                 "oracle.ifs.clients.winui.updateable",
                                                 "oracle.ifs.clients.winui.searchable",
                                            "oracle.ifs.clients.admintool.displayable",
                                             "oracle.ifs.clients.admintool.updateable",
                                             "oracle.ifs.clients.admintool.searchable"};
   

   /**
    * Built eagerly when the class loads.
    */
   private static ClientPrivileges s_ClientPrivilegesSingleton = new ClientPrivileges();
   
   //-------------------------------------------------------------------------
   /**
    * Creates the shared instance returned by getInstance().
    */
   protected ClientPrivileges()
   {
   }

   //-------------------------------------------------------------------------
   /**
    * Creates an instance bound to a session; the session must not be null.
    *
    * @param ls      LibrarySession object
    */
   public ClientPrivileges(
      LibrarySession ls
      ) throws IfsException
   {
      // The session is only checked for null and is not kept.
      if ( ls == null )
         throw new IfsException( 9997, new String[] { "LibrarySession can not be null" } );
   }


   //-------------------------------------------------------------------------
   /**
    * Returns the shared instance.
    */
   public static ClientPrivileges getInstance( )
   {
      return ( s_ClientPrivilegesSingleton );
   }
   
   //-------------------------------------------------------------------------
   /**
    * Gets a complete list of elements in the object.
    */
   public Object[] getElements( )
   {
      // Returns the static array itself, so changes made through it are seen by every caller.
      return ( s_PropertyNames );      
   }	

   public int size()
   {
      return ( s_PropertyNames.length );      
   }	

   public Object getProperty( int clientPrivilege )
   {
      // Indexes the array directly: getProperty(s_WINUI_UPDATEABLE), that is 4, gives
      // "oracle.ifs.clients.winui.updateable", and a code outside 0..8 throws
      // ArrayIndexOutOfBoundsException.
      return ( s_PropertyNames[ clientPrivilege ] );      
   }	   
}
