/*
 * Static helpers over repository objects: resolving a path or ":id" string to an object, changing
 * owner, locking, freeing, reading lock state, walking mail threads, finding a user's email
 * profile, and applying an ACL down a folder tree. The ACL walk, setAcl and getFailedObject share
 * the static m_failedFile. It records the object whose ACL update last threw and is cleared by
 * each successful change. Because it is static, every caller and thread sees the same value.
 */
package oracle.ifs.utils.client;

import java.util.Hashtable;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.Selector;
import oracle.ifs.common.AccessLevel;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.SortSpecification;
import oracle.ifs.protocols.email.beans.EmailUserProfile;
import oracle.ifs.protocols.email.beans.MailObject;

public final class ObjectUtilities
{
      private static PublicObject m_failedFile;

   	//-------------------------------------------------------------------------
   	private ObjectUtilities()
   	{
   	}
   	
   	//-------------------------------------------------------------------------------------------------
   	public static final PublicObject findPublicObjectByPathOrId ( FolderPathResolver resolver, LibrarySession session, String docPath )
   	{

   		 PublicObject pObject = null;
         try 
         {
       		// Sometimes we can get this string with an extra '/' in it...
         	if ( docPath.startsWith("/:") )
         		docPath = docPath.substring(1);
         
         	// A leading ':' marks an object id: ":123", and "/:123" after the trim above, both
         	// fetch id 123 from the session; anything else is resolved as a folder path.
         	if  ( docPath.startsWith(":") )
         	{
     			// A non-numeric id throws NumberFormatException, which the IfsException catch
     			// below does not cover.
     			Long l = new Long (docPath.substring( 1 ));
         	   	pObject =  session.getPublicObject( l );
			}
			else
			{
            	pObject = resolver.findPublicObjectByPath ( docPath );
			}

         } 
         catch ( IfsException e ) 
         {
            // Lookup failures become a null result rather than an exception.
            pObject = null;
         }
      
         return pObject;
   	
   }

   	//-------------------------------------------------------------------------------------------------
   	public static final PublicObject findPublicObjectByPathOrId ( LibrarySession session, String docPath ) throws IfsException
   	{
   		// Builds a fresh resolver on every call.
   		return  findPublicObjectByPathOrId( new FolderPathResolver(session), session, docPath);
    }

   	//-------------------------------------------------------------------------
   	public static final PublicObject resolveDirectoryObjectId( LibrarySession session, String docIdIdentifier ) throws IfsException
   	{
      	// Drops the first character, whatever it is, and parses the rest as the id: ":42" gives
      	// 42.
      	return session.getDirectoryObject ( new Long ( docIdIdentifier.substring( 1, docIdIdentifier.length() )  ) );
   	}

   	//-------------------------------------------------------------------------
   	public static final PublicObject resolvePublicObjectId( LibrarySession session, String docIdIdentifier ) throws IfsException
   	{
      	return session.getPublicObject ( new Long ( docIdIdentifier.substring( 1, docIdIdentifier.length() )  ) );
   	}
   
   	//-------------------------------------------------------------------------------------------------
   	public static final void changeOwner( PublicObject[] objects, DirectoryUser newOwner) throws IfsException
   	{
   	   // A null owner leaves every object unchanged; null entries in the array are skipped.
   	   if ( newOwner == null ) return;
   	   
       for( int index=0; index<objects.length; index++ )
       {
          if( objects[index] != null)
          {
             objects[index].setOwner ( newOwner );
          }
       }
   	}

   	//-------------------------------------------------------------------------------------------------
   	public static final void lockObject ( PublicObject[] objects )throws IfsException
   	{
       for( int index=0; index<objects.length; index++ )
       {
          lockObject( objects[index] );
       }
   	}

   	//-------------------------------------------------------------------------------------------------
   	public static final void unlockObject( PublicObject[] objects ) throws IfsException
   	{
       for( int index=0; index<objects.length; index++ )
       {
          unlockObject( objects[index] );
       }
   	}
   	
   	//-------------------------------------------------------------------------------------------------
   	public static final void lockObject( PublicObject object ) throws IfsException
   	{
       object.lock();
   	}

   	//-------------------------------------------------------------------------------------------------
   	public static final void unlockObject( PublicObject object ) throws IfsException
   	{
       object.unlock();
   	}

   	//-------------------------------------------------------------------------------------------------
   	/**
    * Get the message object which is the root of the message thread.
    */
   	public static final PublicObject getRootMailObject( MailObject mdoc ) throws IfsException
   	{
       	PublicObject object = mdoc.getMessageObject();
       	// Follows getMessageObject links until one is null and returns the last object reached: if
       	// A links to B and B links to nothing, the result is B.
       	return object == null ? (PublicObject) mdoc : getRootMailObject((MailObject) object ); 
   	}
   	
   	//-------------------------------------------------------------------------------------------------
   	public static final int getLockState ( PublicObject object ) throws IfsException
   	{
       // Reads the LOCKSTATE attribute and converts it to an int using the object's own session.
       AttributeValue value = object.getAttributeByUpperCaseName("LOCKSTATE");
       return value.getInteger(object.getSession());
   	}
   	
   	//-------------------------------------------------------------------------------------------------
   	public static final void deleteObject( PublicObject[] objects ) throws IfsException
   	{
      // Objects are freed in array order; an exception stops the loop, and the earlier objects are
      // already freed.
      for( int index=0; index<objects.length; index++ )
      {
         if( objects[index] != null)
         {
            objects[index].free();
         }
      }
   	}

   	//-------------------------------------------------------------------------------------------------
   	/**
     * Counts the number of folders the object is in.
     * Returns true if it is in more than one folder.
     */
   	static final boolean hasMultipleParents( PublicObject object ) throws IfsException
   	{
       // An object filed in two folders has two such relationships and gives true; one or none
       // gives false.
       return object.getLeftwardRelationshipsCount( "FOLDERPATHRELATIONSHIP" ) > 1;
   	}
   	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Get the User email preferences - returns null if no profile exists
	 * for the user.
	 */
	public static final EmailUserProfile getUserEmailProfile( LibrarySession sess, DirectoryUser user ) throws IfsException 
	{
		EmailUserProfile emailProfile = null;

		Selector selector = new Selector ( sess);
		
		// Profiles are fetched sorted by NAME and scanned in order; the first whose directory user
		// equals the given user is returned, otherwise null.
		selector.setSearchClassname( "EMAILUSERPROFILE" );
		selector.setSortSpecification( new SortSpecification( new String[] {"NAME"}, new boolean[] {true} ) );
        
        LibraryObject[] los = selector.getItems ( );
        if ( los != null )
        {
     		for ( int i=0; i< los.length; i++)
   	    	{
   		    	LibraryObject lo = selector.getItems( i );
       			EmailUserProfile profile  = (EmailUserProfile) lo;
       		
       			if ( profile.getDirectoryUser().equals ( user ) )
       			{
       				emailProfile = profile;
   	    			break;
       			}
       		}
       	}
       	
   		return emailProfile;
	}
   	//-------------------------------------------------------------------------------------------------
   	/**
     * Sets the ACL on the folder and everything below it recursively.
     * <strong>
     * Please note that this will stop at the first exception and will not, therefore, complete
     *  if any object fails.
     * However, the method will remember the failed object, which can be retrieved
     * later using getFailedObject.
     * </strong>
     */
   	public static final void setAclRecursively(Folder folder, AccessControlList acl) throws IfsException
   	{
      // A new marker table per call keeps one walk's visited ids from affecting the next, and
      // clearing m_failedFile drops any failure left by an earlier call.
      Hashtable markerTable = new Hashtable();
      m_failedFile = null;
     
      //  Start "from the top".
      setAclRecursivelyRun(folder,acl,markerTable);
   	}

   	//-------------------------------------------------------------------------------------------------
   	private static final void setAclRecursivelyRun(Folder folder, AccessControlList acl, Hashtable markerTable) throws IfsException
   	{
      boolean abortFlag = false;
      Long id = folder.getId();
      int index;
      
      // Each folder id is set and recorded once, so a folder reachable again by another path or
      // child link is not processed a second time.
      if ( markerTable.get(id) == null )
      {
         setAcl( folder, acl );
         markerTable.put( id, folder );
      }

      PublicObject[] child = folder.getItems();
 
      if ( child != null )
      {
         // access level 1: discover
         AccessLevel discoverAccess = new AccessLevel(1L);
            
         for ( index = 0; index < child.length && !abortFlag; index++ )
         {
            // Children the session cannot discover are skipped entirely, along with everything
            // below them.
            if ( child[index].checkEffectiveAccess(discoverAccess) )
            {
               id = child[index].getId();
               // Only folders are recorded in the marker table; a document seen twice is passed to
               // setAcl again, which changes nothing once its ACL already matches.
               if ( markerTable.get(id) == null)
               {
                  if (child[index] instanceof Folder)
                  {
                     // An IfsException from this subtree, or from setAcl below, propagates and
                     // ends the whole walk, leaving later siblings and their subtrees untouched.
                     setAclRecursivelyRun((Folder)child[index], acl, markerTable);
                  }
                  else
                  {
                     setAcl(child[index],acl);
                  }
               }
            }
         }
      }
   	}

   	//-------------------------------------------------------------------------------------------------
   	public static final void setAcl( PublicObject object, AccessControlList acl ) throws IfsException
   	{
      try
      {
      	 // A null ACL or a null object does nothing.
      	 if ( acl != null ){
           if ( object!= null )
           {
              // ACLs are compared by id, so an object already on this ACL is not written again and
              // m_failedFile is left as it was.
              if(!object.getAcl().getId().equals(acl.getId()) )
              {
                 object.setAcl(acl);
                 // A successful change clears the failure record.
                 ObjectUtilities.m_failedFile = null;
              }
           }
      	 }
      }
      catch (IfsException ex)
      {
         // Records the object before rethrowing, so getFailedObject can name it after the walk
         // stops.
         ObjectUtilities.m_failedFile = object;
         throw(ex);
      }
   	}

   	//-------------------------------------------------------------------------------------------------
   	public static final PublicObject getFailedObject()
   	{
    	// Null when nothing has failed since the last reset or successful change.
    	return ObjectUtilities.m_failedFile;
   	}

}
