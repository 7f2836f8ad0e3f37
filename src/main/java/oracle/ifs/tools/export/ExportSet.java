package oracle.ifs.tools.export;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import oracle.ifs.beans.ContentObject;
import oracle.ifs.beans.ContentObjectDefinition;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Transaction;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;
import oracle.ifs.utils.io.DataTransferThread;

/**
 * This class is used to wrap multiple LibraryObjectDefinitions,
 * in order to export and import their binary contents.
 *
 * <p>
 *
 * This class contains functionality to export and import object
 * binary contents including descendant objects.
 */
public class ExportSet implements Serializable
{

    /**
     * Construct an ExportSet object with the specified metadata.
     *
     * @param	schemaVersion		version of schema to export
     *
     * @throws	IfsException		on iFS server error
     */
    public ExportSet(long schemaVersion) throws IfsException
    {
	m_SchemaVersion        = schemaVersion;
	m_DefinitionTable      = new Hashtable();
	m_ClassObjectDefinitionTable      = new Hashtable();
	m_ContentTable         = new Hashtable();
	m_TopObjectVector      = new Vector();
	m_ClassObjectVector    = new Vector();
    } // End-ExportSet (1-arg Constructor)


    /**
     * Get the version of the schema for which this ExportSet
     * was created.
     *
     * @return	long			version of schema
     *
     * @throws	IfsException		on iFS server error
     */
    public long getVersion() throws IfsException
    {
	return m_SchemaVersion;
    } // End-getVersion


    /**
     * Get the ExportedObject associated with a particular exportId.
     *
     * @param	exportId		exportId to map to an ExportedObject
     *
     * @return	ExportedObject		ExportedObject mapped for the
     *  				specified exportId
     *
     * @throws	IfsException		on iFS server error
     */
    public ExportedObject getExportedObject(Long exportId) 
	throws IfsException
    {
	ExportedObject eobj = (ExportedObject)m_DefinitionTable.get(exportId);
	return eobj;
    } // End-getExportedObject


    /**
     * Get the ExportedClassObject associated with a particular exportId.
     *
     * @param	exportId		exportId to map to an ExportedClassObject
     *
     * @return	ExportedClassObject	ExportedClassObject mapped for the
     *  				specified exportId
     *
     * @throws	IfsException		on iFS server error
     */
    public ExportedClassObject getClassObjectExportedObject(Long exportId) 
	throws IfsException
    {
	ExportedClassObject eobj = (ExportedClassObject)m_ClassObjectDefinitionTable.get(exportId);
	return eobj;
    } // End-getClassObjectExportedObject


    /**
     * Get the exported top-level objects in an array.
     *
     * @return	ExportedObject[]	array of exported objects
     *				which are at the top level of the
     *				selected heirarchy
     *
     * @throws	IfsException		on iFS server error
     */
    public ExportedObject[] getTopObjects() throws IfsException
    {
	return getExportObjectArrayFromVector(m_TopObjectVector);
    } // End-getTopObjects


    public Enumeration getTotalExportedObjects()
	throws IfsException
    {
	Enumeration enumeration = m_DefinitionTable.elements();

	return enumeration;
    } // end-getTotalObjects


    /**
     * Get the exported class objects in an array.
     *
     * @return	ExportedObject[]	array of exported class objects
     *
     * @throws	IfsException		on iFS server error
     */
    public ExportedObject[] getClassObjects() throws IfsException
    {
	return getExportObjectArrayFromVector(m_ClassObjectVector);
    } // End-getClassObjects


    /**
     * Set the BaseMain for this ExportSet object.  This is used
     * mainly for reporting progress and feedback.
     *
     * @param	baseMain		BaseMain to be used for progress reporting
     *
     * @throws	IfsException		on iFS server error
     */
    public void setBaseMain(BaseMain baseMain) throws IfsException
    {
	m_BaseMain = baseMain;
    } // End-setBaseMain


    /**
     * Used to add top level objects.
     *
     * @param	eobj			top-level ExportedObject to add
     *
     * @throws	IfsException		on iFS server error
     */
    public void addTopObject(ExportedObject eobj) throws IfsException
    {
	Long exportId = (eobj == null) ? null : eobj.getExportId();
	if (exportId != null)
	{
	    m_TopObjectVector.addElement(eobj);
	} // end-if(exportId!=null)
    } // End-addTopObject


    /**
     * Used to add class objects.
     *
     * @param	eobj			class ExportedObject to add
     *
     * @throws	IfsException		on iFS server error
     */
    public void addClassObject(ExportedObject eobj) throws IfsException
    {
	Long exportId = (eobj == null) ? null : eobj.getExportId();
	if (exportId != null)
	{
	    m_ClassObjectVector.addElement(eobj);
	} // end-if(exportId!=null)
    } // End-addClassObject


    /**
     * Used to add any exported objects, both top and descendant
     * levels.
     *
     * @param	eobj			ExportedObject to add
     *
     * @throws	IfsException		on iFS server error
     */
    public void addExportedObject(ExportedObject eobj) throws IfsException
    {
	Long exportId = (eobj == null) ? null : eobj.getExportId();
	if (exportId != null)
	{
	    m_DefinitionTable.put(exportId, eobj);

	    if (eobj.isContentObject()) m_ContentTable.put(exportId, "");
	} // end-if(exportId!=null)
    } // End-addExportedObject


    /**
     * Used to add exported class objects to the class object
     * definition table.
     *
     * @param	eobj			ExportedClassObject to add
     *
     * @throws	IfsException		on iFS server error
     */
    public void addClassObjectExportedObject(ExportedClassObject eobj) throws IfsException
    {
	Long exportId = (eobj == null) ? null : eobj.getExportId();
	if (exportId != null)
	{
	    m_ClassObjectDefinitionTable.put(exportId, eobj);
	} // end-if(exportId!=null)
    } // End-addClassObjectExportedObject


    /**
     * Get the Hashtable which maps Long exportIds representing
     * content-derived objects to String file paths.
     *
     * @return	Hashtable		content Hashtable
     */
    public Hashtable getContentTable()
    {
	return m_ContentTable;
    } // End-getContentTable


    /**
     * For objects which were set to create-at-import, fix up the
     * importId in the ExportedObject, and then the ID in the embedded
     * Definition.
     *
     * @param	importIds		Long[] importIds to be applied
     *
     * @throws	IfsException		on iFS server error
     */
    public void applyImportIds(Long[] importIds) throws IfsException
    {
	int count=0;
	Enumeration enumeration = m_DefinitionTable.elements();
	while (enumeration.hasMoreElements())
	{
	    ExportedObject eobj = (ExportedObject)enumeration.nextElement();

	    if (eobj.isCreateAtImport())
	    {
		Long id = importIds[count++];

		eobj.setImportId(id);

		S_ExportedLibraryObjectDefinition edef =
		    eobj.getExportedDefinition();

		edef.setId(id);
	    } // end-if(isCreateAtImport)
	} // end-while()
    } // End-applyImportIds


    public void referenceImportIds(LibrarySession session) throws IfsException
    {
	Enumeration enumeration = m_DefinitionTable.elements();
	while (enumeration.hasMoreElements())
	{
	    ExportedObject eobj = (ExportedObject)enumeration.nextElement();

	    if (eobj.isCreateAtImport())
	    {
		S_ExportedLibraryObjectDefinition edef =
		    eobj.getExportedDefinition();

		AttributeValue[] avs = edef.getAttributes();
		int length = (avs == null) ? 0 : avs.length;
		for (int i=0; i<length; i++)
		{
		    AttributeValue av = referenceImportIdsForAttributeValue(session, avs[i]);
		    if (av != null)
		    {
			edef.setSystemSetAttribute(av);
		    } // end-if(ok)
		} // end-for(i)
	    } // end-if(isCreateAtImport)
	} // end-while()
    } // End-referenceImportIds


    /**
     * Perform the transfer of all of the appropriate binary
     * object contents.
     *
     * @param	location		File location of the import file
     * @param	session			LibrarySession for import
     *
     * @throws	IfsException		on iFS server error
     */
    public void importContent(File location, LibrarySession session) throws IfsException
    {
	Enumeration enumeration = m_ContentTable.keys();
	while (enumeration.hasMoreElements())
	{
	    Long exportId = (Long)enumeration.nextElement();
	    ExportedObject eobj = (ExportedObject)m_DefinitionTable.get(exportId);
	    // Only content objects created by this import get their content.
	    if (!eobj.isCreateAtImport()) continue;
	    Long importId = eobj.getImportId();
	    ContentObject lo = (ContentObject)session.getSystemObject(importId);
	    ContentObjectDefinition def = new ContentObjectDefinition();
	    InputStream content = null;
	    try
	    {
		content = new InflaterInputStream(new FileInputStream(new File(location,(String)m_ContentTable.get(exportId))));
	    }
	    catch (IOException ioe)
	    {
		throw new IfsException(47000, ioe);
	    } // end-catch
	    def.setContentStream(content);
	    lo.update(def);
	} // end-while(enumerating)
    } // End-importContent


    /**
     * Perform the actual import of the objects; this includes only bringing up
     * the database-based object structure, not the binary file data.
     *
     * @param	session			LibrarySession for import
     *
     * @return	LibraryObject[]		LibraryObjects associated with the top-level
     *				objects which were imported
     *
     * @throws	IfsException		on iFS server error
     */
    public LibraryObject[] importObjects(LibrarySession session) throws IfsException
    {
	//
	// The export must have been made against the same schema version.
	//
	long sessionSchemaVersion = session.getVersionNumber();
	if (sessionSchemaVersion != m_SchemaVersion)
	{
	    throw new IfsException(47001,
				   new Object[] {new Long(m_SchemaVersion),
						 new Long(sessionSchemaVersion)});
	} // end-if(versionCheck)

	LibraryObject[] topobjs  = new LibraryObject[m_TopObjectVector.size()];
	Vector          newobjects = new Vector();

	Transaction transaction = session.beginTransaction();

	try
	{
	    Enumeration enumeration = m_DefinitionTable.elements();
	    while (enumeration.hasMoreElements())
	    {
		ExportedObject eobj = (ExportedObject)enumeration.nextElement();

		S_ExportedLibraryObjectDefinition edef =
		    eobj.getExportedDefinition();

		if (eobj.isCreateAtImport())
		{
		    LibraryObject obj = session.importLibraryObject(edef);

		    if (m_TopObjectVector.contains(eobj))
		    {
			topobjs[m_TopObjectVector.indexOf(eobj)] = obj;
		    } // end-if(isTopObject)

		    newobjects.addElement(obj);
		} // end-if(isCreateAtImport)
		else
		{
		    //
		    // Find the Top Objects by obtaining a reference
		    // to the LibraryObjects explicitly.
		    //
		    if (m_TopObjectVector.contains(eobj))
		    {
			Long        id  = eobj.getImportId();
			LibraryObject obj = null;
			try
			{
			    obj = session.getPublicObject(id);
			}
			catch (IfsException e1)
			{
			    try
			    {
				obj = session.getSystemObject(id);
			    }
			    catch (IfsException e2)
			    {
				try
				{
				    obj = session.getSchemaObject(id);
				}
				catch (IfsException e3)
				{
				    throw e3;
				} // end-catch
			    } // end-catch
			} // end-catch

			if (obj != null)
			{
			    topobjs[m_TopObjectVector.indexOf(eobj)] = obj;
			} // end-if(obj)
		    } // end-if(isTopObject)
		} // end-else()
	    } // end-while()

	    Enumeration newObjectsEnum = newobjects.elements();
	    while (newObjectsEnum.hasMoreElements())
	    {
		LibraryObject obj = (LibraryObject)newObjectsEnum.nextElement();
		obj.postImport();
	    } // end-while(newObjectsEnum)

	    session.completeTransaction(transaction);
	}
	catch (IfsException e)
	{
	    session.abortTransaction(transaction, e);
	    throw e;
	} // end-catch

	return topobjs;
    } // End-importObjects


    /**
     * Dumps information about this ExportSet to the specified logger.
     *
     * @param	session			LibrarySession for translating objs
     * @param	logger			BaseMain that can logs messages
     * @param	verbose			boolean that determines dump verbosity
     *
     * @throws	IfsException		on iFS server error
     */
    public void dump(LibrarySession session,
		     BaseMain       logger, 
		     boolean        verbose)
	throws IfsException
    {
	//
	// Local hashtable to keep track of references dumped, since they can be
	// shared in aggregate properties.
	//
	Hashtable ht = new Hashtable();

	//
	// Start dumping at the top objects.
	//
	ExportedObject[] eobj = getTopObjects();
	int    length = (eobj==null)?0:eobj.length;
	for (int i=0; i<length; i++)
	{
	    dump(session, logger, verbose, eobj[i], ht);
	} // end-for(i)

	if (verbose)
	{
	    eobj   = getClassObjects();
	    length = (eobj==null)?0:eobj.length;
	    for (int j=0; j<length; j++)
	    {
		dumpClassObjects(session, logger, verbose, eobj[j], ht);
	    } // end-for(i)
	}
    } // end-dump


    /**
     * Dump the context-level data about the exported object.  This
     * includes extended attributes.
     *
     * @param	session			LibrarySession for translating objects
     * @param	logger			BaseMain that can logs messages
     * @param	verbose			boolean that determines dump verbosity
     * @param	eobj			ExportedObject to dump
     *
     * @throws	IfsException		on optional iFS server error
     */
    public void dump(LibrarySession session,
		     BaseMain       logger, 
		     boolean        verbose,
		     ExportedObject eobj,
		     Hashtable      ht)
	throws IfsException
    {
	Long exportId = eobj.getExportId();

	if (ht.get(exportId)!=null) return;
	ht.put(exportId, eobj);

	String classname = eobj.getClassName(session);
	String objname   = eobj.getObjectName(session);

	logger.log(classname + " : " + objname);

	S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();

	AttributeValue[] avs = def.getAttributes();
	int    length=(avs==null)?0:avs.length;
	for (int i=0; i<length; i++)
	{
	    AttributeValue av = avs[i];
	    String avname = av.getName();
	    String avvalue = getAvValue(session, av);

	    logger.log("\t" + avname + " : " + avvalue);
	} // end-for(length)

	logger.log("\tReferenced objects: ");
	
	Long[] ids = eobj.getReferencedObjects();
	length = (ids==null)?0:ids.length;
	for (int i=0; i<length; i++)
	{
	    ExportedObject refobj = getExportedObject(ids[i]);

	    classname = refobj.getClassName(session);
	    objname   = refobj.getObjectName(session);

	    logger.log("\t\t" + classname + " : " + objname);		
	} // end-for(length)

	for (int i=0; i<length; i++)
	{
	    ExportedObject refobj = getExportedObject(ids[i]);
	    dump(session, logger, verbose, refobj, ht);
	} // end-for(length)
    } // end-dump (internal-recursive)


    public void dumpClassObjects(LibrarySession session,
				 BaseMain       logger, 
				 boolean        verbose, 
				 ExportedObject eobj,
				 Hashtable      ht)
	throws IfsException
    {
	Long exportId = eobj.getExportId();

	if (ht.get(exportId)!=null) return;
	ht.put(exportId, eobj);

	String classname = eobj.getClassName(session);
	String objname   = eobj.getObjectName(session);

	logger.log(classname + " : " + objname);

	S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();

	AttributeValue[] avs = def.getAttributes();
	int    length=(avs==null)?0:avs.length;
	for (int i=0; i<length; i++)
	{
	    AttributeValue av = avs[i];
	    String avname = av.getName();
	    String avvalue = getAvValue(session, av);

	    logger.log("\t" + avname + " : " + avvalue);
	} // end-for(length)

	logger.log("\tReferenced objects: ");
	
	Long[] ids = eobj.getReferencedObjects();
	length = (ids==null)?0:ids.length;
	for (int i=0; i<length; i++)
	{
	    ExportedObject refobj = getClassObjectExportedObject(ids[i]);

	    classname = refobj.getClassName(session);
	    objname   = refobj.getObjectName(session);

	    logger.log("\t\t" + classname + " : " + objname);		
	} // end-for(length)

	for (int i=0; i<length; i++)
	{
	    ExportedObject refobj = getClassObjectExportedObject(ids[i]);
	    dumpClassObjects(session, logger, verbose, refobj, ht);
	} // end-for(length)
    } // end-dumpClassObjects (internal-recursive)


    /**
     * Write the LibraryObjects contents to a File location.
     *
     * @param	location		location in which to export
     * @param	exportSetName		the name given to the exported file
     * @param	session			LibrarySession for export
     *
     * @throws	IfsException		on iFS server error
     */
    public void exportToFile(File          location,
			     String	   exportSetName,
			     LibrarySession session)
	throws IfsException
    {
	ObjectOutputStream out=null;
	try
	{
	    out = new ObjectOutputStream(new DeflaterOutputStream(new FileOutputStream(new File(location, exportSetName)),
								  new Deflater(Deflater.BEST_COMPRESSION)));
	    out.writeObject(this);
	    out.flush();
	    out.close();
	    out = null;

	    DataTransferThread dtt = new DataTransferThread();

	    Enumeration keys = m_ContentTable.keys();

	    while (keys.hasMoreElements())
	    {
		Long id = (Long)keys.nextElement();

		String toPath = (String)m_ContentTable.get(id);
		
		ContentObject obj = (ContentObject)session.getSystemObject(id);
		
		ExportedObject eobj = (ExportedObject)m_DefinitionTable.get(id);

		eobj.getExportedDefinition();

		InputStream  in   = null;
		OutputStream to   = null;
		try
		{
		    in = obj.getContentStream(obj);

		    int index = toPath.lastIndexOf(File.separator);
		    if (index != -1)
		    {
			String dirPath = toPath.substring(0, index+1);
			File dirs = new File(location, dirPath);
			dirs.mkdirs();
		    }

		    to = new DeflaterOutputStream(new FileOutputStream(new File(location, toPath)),
						  new Deflater(Deflater.BEST_COMPRESSION));

		    dtt.reset(in, to, true);
		    dtt.run();
		    dtt.throwException();
		    to.close();
		    to = null;
		    in.close();
		    in = null;

		}
		catch (IOException e)
		{
		    throw new IfsException(47000, e);
		} // end-catch
		finally
		{
		    if (in != null)
		    {
			try
			{
			    in.close();
			}
			catch (IOException ohwell)
			{
			} // end-catch
		    } // end-if(in)
		    if (to != null)
		    {
			try
			{
			    to.close();
			}
			catch (IOException ohwell)
			{
			} // end-catch
		    } // end-if(to)
		} // end-finally
	    } // end-while(keys)
	}
	catch (IOException e)
	{
	    throw new IfsException(47000, e);
	} // end-catch
	finally
	{
	    if (out != null)
	    {
		try
		{
		    out.close();
		}
		catch (IOException ohwell)
		{
		} // end-catch
	    } // end-if(out)
	} // end-finally
    } // End-exportToFile


    /**
     * Internal method for logging.
     *
     * @param	s			String to be logged.
     */
    protected void log(String s)
    {
	if (m_BaseMain != null)
	{
	    m_BaseMain.log(s);
	} // end-if
    } // End-log


    /**
     * Internal method for getting a String representation of
     * an AttributeValue.
     *
     * @param	session			LibrarySession for server communication
     * @param	av			AttributeValue whose string representation
     * 				must be acquired
     *
     * @return	String			String representation of the AttributeValue
     *
     * @throws	IfsException		on iFS server error
     */
    protected String getAvValue(LibrarySession session, AttributeValue av)
	throws IfsException
    {
	String value=null;

	Object o = av.getObject(session);

	if (av.isArrayType())
	{
	    value = "{";

	    Object[] objs   = (Object[])o;
	    int      length = (objs==null)?0:objs.length;

	    String   prefix = "";

	    for (int i=0; i<length; i++)
	    {
		String objString = (objs[i]==null)?"<null>":objs[i].toString();

		value = value + prefix + objString;

		prefix = ",";
	    } // end-for(length)
	    value = value + "}";
	}
	else
	{
	    if (o != null)
	    {
		value = o.toString();
	    }
	    else
	    {
		value = "null";
	    } // end-if(o)
	} // end-if()
	return value;
    } // End-getAvValue


    /**
     * Take the Long[] array and print a dump-style representation.
     *
     * @param	ids			array of Longs to be represented as a string
     *
     * @return	String			the String representation
     */
    protected String idsToString(Long[] ids)
    {
	String s = "{";
	String  prefix = "";
	int length = (ids == null) ? 0 : ids.length;
	
	for (int i=0; i<length; i++)
	{
	    s = s + prefix + ids[i];

	    prefix = ",";
	} // end-for(length)

	s = s + "}";
	
	return s;
    } // End-idsToString


    protected AttributeValue referenceImportIdsForAttributeValue(LibrarySession session, AttributeValue av)
	throws IfsException
    {
	AttributeValue newav = null;
	int type = (av==null) ? 0 : av.getDataType();
	switch (type)
	{
	// Types holding a single object id.
	case 7:
	case 9:
	case 10:
	case 11:
	{
	    Long id = av.getLongObject(session);
	    id = replaceId(id);
	    if (id != null)
	    {
		newav = AttributeValue.newAttributeValue(id, type);
		String name = av.getName();
		newav.setName(name);
	    } // end-if
	}
	break;
	// Types holding an array of object ids.
	case 21:
	case 23:
	case 24:
	case 25:
	{
	    Long[] ids = av.getLongObjectArray(session);
	    ids = replaceIds(ids);
	    if (ids != null)
	    {
		newav = AttributeValue.newAttributeValue(ids, type);
		String name = av.getName();
		newav.setName(name);
	    } // end-if
	}
	break;
	} // end-switch
	return newav;
    } // End-referenceImportIdsForAttributeValue


    protected Long replaceId(Long id)
	throws IfsException
    {
	Long newid = null;
	if ((id!=null) && (id.longValue() != 0L))
	{
	    ExportedObject eobj = getExportedObject(id);
	    Long importId = (eobj==null) ? null : eobj.getImportId();

	    log("replaceId " + id + " with " + importId);

	    if ((importId != null) &&
		(!id.equals(importId)))
	    {
		newid = importId;
	    } // end-if(idsDiff)
	} // end-if
	return newid;
    } // End-replaceId


    protected Long[] replaceIds(Long[] ids)
	throws IfsException
    {
	//
	// Work out if anything has need to be changed at all,
	// and what.
	//
	int length = (ids==null)?0:ids.length;
	Long[] newids = null;

	if (length > 0)
	{
	    boolean hasChanged = false;
	    newids = new Long[length];
	    System.arraycopy(ids, 0, newids, 0, length);

	    //
	    // Check for differences.
	    //
	    for (int i=0; i<length; i++)
	    {
		Long id = ids[i];
		if (id==null) continue;
		if (id.longValue() == 0L) continue;

		ExportedObject eobj = getExportedObject(ids[i]);
		Long importId = (eobj==null) ? null : eobj.getImportId();

		if ((importId != null) &&
		    (!id.equals(importId)))
		{
		    newids[i] = importId;
		    hasChanged = true;
		} // end-if(idsDiff)
	    } // end-for(i)

	    if (hasChanged)
	    {
		String oldidstring = idsToString(ids);
		String newidstring = idsToString(newids);
		log("replaceIds " + oldidstring + " with " + newidstring);
	    }
	    else
	    {
		newids = null;
	    } // end-if
	} // end-if

	return newids;
    } // End-replaceIds


    /**
     * Internal method for converting a Vector of ExportedObjects to a
     * strongly-typed ExportedObject[] array.
     *
     * @param	v			Vector to be converted.
     *
     * @return	ExportedObject		Resultant array
     */
    protected ExportedObject[] getExportObjectArrayFromVector(Vector v)
    {
	ExportedObject[] objs = new ExportedObject[v.size()];

	for (int i=0; i<objs.length; i++)
	{
	    objs[i] = (ExportedObject)v.elementAt(i);
	}

	return objs;
    } // End-getExportObjectArrayFromVector


    /**
     * Create a new ExportSet based on the contents of a File.
     *
     * @param	location		directory to look in
     * @param	exportSetName		name of the exported file
     *
     * @throws	IfsException		on iFS server error
     */
    public static ExportSet createFromFile(File location, 
					   String exportSetName) 
	throws IfsException
    {
	ExportSet set = null;

	ObjectInputStream in=null;

	try
	{
	    in = new ObjectInputStream(new InflaterInputStream(new FileInputStream(new File(location, exportSetName))));
	    set = (ExportSet)in.readObject();
	    in.close();
	    in = null;
	}
	catch (ClassNotFoundException e)
	{
	    throw new IfsException(47012,
				   new Object[] {"ExportSet"},
				   e);
	} // end-catch
	catch (IOException e)
	{
	    throw new IfsException(47000, e);
	} // end-catch
	finally
	{
	    if (in != null)
	    {
		try
		{
		    in.close();
		}
		catch (IOException ohwell)
		{
		} // end-catch
	    } // end-if(in)
	} // end-finally
	return set;
    } // End-createFromFile


    // Static Data Members

    private static final long serialVersionUID = 990102000000L;


    // Instance Data Members

    protected long m_SchemaVersion;

    protected Hashtable m_DefinitionTable;

    protected Hashtable m_ClassObjectDefinitionTable;

    protected Hashtable m_ContentTable;

    protected Vector    m_TopObjectVector;

    protected Vector    m_ClassObjectVector;

    protected transient BaseMain m_BaseMain;

} // End-ExportSet
