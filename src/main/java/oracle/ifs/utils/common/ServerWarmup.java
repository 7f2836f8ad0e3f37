/*
 * Preloads server caches by reading objects through a LibrarySession, with each step switched by a
 * boolean in a ParameterTable. The constructor copies the given table and adds the namespace
 * prefix to any key that lacks it, so warmup can read each flag by its qualified name with its own
 * default. warmup can put the session in administration mode, then calls the static helpers in a
 * fixed order. Most helpers fetch every item of a session collection, or run a Selector over a
 * whole class, and discard the result; fetching the items is the whole job. The helpers are public
 * and static, so callers can run any one of them alone with any session.
 */
package oracle.ifs.utils.common;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.Selector;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

/**
 * This is a utility class to warmup different components of the
 * Server, such as the ACL, format, media and user caches.
 * <P>
 * It is controlled by a parameter table which supports
 * customizing of several warmup variations.
 * <P>
 *
 * Parameter names may be given either unqualified or qualified with the
 * namespace prefix "IFS.SERVER.AGENT.SERVICEWARMUP."; unqualified names
 * have the prefix prepended.
 * <P>
 *
 * Supported parameter names (within the namespace):
 *
 *  "WarmupSetAdmin"<br>
 *  "WarmupFormats"<br>
 *  "WarmupMedias"<br>
 *  "WarmupUsers"<br>
 *  "WarmupAcls"<br>
 *  "WarmupVersioningObjects"<br>
 *  "WarmupDocuments"<br>
 *  "WarmupDocumentSubclasses"<br>
 *  "WarmupFolders"<br>
 *  "WarmupAllVersioningObjects" <br>
 *  "WarmupSubfolderIndication"  <br>
 *  "WarmupLeaveSessionActive" <br>
 * <P>
 *
 * WarmupAcls, WarmupFormats, WarmupMedias and WarmupUsers default to true;
 * all other behaviors default to false. A value of "false" in the parameter
 * table turns the corresponding behavior off.
 *<P>
 * Parameter Table Contents can look like this :<br> 
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupUsers=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupMedias=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupSetAdmin=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupFormats=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupAcls=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupVersioningObjects=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupDocuments=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupDocumentSubclasses=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupFolders=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupSubfolderIndication=true<br>
 * IFS.SERVER.AGENT.SERVICEWARMUP.WarmupAllVersioningObjects=true<br>
 *  */

public class ServerWarmup {


    //warmup actions and parameter names supported by the ServerWarmup class.
    public static final String PARAMETER_NAMESPACE_PREFIX="IFS.SERVER.AGENT.SERVICEWARMUP.";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupSetAdmin=PARAMETER_NAMESPACE_PREFIX+"WarmupSetAdmin";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupAcls=PARAMETER_NAMESPACE_PREFIX+"WarmupAcls";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupFormats=PARAMETER_NAMESPACE_PREFIX+"WarmupFormats";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupMedias=PARAMETER_NAMESPACE_PREFIX+"WarmupMedias";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupUsers=PARAMETER_NAMESPACE_PREFIX+"WarmupUsers";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupAllVersioningObjects=PARAMETER_NAMESPACE_PREFIX+"WarmupAllVersioningObjects";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupVersioningObjects=PARAMETER_NAMESPACE_PREFIX+"WarmupVersioningObjects";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupFolders=PARAMETER_NAMESPACE_PREFIX+"WarmupFolders";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupDocuments=PARAMETER_NAMESPACE_PREFIX+"WarmupDocuments";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupDocumentSubclasses=PARAMETER_NAMESPACE_PREFIX+"WarmupDocumentSubclasses";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupSubfolderIndication=PARAMETER_NAMESPACE_PREFIX+"WarmupSubfolderIndication";
    public static final String IFS_SERVER_AGENT_SERVICEWARMUP_WarmupLeaveSessionActive=PARAMETER_NAMESPACE_PREFIX+"WarmupLeaveSessionActive";

    /**
     * Holds only namespace-qualified keys, built in the constructor.
     */
    protected ParameterTable m_ParameterTable;

    public ServerWarmup(ParameterTable params) {

	// A null table gives an empty copy, so every flag falls back to the default passed to
	// getBoolean.
	m_ParameterTable = mapOldParameterNamesToNamespace(params);

    }


    public void warmup( LibrarySession sess ) throws IfsException {

	    // Only the ACL, format, media and user steps default to true, so an empty table runs just
	    // those four.
	    boolean warmupSetAdmin = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupSetAdmin,false);
	    boolean warmupAcls = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupAcls,true);
	    boolean warmupFormats = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupFormats,true);
	    boolean warmupMedias = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupMedias,true);
	    boolean warmupUsers = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupUsers,true);
	    boolean warmupAllVersioningObjects = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupAllVersioningObjects,false);
	    boolean warmupVersioningObjects = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupVersioningObjects,false);
	    boolean warmupFolders = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupFolders,false);
	    boolean warmupDocuments = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupDocuments,false);
	    boolean warmupDocumentSubclasses = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupDocumentSubclasses,false);
	    boolean warmupSubfolderIndication = m_ParameterTable.getBoolean(IFS_SERVER_AGENT_SERVICEWARMUP_WarmupSubfolderIndication,false);

	    // Administration mode is set before any helper runs, so every later query in this call
	    // uses a session already in that mode, and warmup never turns it off.
	    if ( warmupSetAdmin )
		sess.setAdministrationMode(true);

	    if ( warmupAcls )
		warmupAclCache(sess);

	    if ( warmupFormats )
		warmupFormatCache(sess);

	    if ( warmupMedias )
		warmupMediaCache(sess);

	    if ( warmupUsers )
		warmupUserCache(sess);

	    // If this flag and the all-versioning flag are both true, the VERSIONSERIES query runs
	    // twice, because warmupAllVersioningObjectsCache calls warmupVersioningObjectsCache first.
	    if ( warmupVersioningObjects )
		warmupVersioningObjectsCache(sess);

	    if ( warmupAllVersioningObjects )
		warmupAllVersioningObjectsCache(sess);

	    if ( warmupDocumentSubclasses )
		warmupDocumentSubclassesCache(sess);

	    if ( warmupDocuments )
		warmupDocumentCache(sess);

	    if ( warmupFolders )
		warmupFolderCache(sess);

	    if ( warmupSubfolderIndication )
		warmupSubfolderIndication(sess);

    }

    /**
     * Calling getItems loads the whole directory user collection, and the returned items are not
     * used.
     */
    public static    void warmupUserCache ( LibrarySession sess ) throws IfsException {
	Collection coll = sess.getDirectoryUserCollection();
	coll.getItems();
    }

    /**
     * Selects all objects of class ACCESSCONTROLLIST with a null selection, then asks each one for
     * its granted access level.
     */
    public static    void warmupAclCache ( LibrarySession sess ) throws IfsException {

	Selector selector = new Selector ( sess );
	if ( selector != null )
	{
	  selector.setSearchClassname( "ACCESSCONTROLLIST" );
	  selector.setSearchSelection( null );
	}
	LibraryObject objs[] = selector.getItems();

	// A null result from getItems counts as zero items, so the loop is skipped instead of
	// throwing.
	int length = objs==null ? 0 : objs.length;

	for(int i=0;i<length;i++) {
	    // The cast relies on the selector returning only AccessControlList objects for that class
	    // name; any other type would throw ClassCastException.
	    AccessControlList acl = (AccessControlList )objs[i];
	    acl.getGrantedAccessLevel();
        }

    }

    public static    void warmupFormatCache ( LibrarySession sess ) throws IfsException {
	Collection coll = sess.getFormatCollection();
	coll.getItems();
    }

    public static    void warmupMediaCache ( LibrarySession sess ) throws IfsException {
	Collection coll = sess.getMediaCollection();
	coll.getItems();
    }

    public static    void warmupVersioningObjectsCache ( LibrarySession sess ) throws IfsException {

	Selector selector = new Selector ( sess );
	if ( selector != null )
	{
	  selector.setSearchClassname( "VERSIONSERIES" );
	  selector.setSearchSelection( null );
	}
	selector.getItems();

    }

    /**
     * Loads the version series first, then runs a separate whole-class query on a fresh Selector
     * for each of FAMILY and VERSIONDESCRIPTION.
     */
    public static    void warmupAllVersioningObjectsCache ( LibrarySession sess ) throws IfsException {

	warmupVersioningObjectsCache(sess);

	Selector selector = new Selector ( sess );
	selector.setSearchClassname( "FAMILY" );
	selector.setSearchSelection( null );

	selector.getItems();


	selector = new Selector ( sess );
	selector.setSearchClassname( "VERSIONDESCRIPTION" );
	selector.setSearchSelection( null );

	selector.getItems();

    }

    public static    void warmupFolderCache ( LibrarySession sess ) throws IfsException {

	Selector selector = new Selector ( sess );
	selector.setSearchClassname( "FOLDER" );
	selector.setSearchSelection( null );

	selector.getItems();

    }

    public static    void warmupDocumentCache ( LibrarySession sess ) throws IfsException {

	Selector selector = new Selector ( sess );
	selector.setSearchClassname( "DOCUMENT" );
	selector.setSearchSelection( null );

	selector.getItems();
    }

    /**
     * Runs the same DOCUMENT class query as warmupDocumentCache.
     */
    public static    void warmupDocumentSubclassesCache ( LibrarySession sess ) throws IfsException {

	Selector selector = new Selector ( sess );
	selector.setSearchClassname("DOCUMENT");
	selector.setSearchSelection(null);

	selector.getItems();

    }

    public static    void warmupSubfolderIndication ( LibrarySession sess ) throws IfsException {

	// This step delegates entirely to Folder.initializeSubfolderIndication for the given session.
	Folder.initializeSubfolderIndication( sess);

    }


    //
    // Support old style parameters.
    //
    private static ParameterTable mapOldParameterNamesToNamespace(ParameterTable params) {
	String key = null;
	// A new table is always returned, so the caller's table is never changed.
	ParameterTable convertedParams = new ParameterTable();
	if (params != null) {
	    // The cast means the given ParameterTable must be a Hashtable, or a ClassCastException is
	    // thrown.
	    for (Enumeration e = ((Hashtable)params).keys(); e.hasMoreElements();) {         
		key=(String)e.nextElement();
		Object value = ((Hashtable)params).get(key);
		// "WarmupUsers" becomes "IFS.SERVER.AGENT.SERVICEWARMUP.WarmupUsers", and an already
		// prefixed key is kept as is. If both forms of one key are given, the one enumerated later
		// overwrites the other.
		if (!key.startsWith(PARAMETER_NAMESPACE_PREFIX)) {
		    key = (PARAMETER_NAMESPACE_PREFIX+key);
		}
		((Hashtable)convertedParams).put(key, value);

	    }
	    return convertedParams;

	} else {

	    return convertedParams;

	}

    }




}
