package oracle.ifs.tools.export;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.SchemaObject;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

/*
*
* ExportedObject class
*
* Important structure that is used to wrap information about
* the object to be exported.  Contains the exported definition,
* the exported id, the imported id (initially null) and
* a vector of ids of its immediate referenced object.  This is
* vital for getting children.
*
*/

public class ExportedObject implements Serializable 
{
	

	/************************************************************************/
	/* MEMBERS																*/
	/************************************************************************/


	/*
	*
	* m_Definition: exported definition
	*
	*/

	protected S_ExportedLibraryObjectDefinition m_Definition;


	/*
	*
	* m_ExportID: exported id
	*
	*/

	protected Long m_ExportId;


	/*
	*
	* m_ImportID: imported id (initially null)
	*
	*/

	protected Long m_ImportId;


	/*
	*
	* m_CreateForImport: whether or not to store the content
	* corresponding to this object during import.
	* @see #isContentObject
	*
	*/

	protected boolean m_CreateForImport;


	/*
	*
	* m_ReferencedObjects: specification of object children
	*
	*/

	protected Vector m_ReferencedObjects;




	/************************************************************************/
	/* CONSTRUCTORS															*/
	/************************************************************************/


	/*
	*
	* Creates initialized object
	*
	* @param	edef	exported definition used for creation
	*
	*/

	public ExportedObject(S_ExportedLibraryObjectDefinition edef) throws IfsException 
	{
		super();
		m_Definition = edef;
		// A null definition gives a null export id. isContentObject() and the name lookups need a
		// non-null definition.
		m_ExportId = ((edef == null) ? null : edef.getId());
		m_ReferencedObjects = new Vector();
	}

	
	/************************************************************************/
	/* ACCESS/MUTATE	 													*/
	/************************************************************************/


	/*
	*
	* S_ExportedLibraryObjectDefinition: definition used for recreating object
	*
	* @return	definition (can be null)
	*
	*/

	public S_ExportedLibraryObjectDefinition getExportedDefinition() 
	{
		return m_Definition;
	}


	/*
	*
	* ExportID: source id
	*
	* @return	export id (can be null)
	*
	*/

	public Long getExportId() 
	{
		return m_ExportId;
	}


	/*
	*
	* ImportId: id based on destination
	*
	* @return	import id (can be null)
	*
	*/

	public Long getImportId() 
	{
		return m_ImportId;
	}


	/*
	*
	* isCreateAtImport: whether or not data should be created for this
	* object during import.
	*
	* @return	whether or not to store content
	*
	* @see #setCreateAtImport
	*
	*/
	public boolean isCreateAtImport()
	{
		return m_CreateForImport;
	}


	/*
	*
	* isContentObject
	*
	* @return	whether or not this is a content object
	*
	*/

	public boolean isContentObject()
		throws IfsException
	{
		return m_Definition.isContentObject();
	}


	/*
	*
	* ReferencedObjects: objects immediately referred to by this object.
	* These will be used for tree traversal.
	*
	* @return	ids of immediate referenced objects
	*
	*/

	public Long[] getReferencedObjects() 
	{
		// Returns null, not an empty array, when no references were added.
		int size = ((m_ReferencedObjects == null) ? 0 : m_ReferencedObjects.size());
		Long[] ids = null;
		if (size > 0)
		{
			ids = new Long[size];
			m_ReferencedObjects.copyInto(ids);
		}
		return ids;
	}


	/*
	*
	* Gets object name.
	*
	* @return	object name
	*
	*/

	public String getObjectName(LibrarySession session) 
		throws IfsException 
	{
		S_ExportedLibraryObjectDefinition def = getExportedDefinition();
		AttributeValue av = def.getAttribute("NAME");
		String name = ((av == null) ? null : av.getString(session));
		if (name == null) 
		{
			// Example result: "docs (E:12, I:null, C:false)". The import id stays null until
			// setImportId is called.
			name = "<no name>";
		}
		Long exportid = getExportId();
		Long importid = getImportId();
		boolean shouldCreate = isCreateAtImport();
		name = name + " (E:" + exportid + ", I:" + importid + ", C:" + shouldCreate + ")";
		return name;
	}


	/*
	*
	* Gets class name for object.
	*
	* @param	session	IFS session
	* @return			class name
	*
	*/
	
	public String getClassName(LibrarySession session)
		throws IfsException
	{
		S_ExportedLibraryObjectDefinition def = getExportedDefinition();
		Long classid = def.getClassId();
		String classname = null;
		if (classid != null)
		{
			SchemaObject ko = session.getSchemaObject(classid);
			classname = ko.getName();
		}
		else
		{
			// A definition with no class id yields this placeholder instead of a lookup.
			classname = "<null class>";
		}
		return classname;
	}


	/*
	*
	* ImportId: id based on destination
	*
	* @param	id	new import id
	*
	*/

	public void setImportId(Long id) 
	{
		m_ImportId = id;
	}


	/*
	*
	* Fix up class ids for import.  Based on the exported class ids,
	* replace with new object class ids.  Assumes the class objects
	* have already been created (importId specified).
	*
	* @param	ht		hash table (key = exported class id, value = imported class id)
	*
	*/

	public void fixClassIds(Hashtable ht)
		throws IfsException
	{
		Long id = m_Definition.getClassId();
		// A class id that is not a key in ht is replaced by null.
		Long newId = (Long)ht.get(id);
		if (newId != id)
		{
			m_Definition.setClassId(newId);
		}
	}
		


	/*
	*
	* Sets whether or not to create the object during import.
	* This flag is false by default.
	*
	* @param	flag	whether or not to store content
	* @see #isCreateAtImport
	*
	*/

	public void setCreateAtImport(boolean flag)
	{
		m_CreateForImport = flag;
	}


	/*
	*
	* ReferencedObjects: objects immediately referred to by this object.
	* These will be used for tree traversal.
	*
	* @param	objs	immediate referenced objects
	*
	*/

	public void addReferencedObjects(LibraryObject[] objs) 
		throws IfsException 
	{
		int length = ((objs == null) ? 0 : objs.length);
		LibraryObject lo;
		Long id;
		for (int i = 0; i < length; ++i) 
		{
			lo = objs[i];
			// Null objects and objects with null ids are skipped. Duplicate ids are kept, since
			// the Vector does not check.
			id = ((lo == null) ? null : lo.getId());
			if (id != null)
			{
				m_ReferencedObjects.addElement(id);
			}
		}
	}


}
