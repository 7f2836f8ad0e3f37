package oracle.ifs.tools.export;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.DirectoryObject;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.SchemaObject;
import oracle.ifs.beans.SystemObject;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

/*
*
* Exporter: exports exported definitions from an IFS connection.
*
*/

public class Exporter 
{ 

	/**********************************************************************************/
	/* MEMBERS																		  */
	/**********************************************************************************/

	/*
	 * Session for operation.
	 */
	protected LibrarySession m_Session;

	/*
	 * Info carrier for exported data.
	 */
	protected ExportSet m_ExportSet;

	/*
	 * BaseMain object used for logging.
	 */
	protected BaseMain m_Main;

	
	/**********************************************************************************/
	/* CONSTRUCTORS																	 */
	/**********************************************************************************/


	/**
	 * Creates initialized object
	 * 
	 * @param main main object
	 * @param session active IFS session
	 */
	public Exporter(BaseMain main, LibrarySession session) 
		throws IfsException 
	{
		super();
		m_Main = main;
		m_Session = session;
	}

	
	/**********************************************************************************/
	/* ACCESS/MUTATE																  */
	/**********************************************************************************/


	/**
	 * Retrieve generated export set.
	 * 
	 * @return export set
	 */
	public ExportSet getExportSet() 
	{
		return m_ExportSet;
	}

	/**
	 * Main method, does the export.  Constructs m_ExportSet, and recursively
	 * visits referenced objects.
	 * 
	 * @param session active IFS session
	 * @param los objects representing export set
	 * @param treeSize ceiling number of folders per tree level
	 * @param prefix text string for prefix of folder used for content storage
	 * @return exported object definitions
	 */
	public ExportSet export(LibrarySession session,
					 LibraryObject[] los,
					 int treeSize,
					 String prefix) throws IfsException {
		// A null array is rejected. An empty array, or one holding only nulls, yields an export
		// set with no objects.
		if (los == null) {
			throw new IfsException(47007);
		}

		// set up exportset
		m_ExportSet = constructExportSet(session.getVersionNumber());

		// loop through top level objects
		processTopObjects(los);

		// loop through class objects
		processClassObjects(session);

		// map new content to folders
		mapContent(treeSize, prefix);

		// strip system options from all exported definitions
		removeSystemOptions();

		return m_ExportSet;
	}

	
	/**********************************************************************************/
	/* PROTECTED/PRIVATE																 */
	/**********************************************************************************/

	/**
	 * Removes the system options from the definitions of all exported
	 * objects and class objects.
	 */
	protected void removeSystemOptions()
	throws IfsException {
		// Both the regular objects and the separately stored class objects carry definitions, so
		// both sets are cleaned.
		Enumeration totalExportedObjects = m_ExportSet.getTotalExportedObjects();
		while (totalExportedObjects.hasMoreElements()) {
			ExportedObject eobj = (ExportedObject) totalExportedObjects
			                      .nextElement();
			S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();
			def.removeSystemOptionsHashtable();
		}

		ExportedObject[] eobjs = m_ExportSet.getClassObjects();
		int length = ((eobjs == null) ? 0 : eobjs.length);
		for (int i = 0; i < length; ++i) {
			ExportedObject eobj = eobjs[i];
			S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();
			def.removeSystemOptionsHashtable();
		}
	}

	/**
	 * Creates ExportSet handled by the exporter.
	 */
	protected ExportSet constructExportSet(long schemaVersion)
	throws IfsException {
		return new ExportSet(schemaVersion);
	}

	/**
	 * Process top level objects
	 * 
	 * @param  los top level objects
	 */
	protected void processTopObjects(LibraryObject[] los)
	throws IfsException {
		int length = ((los == null) ? 0 : los.length);
		for (int i = 0; i < length; ++i) {
			processTopObject(los[i]);
		}
	}

	/**
	 * Process top level object
	 * 
	 * @param  lo top level object
	 */
	protected void processTopObject(LibraryObject lo)
	throws IfsException {
		if (lo == null) {
			return;
		}
		// process object
		ExportedObject eobj = processObject(lo);

		// add a new top level object in the export set
		m_ExportSet.addTopObject(eobj);
	}

	/**
	 * Process class objects
	 * 
	 * @param session active IFS session
	 */
	protected void processClassObjects(LibrarySession session)
	throws IfsException {
		Enumeration classObjectsUsed = getClassObjectsUsed(session);
		while (classObjectsUsed
				.hasMoreElements()) {
			// process the object
			processClassObject((LibraryObject) classObjectsUsed
							   .nextElement());
		}
	}

	/**
	 * Process class object
	 * 
	 * @param  lo class object 
	 */
	protected void processClassObject(LibraryObject lo)
	throws IfsException {
		if (lo == null) {
			return;
		}

		// process object
		ExportedObject eobj = processClassObjectObject(lo);

		// add a new class object in the export set
		m_ExportSet.addClassObject(eobj);
	}

	/**
	 * Gets class objects used in the top level objects to be exported.
	 * 
	 * @param session active IFS session
	 * @return class objects
	 */
	protected Enumeration getClassObjectsUsed(LibrarySession session)
	throws IfsException {
		// we need all the class objects used for 
		// these top level objects, upto the type
		
		Hashtable ht = new Hashtable();
		Enumeration totalExportedObjects = m_ExportSet.getTotalExportedObjects();
		while (totalExportedObjects.hasMoreElements()) {
			ExportedObject eobj = (ExportedObject) totalExportedObjects
			                      .nextElement();
			S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();

			Long id = null;

			// check if it is a CLASSOBJECT already.
			String objClass = eobj.getClassName(session);
			// An exported object that is itself a class object is also added as a class to export.
			if (objClass.equals("CLASSOBJECT")) {
				id = def.getId();
				if (!ht.containsKey(id)) {
					SchemaObject so = session.getSchemaObject(id);
					ht.put(id, so);
				}
			}

			// now get the class object id
			id = def.getClassId();
			// Keying the Hashtable by id ensures that each class shared by many objects is fetched
			// and exported once.
			if (!ht.containsKey(id)) {
				SchemaObject so = session.getSchemaObject(id);

				ht.put(id, so);
			}

		}

		// now iterate thru each class object and for each class object,
		// add its superclasses too
		Enumeration enumeration = ht.elements();
		while (enumeration.hasMoreElements()) {
			ClassObject co = (ClassObject) enumeration.nextElement();
			ClassObject superClass = co.getSuperclass();
			// Walks up to the root class, adding each ancestor not yet present, so superclasses
			// are exported along with their subclasses.
			while (superClass != null) {
				Long id = superClass.getId();
				if (!ht.containsKey(id)) {
					SchemaObject so = session.getSchemaObject(id);

					ht.put(id, so);
				}
				superClass = superClass.getSuperclass();
			}
		}
		
		return ht.elements();
	}

	/**
	 * Processes an object.
	 * If no exported object found in m_ExportSet, creates new obj and adds.  Then
	 * gets referenced objects, adds them too.  These are represented by the
	 * various types of library objects that are returned from the exported
	 * library object definition.  This method is recursive (calls itself
	 * through processObjects for the referenced objects).
	 * 
	 * @param  lo library object 
	 * @return exported object
	 */
	protected ExportedObject processObject(LibraryObject lo)
	throws IfsException {
	     
		Long id = ((lo == null) ? null : lo.getId());
		if (id == null) {
			return null;
		}

		// see if we already processed this object, otherwise create new
		ExportedObject eobj = m_ExportSet.getExportedObject(id);
		LibrarySession session = lo.getSession();
		
		if (eobj == null) {
			S_ExportedLibraryObjectDefinition def =
				lo.getExportedDefinition();

			// check the type of the object: whether it is content or not
			if (lo instanceof oracle.ifs.beans.ContentObject) {
				// The flag is set on the definition before wrapping, since
				// ExportedObject.isContentObject() reads it from there.
				def.setContentObjectIndication(true);
			}

			eobj = new ExportedObject(def);
			// Registered before the references are followed. Otherwise an object that refers back
			// to this one would recurse without end.
			m_ExportSet.addExportedObject(eobj);

			// add referenced objects for this object
			// then process the referenced objects

			// referenced directory objects
			DirectoryObject[] dirobjs =
				def.getDirectoryObjectReferences(session);
			// Ids are recorded even for references already exported, so the parent-to-child links
			// stay complete for tree traversal.
			eobj.addReferencedObjects(dirobjs);
			processObjects(dirobjs);

			// referenced public objects
			PublicObject[] pubobjs = def.getPublicObjectReferences(session);
			eobj.addReferencedObjects(pubobjs);
			processObjects(pubobjs);

			// referenced system objects
			SystemObject[] sysobjs = def.getSystemObjectReferences(session);
			eobj.addReferencedObjects(sysobjs);
			processObjects(sysobjs);
			
			// referenced schema objects
			SchemaObject[] schobjs = def.getSchemaObjectReferences(session);
			eobj.addReferencedObjects(schobjs);
			processObjects(schobjs);
		}

		return eobj;
	}

	/**
	 * Process objects  
	 * 
	 * @param  objs library objects 
	 */
	protected void processObjects(LibraryObject[] objs)
	throws IfsException {
		int length = ((objs == null) ? 0 : objs.length);
		for (int i = 0; i < length; ++i) {
			processObject(objs[i]);
		}
	}

	
	/**
	 * Process class object object.  Same as processObject, but store
	 * separately.
	 * 
	 * @param  lo library object
	 * @return exported object
	 */ 
	protected ExportedObject processClassObjectObject(LibraryObject lo)
	throws IfsException {
		Long id = ((lo == null) ? null : lo.getId());
		if (id == null) {
			return null;
		}

		LibrarySession session = lo.getSession();
		
		// see if we already processed this object, otherwise create new
		ExportedClassObject eobj = m_ExportSet.getClassObjectExportedObject(id);

		if (eobj == null) {
			S_ExportedLibraryObjectDefinition def =
				lo.getExportedDefinition();

			// check the type of the object: whether it is content or not
			// should not be any content here
			if (lo instanceof oracle.ifs.beans.ContentObject) {
				def.setContentObjectIndication(true);
			}

			eobj = new ExportedClassObject(def, session);
			// Added before recursion for the same cycle reason as in processObject. Its references
			// also go into the class object table.
			m_ExportSet.addClassObjectExportedObject(eobj);

			// add referenced objects for this object
			// then process the referenced objects

			// referenced directory objects
			DirectoryObject[] dirobjs =
				def.getDirectoryObjectReferences(session);
			eobj.addReferencedObjects(dirobjs);
			processClassObjectObjects(dirobjs);

			// referenced public objects
			PublicObject[] pubobjs = def.getPublicObjectReferences(session);
			eobj.addReferencedObjects(pubobjs);
			processClassObjectObjects(pubobjs);

			// referenced system objects
			SystemObject[] sysobjs = def.getSystemObjectReferences(session);
			eobj.addReferencedObjects(sysobjs);
			processClassObjectObjects(sysobjs);
			
			// referenced schema objects
			SchemaObject[] schobjs = def.getSchemaObjectReferences(session);
			eobj.addReferencedObjects(schobjs);
			processClassObjectObjects(schobjs);
		}

		return eobj;
	}

	/**
	 * Process class object objects.  
	 * 
	 * @param  objs library objects 
	 */
	protected void processClassObjectObjects(LibraryObject[] objs)
	throws IfsException {
		int length = ((objs == null) ? 0 : objs.length);
		for (int i = 0; i < length; ++i) {
			processClassObjectObject(objs[i]);
		}
	}

	/**   
	 * Map content to folder structure
	 * 
	 * @param  treeSize ceiling number of folders per tree level
	 * @param  prefix text string for prefix of folder used for content storage
	 */   
	protected void mapContent(int treeSize, String prefix) {
		Hashtable content = m_ExportSet.getContentTable();
		
		int size = content.size();

 		if (size > 0) {
   			// Depth is the number of levels needed so that treeSize^depth covers every entry.
   			// Example: 250 entries with treeSize 10 give ceil(2.397) = 3 levels, room for 1000.
   			int treedepth = new Double(Math.ceil(Math.log(size)/Math.log(treeSize)))
			    .intValue();
   
   			// A single entry gives log(1) = 0 and so depth 0; at least one level is needed to
   			// build a path.
   			if (treedepth == 0) {
    			treedepth++;
   			}

   			int[] counter = new int[treedepth];
   			for (int i = 0; i < treedepth; i++) {
    			counter[i] = 0;
   			}

   			doMapping(content, treeSize, counter, prefix);
 		}
	}

	/**   
	 * Increment counter  
	 * 
	 * @param  counter array which holds the current values of iterator over folder tree
	 * @param  size value of iterator value which needs to be reset to 0 
	 */ 
	private void iterate(int[] counter, int size) {
		/**
		 * counter elements are in the range between the 0 and size (exclusive).
		 */
 		for (int i = counter.length - 1; i >= 0; i--) {
  			// Advances like an odometer in base size, with the last element changing fastest.
  			// Example with size 10: {0,9} becomes {1,0}.
  			counter[i]++;
  			if (counter[i] < size) {
   				break;
 			} else {
    			counter[i] = 0;
   			}
  		}
	}

	/**   
	 * Assign folder to content key in export set  
	 * 
	 * @param  content hash table key = ifs file path, value = export path
	 * @param  size value of iterator value which needs to be reset to 0 
	 * @param  counter array which holds the current values of iterator over folder tree 
	 * @param  prefix text string for prefix of folder used for content storage
	 */ 
	private void doMapping(Hashtable content, int size, int[] counter, String prefix) {
		
		Enumeration keys = content.keys();

		while (keys.hasMoreElements()) {
  			// we now have a key, compute the path
  			Object key = keys.nextElement();
  			String path = "";
  			// Every level but the last ends in File.separator. Example with prefix "f" and counter
  			// {1,2,3}: "f1/f2/f3" on Unix.
  			for (int i = 0; i < (counter.length - 1); i++) {
   				path += prefix + counter[i] + File.separator;
  			}

  			path += prefix + counter[counter.length - 1];

  			// This only replaces the value of a key already present, so the enumeration keeps
  			// walking the same key set.
  			content.put(key, path);
  			// now, increment counter
  			iterate(counter, size);
 		}
	}
	
	/**   
	 * Log message
	 */
	public void log(String s) {
 		if (m_Main != null)
  			m_Main.log(s);
 	}

	/**   
	 * Print stack trace
	 */
 	public void printStackTrace(Throwable e) {
  		if (m_Main != null)
   			m_Main.printStackTrace(e);
 	}
}
