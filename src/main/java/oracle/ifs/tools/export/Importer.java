package oracle.ifs.tools.export;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

/**
 * Contains all logic required to import previously exported data into
 * a library
 */
public class Importer
{

  /**
   * Library session encapsulates connection to server
   */
  protected LibrarySession m_Session;

  /**
   * Set of exported objects to import
   */
  protected ExportSet m_ExportSet;

  /**
   * Total number of objects being imported
   */
  protected int m_ImportedObjectCount;

  /**
   * Indicates whether ghost users should be created as part of the import
   */
  protected boolean m_CreateGhostUser;

  /**
   * Parent path of content to import
   */
  protected File m_Location;

  /**
   * The object in charge - performs logging of messages, etc
   */
  protected BaseMain m_Main;

  /**
   * Constructs an objected based on the given library session, export set and options
   * @param session - the library session
   * @param expset - the set of exported objects to import
   * @param createGhostUser - install option
   * @param location - parent path of exported content
   * @param main - the object in charge
   */
  public Importer(LibrarySession session, ExportSet expset, boolean createGhostUser, File location, BaseMain main)
  {
    this.m_Session = session;
    this.m_ExportSet = expset;
    this.m_CreateGhostUser = createGhostUser;
    this.m_Location = location;
    this.m_Main = main;
  }

  /**
   * Returns the export set 
   */
  public ExportSet getExportSet()
  {
    return m_ExportSet;
  }

  /**
   * Returns the library session
   */
  public LibrarySession getSession()
  {
    return m_Session;
  }
  
  /**
   * Import the objects contained in the export set.
   * @throws IfsException all exceptions are wrapped in IfsException
   */
  public LibraryObject[] importObjects() throws IfsException
  {
    LibraryObject[] topobj = null;

    if ( m_ExportSet == null )
    {
      throw new IfsException(47010);
    }

    // Class ids on every exported object are remapped before equivalence lookup. The lookup in
    // determineEquivalentObjects also sets m_ImportedObjectCount, which applyImportIds needs in
    // order to request the right number of ids.
    determineClassObjectCompatibility();

    determineEquivalentObjects();

    applyImportIds();

    m_ExportSet.referenceImportIds(m_Session);  // Must be done after import id's are set
    // and before imported objects are created
    topobj = m_ExportSet.importObjects(m_Session);

    // Following part must be done last after the object has been created/imported.
    m_ExportSet.importContent(m_Location, m_Session);

    return topobj;
	  
  }

  /**
   * Determine compatibility of the imported class objects
   */
  private void determineClassObjectCompatibility() throws IfsException
  {
    // Maps each exported class id to the id of the local class with the same NAME. It is filled
    // before any object's class ids are fixed.
    Hashtable ht = new Hashtable();

    ExportedObject[] eobjs = m_ExportSet.getClassObjects();

    int length = (eobjs == null ? 0 : eobjs.length);

    for ( int i = 0; i < length; i++ )
    {
      determineEquivalentClassObject(eobjs[i], ht);
    }

    // Each line logs exported id --> local id, because the key is the exported id.
    log("------------------");
    log("ClassId map from old to new system");

    Enumeration enum1 = ht.keys();
    while ( enum1.hasMoreElements() )
    {
      Object exportedId = enum1.nextElement();
      Object localId = ht.get(exportedId);
      log(exportedId + " --> " + localId);
    }
    log("------------------");

    enum1 = m_ExportSet.getTotalExportedObjects();

    while ( enum1.hasMoreElements() )
    {
      ExportedObject eobj = (ExportedObject) enum1.nextElement();
      eobj.fixClassIds(ht);
    }

  }

  private void determineEquivalentClassObject(ExportedObject eobj, Hashtable ht) throws IfsException
  {

    S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();
    AttributeValue av = def.getAttribute("NAME");
    String name = (av == null ? null : av.getString(m_Session));

    Collection col = m_Session.getClassObjectCollection();
    ClassObject co = null;

    try
    {
      co = (ClassObject) col.getItems(name);
    }
    catch ( IfsException ex )
    {
      // The lookup failure is wrapped so that the message names the class that could not be found.
      throw new IfsException(47002, new Object[] { name }, ex);
    }

    verifyClassObjectEquivalence(co, eobj);

    ht.put(def.getId(), co.getId());

  }

  private void verifyClassObjectEquivalence(ClassObject co, ExportedObject eobj) throws IfsException
  {
    Attribute[] attrs = co.getExtendedClassAttributes();
    int attrsLength = (attrs == null ? 0 : attrs.length);

    Vector eobjAttrs = new Vector();
    getClassObjectAttributes(eobj, eobjAttrs);
    int eobjAttrsLength = eobjAttrs.size();

    // The counts must match before the names are checked. Each local attribute must also have a
    // same-named exported attribute.
    if ( attrsLength != eobjAttrsLength )
    {
      throw new IfsException(47003, new Object[] { co.getName() });
    }

    ExportedObject eobjav = null;

    for ( int i = 0; i < attrsLength; i++ )
    {
      eobjav = findAttr(eobjAttrs, attrs[i].getName());

      if ( eobjav == null )
      {
        throw new IfsException(47004, new Object[] { attrs[i].getName(), co.getName() });
      }

      verifyAttributeValueEquivalence(attrs[i], eobjav, co.getName());
    }

  }

  private void getClassObjectAttributes(ExportedObject classObject, Vector attrs) throws IfsException
  {
    Long[] refs = classObject.getReferencedObjects();
    int length = (refs == null ? 0 : refs.length);

    String className = null;
    ExportedObject eobj = null;

    for ( int i = 0; i < length; i++ )
    {
      eobj = m_ExportSet.getClassObjectExportedObject(refs[i]);
      className = eobj.getClassName(m_Session);

      // Only referenced objects whose class name is ATTRIBUTE count as class attributes. Any other
      // reference is ignored.
      if ( className.equals("ATTRIBUTE") )
      {
        attrs.addElement(eobj);
      }
    }

  }

  private ExportedObject findAttr(Vector eobjs, String name) throws IfsException
  {
    ExportedObject eobj = null;
    S_ExportedLibraryObjectDefinition def = null;
    AttributeValue av = null;
    String eobjName = null;

    // Returns the first exported attribute whose NAME equals the given name. An attribute with no
    // NAME never matches.
    for ( int i = 0; i < eobjs.size(); i++ )
    {
      eobj = (ExportedObject) eobjs.elementAt(i);
      def = eobj.getExportedDefinition();
      av = def.getAttribute("NAME");
      eobjName = (av == null ? null : av.getString(m_Session));

      if ( name.equals(eobjName) )
      {
        return eobj;
      }
    }

    return null;
  }

  private void verifyAttributeValueEquivalence(Attribute n, ExportedObject o, String classObjectName)
    throws IfsException
  {
    int newDataType = n.getDataType();

    S_ExportedLibraryObjectDefinition def = o.getExportedDefinition();

    AttributeValue av = def.getAttribute("DATATYPE");
    int oldDataType = av.getInteger(m_Session);

    // The data type and the REQUIRED flag must both match. Each mismatch raises its own error,
    // naming the attribute and the class.
    if ( newDataType != oldDataType )
    {
      throw new IfsException(47005, new Object[] { n.getName(), classObjectName });
    }

    AttributeValue nav = n.getAttribute("REQUIRED");
    boolean nreq = nav.getBoolean(m_Session);

    AttributeValue oav = def.getAttribute("REQUIRED");
    boolean oreq = oav.getBoolean(m_Session);

    if ( oreq != nreq )
    {
      throw new IfsException(47006, new Object[] { n.getName(), classObjectName });
    }

  }

  /**
   * Determine if the top objects are present in the repository.
   * For each top object, if present, set the appropriate import id, if not, set the create at import flag
   */
  protected void determineEquivalentObjects() throws IfsException
  {
    ExportedObject[] eobj = m_ExportSet.getTopObjects();
    int length = (eobj == null ? 0 : eobj.length);

    for ( int i = 0; i < length; i++ )
    {
      determineEquivalentObject(eobj[i]);
    }
  }

  /**
   * Apply id's generated by the server to keys that will be used to create the objects.
   */
  private void applyImportIds() throws IfsException
  {
    // One id is requested per object flagged for creation. The export set assigns them as the keys
    // used when objects are created.
    Long[] ids = m_Session.getIdsForNewObjects(m_ImportedObjectCount);

    m_ExportSet.applyImportIds(ids);
  }

  private void determineEquivalentObjects(ExportedObject[] objs) throws IfsException
  {
    int length = (objs == null ? 0 : objs.length);

    for ( int i = 0; i < length; i++ )
    {
      determineEquivalentObject(objs[i]);
    }
  }

  private void determineEquivalentObject(ExportedObject eobj) throws IfsException
  {

    // if already determined probably referenced

    if ( eobj == null )
    {
      return;
    }

    // An object already marked for creation or already given an import id is not revisited. This
    // stops the cascade from looping on cyclic or shared references.
    if ( eobj.isCreateAtImport() || eobj.getImportId() != null )
    {
      return;
    }

    Long importId = eobj.getImportId();

    if ( importId == null )
    {
      LibraryObject obj = null;
      Long id = null;

      S_ExportedLibraryObjectDefinition edef = eobj.getExportedDefinition();

      obj = m_Session.getEquivalentLibraryObject(edef);
      id = (obj == null ? null : obj.getId());

      if ( id == null )
      {
        // If ghost users are not allowed, a directory user, or a subclass of one, with no local
        // equivalent stops the whole import and names that user.
        if ( !m_CreateGhostUser )
        {
          String classname = eobj.getClassName(m_Session);

          if ( classname.equals("DIRECTORYUSER") || isDirectoryUserSubclass(classname) )
          {
            AttributeValue av = edef.getAttribute("NAME");
            String username = av.getString(m_Session);
            throw new IfsException(47013, new Object[] { username });
          }
        }
        eobj.setCreateAtImport(true);
        // Each object flagged for creation adds one to this count. applyImportIds then requests
        // exactly this many new ids from the server.
        m_ImportedObjectCount++;
        // Only objects that will be created have their references followed. The references of an
        // object matched to an existing one are not visited.
        cascadeEquivalentObjectDetermination(eobj);
      }
      else
      {
        eobj.setCreateAtImport(false);
        eobj.setImportId(id);
      }

    }

  }

  private boolean isDirectoryUserSubclass(String classname) throws IfsException
  {
    Collection col = m_Session.getClassObjectCollection();
    ClassObject duco = (ClassObject) col.getItemByUpperCaseName("DIRECTORYUSER");
    // The class is looked up by name in the local class collection and tested against
    // DIRECTORYUSER.
    ClassObject unknownCo = (ClassObject) col.getItems(classname);
    return unknownCo.isSubclassOf(duco);
  }

  protected void cascadeEquivalentObjectDetermination(ExportedObject eobj) throws IfsException
  {
    Long[] refids = eobj.getReferencedObjects();
    ExportedObject[] refobjs = getExportedObjects(refids);
    determineEquivalentObjects(refobjs);
  }

  private ExportedObject[] getExportedObjects(Long[] refids) throws IfsException
  {
    ExportedObject[] refobjs = null;
    int length = (refids == null ? 0 : refids.length);

    // With no references this returns null, which determineEquivalentObjects treats as an empty
    // list.
    if ( length > 0 )
    {
      refobjs = new ExportedObject[length];

      for ( int i = 0; i < length; i++ )
      {
        // An id that is not in the export set gives a null entry, and determineEquivalentObject
        // skips it.
        refobjs[i] = m_ExportSet.getExportedObject(refids[i]);
      }

    }

    return refobjs;
  }

  public void log(String s)
  {
    // Logging is skipped when no BaseMain was supplied.
    if ( m_Main != null )
    {
      m_Main.log(s);
    }
  }

  public void printStackTrace(Throwable e)
  {
    if ( m_Main != null )
    {
      m_Main.printStackTrace(e);
    }
  }

}
