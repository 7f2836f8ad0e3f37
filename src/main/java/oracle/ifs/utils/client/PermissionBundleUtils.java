package oracle.ifs.utils.client;

import oracle.ifs.beans.AccessControlEntry;
import oracle.ifs.beans.AccessControlEntryDefinition;
import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.AccessControlListDefinition;
import oracle.ifs.beans.DirectoryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PermissionBundle;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;

/**
   Utilities for dealing with PermissionBundles
**/
public class PermissionBundleUtils 
{
    /** 
        returns the list of all permission bundles supported on the system
        @param sess	a valid LibrarySession
        @return an array of PermissionBundle objects
    **/
    static public Object[] getAll(LibrarySession sess) throws IfsException
    {
	// Each item is a PermissionBundle; isEnabled casts the elements of this array back to that
	// type.
	Collection pbc=sess.getPermissionBundleCollection();
	return pbc.getItems();
    }

    
    /** 
	return true if the PermissionBundle is enabled or false if it is not
	@param pb a valid PermissionBundle object to check
	@param pbs the array of system permission bundles returned by  
	       the getAll method
	@return true if the Permission Bundle object passed is enabled or false 
	        if it is not 
    **/
    public static boolean isEnabled (PermissionBundle pb, Object[] pbs) 
	throws IfsException
    {
	boolean enabled = false;
	// A null array means no bundle is enabled, so the result is false.
	if (null != pbs)
	{
            for (int i=0; i < pbs.length; i++)
	    {
		PermissionBundle tmp = (PermissionBundle)pbs[i];
		// Bundles are matched by id, and the search stops at the first match.
		if (tmp.getId().equals(pb.getId()))
		    {
			enabled = true;
			break;
		    }
	    }
	}
	return enabled;
    }

    /**
       creates an ACE(Access Control Entry) to the given ACL(Access Control List)	
       @param sess the library session create the ace
       @param aclPath path/id of the publicobject(acl) on which ace to be added
       @param granteePath path/id of the directoryObject for whom the ace is
              created
       @param pbs ids of the permission bundles to be added in the ace
       @param revoke if true the permissions are revoked else they are
              granted
    **/
    public static final AccessControlEntry createACE(LibrarySession sess,
						     String aclPath,
						     String granteePath,
						     String pbs[],
						     boolean revoke)
	throws IfsException
    {
	Long[] pbSet = null;
	if (null != pbs)
	{
	    // Each entry is parsed as a decimal number; a non-numeric entry throws
	    // NumberFormatException before any lookup is done.
	    pbSet = new Long[pbs.length];
	    for (int index=0; index < pbs.length; index++)
		pbSet[index] = new Long(pbs[index]);
	}
	// Both the ACL and the grantee may be given as a path or as an id.
	AccessControlList acl = 
	    (AccessControlList) ObjectUtilities.findPublicObjectByPathOrId(sess, aclPath);
	DirectoryObject grantee = 
	    (DirectoryObject)ObjectUtilities.findPublicObjectByPathOrId(sess, granteePath);	
	// A null pbs array is passed on as a null set, which gives an entry with no permission
	// bundles.
	return createAceUsingPermissionBundles(sess, acl, grantee,pbSet, revoke);
    }

    /**
       creates an ACE(Access Control Entry) to the given ACL(Access Control List)	
       @param sess the library session create the ace
       @param acl the access control list to which ace is to be created
       @param grantee the directory object for whom the ace is created
       @param permissionBundleSet ids of the permission bundles to be added in the ace
       @param revoke if true the permissions are revoked else they are
              granted
    **/
    public static final AccessControlEntry createAceUsingPermissionBundles(
		LibrarySession sess, 
		AccessControlList acl,
		DirectoryObject grantee,
		Long[] permissionBundleSet, 
		boolean revoke) 
	throws IfsException
    {
	AccessControlEntryDefinition aced = new AccessControlEntryDefinition(sess);
	aced.setGrantee(grantee);
	// With a null set, no bundles are added and the entry carries only the grantee.
	if (null != permissionBundleSet)
	{
	    for (int i=0; i < permissionBundleSet.length; i++)
		{
		    PermissionBundle pb= 
			(PermissionBundle) sess.getSystemObject(permissionBundleSet[i]);
		    // An id whose lookup yields null is skipped, so the entry may end up with fewer
		    // bundles than were asked for.
		    if (null != pb)
			aced.addPermissionBundle(pb);
		}
	}
	// The same definition either grants or revokes; the flag alone picks which.
	AccessControlEntry ace = 
	    revoke ? acl.revokeAccess(aced) : acl.grantAccess(aced);
	return ace;
    }

    /**
       returns true if all the ace of the acl are permission bundle based
       @param acl the access control list whose aces are to be checked
    **/
    public static boolean isPermissionBundleBased(AccessControlList acl)
	throws IfsException
    {
	// A null or empty entry list counts as permission bundle based.
	boolean result = true;
	AccessControlEntry aces[] = acl.getAccessControlEntrys();
	if (null != aces)
	{
	    for (int i=0; i < aces.length; i++)
	    {
		// A single entry with a nonzero distinct access level makes the whole list not bundle
		// based.
		if ((aces[i].getDistinctAccessLevel().toLong()) != 0)
		{
		    result = false;
		    break;
		}
	    }
	}
	return result;
    }

    /**
       creates an access control list with the given name.
       @param session a valid LibrarySession
       @param name name for the acl
       @param isShared whether the acl is to be shared or not
    **/
    public static final AccessControlList createAccessControlList(
        LibrarySession session, String name, boolean isShared)
        throws IfsException 
    {
        // The ACL is created as a public object under the given name, shared or not according to
        // isShared.
        AccessControlListDefinition aclDef =
            new AccessControlListDefinition();
        aclDef.setName(name);
	aclDef.setShared(isShared);
        AccessControlList acl=(AccessControlList)
            session.createPublicObject(aclDef);
	return acl;

    }
}
