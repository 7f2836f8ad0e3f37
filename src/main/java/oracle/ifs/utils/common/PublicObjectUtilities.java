package oracle.ifs.utils.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.Family;
import oracle.ifs.beans.FamilyDefinition;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderDefinition;
import oracle.ifs.beans.Format;
import oracle.ifs.beans.LibraryObjectDefinition;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.PublicObjectDefinition;
import oracle.ifs.beans.VersionDescription;
import oracle.ifs.beans.VersionDescriptionDefinition;
import oracle.ifs.beans.VersionSeries;
import oracle.ifs.beans.VersionSeriesDefinition;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Transaction;

/**
 * This class contains methods to support manipulation and management of PublicObject objects: Document objects, Folder objects and Family objects (empty families, and Document based families).
*/
public class PublicObjectUtilities {

	/**
	 * Session used for every lookup, creation and transaction this class starts; it is fixed at
	 * construction.
	 */
	protected LibrarySession m_session;
	/**
	 * Resolves a Format from a file name; it is built on the same session in the constructor.
	 */
	protected IfsObjectResolver m_lookupResolver;

    /*
     * Constructor for this class instance.
	 * A LibrarySession instance is required for almost all IFS methods.
     */
	public PublicObjectUtilities (LibrarySession session) {
		m_session = session;
		m_lookupResolver = new IfsObjectResolver(session);
	}

	
	/**
	 * Inserts content to the specified location.
	 * If one doesnot exist, a new document will be created.
	 * If one does exist, a new version will be created.
	 * The ACL can be specifically set or inherited from the parent depending on the value of the 'takeAclFromParent' parameter.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the content.
     * @param name The name for the document.
     * @param classname The the name of the class object to be assigned.  Note that this method does NOT check the resolve the list and validity of the specified class object.
     * @param acl The AccessControlList to apply to the document.
	 * @param takeAclFromParent Instructs the method whether to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IOException
     */
	public PublicObject putPublicObjectWithVersioning (Folder parent, InputStream in, String name, String classname, AccessControlList acl, boolean takeAclFromParent) throws IOException, IfsException {

		// The name is resolved as a path relative to parent. An existing object of any class goes
		// to the update path, which rejects anything other than a Document or a Family.
		if (parent.checkExistenceOfPublicObjectByPath(name)) {
			return updateFolderedPublicObjectWithVersioning(parent, in, name, acl, takeAclFromParent);
		} else {
			return createDocument(parent, in, name, classname, acl, takeAclFromParent);
		}
	}
	
	
	/**
	 * Inserts content to the specified location.
	 * If one does NOT exist, a new document will be created.
	 * If one does exist, a new version will be created in the existing document.
	 * The ACL can be specifically set, inherited from the parent, or ignored depending on the values of the 'acl' and 'takeAclFromParent' parameter.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the content.
     * @param name The name for the document.
     * @param acl The AccessControlList to apply to the document.
	 * @param takeAclFromParent Instructs the method whether and how to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IfsException, IOException
     */		
	public PublicObject putAsDocumentWithVersioning (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent) throws IOException, IfsException {

		if (parent.checkExistenceOfPublicObjectByPath(name)) {
			return updateFolderedPublicObjectWithVersioning(parent, in, name, acl, takeAclFromParent);
		} else {
			return createDocument(parent, in, name, acl, takeAclFromParent);
		}
	}

	/**
	 * Inserts content to the specified location.
	 * If one does NOT exist, a new family and document will be created.
	 * If one does exist, a new version will be created in the existing family.
	 * The ACL can be specifically set, inherited from the parent, or ignored depending on the values of the 'acl' and 'takeAclFromParent' parameters.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the content.
     * @param name The name for the document/family.
     * @param acl The AccessControlList to apply to the family.
	 * @param takeAclFromParent Instructs the method whether and how to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IOException
     */
	public PublicObject putAsFamilyWithVersioning (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent) throws IOException, IfsException {

		// The stream is closed before returning on both paths; createFamily itself leaves it
		// open, so it is closed here.
		if (parent.checkExistenceOfPublicObjectByPath(name)) {
			return updateFolderedPublicObjectWithVersioning(parent, in, name, acl, takeAclFromParent);
		} else {
			try {
				return createFamily(parent, in, name, acl, takeAclFromParent);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		}
	}

	
	/**
	 * Updates a folder-resident PublicOjbect with new content.
	 * A plain Document is replaced by the new object; for a Family a new version is created (or the pending object is set if the series is reserved).
     * @param parent The Folder object representing the parent from which the current version will be referenced.
	 * This def does not necessarily represent the parent represented in the PublicObject itself.
     * @param currentObject The "current" version expressed as a PublicObject
	 * @param newObject The PublicObject representing the content that will be used to either update current version or create a new version.
	 * @return The retVal PublicObject (may be the same as the initial or may be a new version of the current)
     * @exception IfsException
     */
	public PublicObject updateFolderedPublicObjectWithVersioning (Folder parent, PublicObject currentObject, PublicObject newObject) throws IfsException {
		
		// The Document branch returns newObject; the Family branch overrides this with the family.
		PublicObject retVal = newObject;
			
		// Updating an object with itself would remove it from the parent and add it back. Instead
		// the current object is returned unchanged.
		if (currentObject.equals(newObject)) {
			return currentObject;
		}

		if (currentObject instanceof Document) {
			
			Document	doc = (Document)currentObject;
			if (doc.getFamily() != null) {
				// a document that belongs to a family cannot be updated directly
				throw new IfsException(44000);
			}
			
			// replace the current object with the new one
			PublicObjectDefinition poDef = new PublicObjectDefinition();
			// The replaced document is freed if this folder held its last reference. Otherwise it
			// stays reachable through its other folders.
			poDef.setFreeIfLastFolderReferenceOption(true);
			parent.removeItem (currentObject, poDef);
			parent.addItem (newObject);
			
		} else if (currentObject instanceof Family) {
			
			Family fam = (Family)currentObject;
			// Callers get the family back, not newObject, so the folder entry they hold keeps
			// pointing at the family.
			retVal = fam;  // return the family if we are updating it.
			currentObject = fam.getResolvedPublicObject();
			Transaction t = null;

			try {				
				t = m_session.beginTransaction();
			
				// newObject is placed under the family's security before it becomes a version or
				// the pending object of the series.
				PublicObjectDefinition pod = new PublicObjectDefinition(m_session);
				
				// its family will be the fam
				pod.setSecuringPublicObject(fam);
				
				newObject.update(pod);
		
				// then either set the new pending object or make a new version
				
				VersionSeries vs = fam.getPrimaryVersionSeries();
				DirectoryUser reservor = vs.getReservor();
				// An unreserved series is reserved and immediately given a new version. A series
				// already reserved by anyone keeps its reservation, and newObject only becomes its
				// pending object.
				if (reservor == null) {
					// create new version and make it the current.
					vs.reserveNext (null, null);
					
					// create a new Document Version definition
					VersionDescriptionDefinition vdd = new VersionDescriptionDefinition(m_session);
					
					// set the PublicObject in the VersionDef
					vdd.setPublicObject (newObject);
					
					// its family will be the fam
					vdd.setSecuringPublicObject (fam);
					
					vs.newVersion (vdd);					
				} else {
					vs.setPendingPublicObject(newObject);
				}
				// Clearing t right after completion tells the finally block that there is nothing
				// left to abort.
				m_session.completeTransaction(t);
				t = null;
			} catch (IfsException e) {				
				m_session.abortTransaction(t,e);
				t = null;
				throw e;		
			} finally {
				// Reached only when something other than an IfsException left the try block, since
				// both the normal and the catch paths clear t. If the abort itself fails, the
				// transaction is completed instead so it is not left open.
				if (t != null) {
					try {
						m_session.abortTransaction(t);
						t = null;
					} catch (IfsException aE) {
						m_session.completeTransaction(t);
						t = null;
					}
				}
			}
		} else {
			// throw an exception if the classes are different
 			throw new IfsException(44016,new Object[] { currentObject.getClassname(),newObject.getClassname() });
		}

		return retVal;
	}
	
	/**
	 * Updates a folder-resident Document with new content.
	 * A plain Document is updated directly; for a Family a new version (or pending object) is created with the updated content.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the content.
     * @param name The name for the updated document.
     * @param acl The AccessControlList to apply to the new or updated document.  If this is null and <code>takeAclFromParent</code> is false, no ACL is set by this method.
	 * @param takeAclFromParent Instructs the method whether and how to set or inherit the new or updated document security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IOException
     */
	public Document updateFolderedPublicObjectWithVersioning (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent) throws IfsException, IOException {

		Document finalDoc = null;
		try {
			// Callers check existence first. A name that does not resolve falls through to the
			// final else branch.
			PublicObject po = parent.findPublicObjectByPath (name);
				
			if (po instanceof Document) {
				
				// a simple update with the passed updated document def
				Document	doc = (Document)po;
				if (doc.getFamily() != null) {
					// a document that belongs to a family cannot be updated directly
					throw new IfsException(44000);
				}
				
				DocumentDefinition def = getDocDef (parent, in, name, acl, takeAclFromParent);
	
				doc.update(def);
				finalDoc = doc;
			} else if (po instanceof Family) {
				
				// we are dealing with a family, replace or update the primary version series object
				Family fam = (Family)po;
				po = fam.getResolvedPublicObject();
				// A family whose current version is not a Document cannot receive stream content,
				// so error 19003 is raised.
				if (!(po instanceof Document)) {
					throw new IfsException(19003,new Object[] { "{IFS-19003-0-02}" });
				}
				
				// then either set the new pending object or make a new version
				
				VersionSeries vs = fam.getPrimaryVersionSeries();
				DirectoryUser reservor = vs.getReservor();
				if (reservor == null) {
					// create new version and make it the current.
					vs.reserveNext (null, null);

					// create a new Document definition
					// but which contains the updated content in its ContentObject
					DocumentDefinition def = getDocDef (parent, in, name, acl, takeAclFromParent);
					
					// its family will be the fam
					def.setSecuringPublicObject (fam);
					
					// create a new Document Version definition
					VersionDescriptionDefinition vdd = new VersionDescriptionDefinition(m_session);
					
					// set the PublicObject in the VersionDef
					vdd.setPublicObjectDefinition ((PublicObjectDefinition)def);
					
					// its family will be the fam
					vdd.setSecuringPublicObject (fam);
					
					vs.newVersion (vdd);
					// After newVersion the family resolves to the document of the version just
					// created.
					finalDoc = (Document)fam.getResolvedPublicObject();
				} else {
					// When the series is reserved, an existing pending object is updated in place.
					// Otherwise a new document is created and made pending, and no version is
					// added.
					PublicObject ppo = vs.getPendingPublicObject();
					if (ppo != null) {
						// we have a pending PO; update it
						// with a definition that contains the updated content in its ContentObject
						DocumentDefinition def = getDocDef (parent, in, name, acl, takeAclFromParent);
						
						// its family will be the fam
						def.setSecuringPublicObject (fam);
						
						ppo.update(def);
						finalDoc = (Document)ppo;
					} else {

						DocumentDefinition def = getDocDef (parent, in, name, acl, takeAclFromParent);
						
						// its family will be the fam
						def.setSecuringPublicObject (fam);
						
						// otherwise create a new pending object
						Document doc = (Document)m_session.createPublicObject(def);
						
						vs.setPendingPublicObject (doc);
						finalDoc = doc;
					}
				}
			} else {
				throw new IfsException(44016,new Object[] { po.getClassname(), "DOCUMENT" });
			}
		} finally {
			// The stream is closed on every path, including failures, so callers must not reuse it
			// after this call.
			if (in != null) {
				in.close();
			}
		}
		return finalDoc;
	}
				
	/**
	 * Creates a Family.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the initial document that belongs to the families primary VersionSeries.
     * @param name The name for the initial document.
     * @param acl The AccessControlList to apply to the family.
	 * @param takeAclFromParent Instructs the method whether to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IfsException
     */
	public Family createFamily (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent)  throws IfsException {

		// The ACL goes on the family definition inside the version definition, not on the
		// document.
		VersionDescriptionDefinition vdd = getVersionDef (parent, in, name, acl, takeAclFromParent);
		// Creating the VersionDescription also creates the family, the version series and the
		// document from the nested definitions.
		VersionDescription vd = (VersionDescription)m_session.createPublicObject(vdd);
		// Unlike createDocument, this method does not close the stream, so the caller keeps
		// ownership of it.
		return vd.getFamily();			
	}
	
	/**
	 * Creates a Family, by extracting the specified PublicObject from its parent container,
	 * and introducing it as the primary document of a new family.
     * @param parent The Folder object from which the POD is to be extracted.
     * @param po The PublicObject to be extracted from its parent, stuffed into a new family, and used as the initial document of the families primary VersionSeries.
     * @exception IfsException
     */
	public Family versionPublicObject (Folder parent, PublicObject po)  throws IfsException {
		Family family = null;
		
		Transaction t = null;

		try {
			t = m_session.beginTransaction();
			
			// The ACL is read before the object is moved, so that it can be copied onto the new
			// family afterwards.
			AccessControlList poacl = po.getAcl();

			// remove the PO from the specified folder
			parent.removeItem (po);
			
			// create a family named the same as the PublicObject to be used as the
			// primary VersionSeries parent of the PublicObject passed.
			FamilyDefinition fd = new FamilyDefinition(m_session);
			
			fd.setAttribute ("NAME", AttributeValue.newAttributeValue(po.getName()));
			
			// the new family will be added to the parent container
			fd.setAddToFolderOption(parent);
			
			// create a new VersionSeries
			VersionSeriesDefinition vsd = new VersionSeriesDefinition(m_session);
			
			// set the family definition into the VSD
			vsd.setFamilyDefinition(fd);
			
			// create a new Document Version definition
			VersionDescriptionDefinition vdd = new VersionDescriptionDefinition(m_session);
			
			// set the series in the VersionDef
			vdd.setVersionSeriesDefinition(vsd);
			
			// set the PublicObject in the VersionDef
			vdd.setPublicObject (po);
			
			// create the VersionDef
			VersionDescription vd = (VersionDescription)m_session.createPublicObject(vdd);
			// The family exists only after the VersionDescription is created. The securing links
			// below can be set only from this point on.
			family = vd.getFamily();
			
			// now set the attributes for the 'root' VersionSeries and PublicObjects
			// the PO is secured by the new family
			VersionSeries vs = family.getPrimaryVersionSeries();
			
			// preserve ACl
			family.setAcl(poacl);
			
			// The document, its version and the series are all secured by the family, so the
			// family's ACL governs all of them.
			po.setSecuringPublicObject(family);
			vd.setSecuringPublicObject(family);
			vs.setSecuringPublicObject(family);
			m_session.completeTransaction(t);
			t = null;
		} catch (IfsException e) {
			m_session.abortTransaction(t,e);
			t = null;
			throw e;		
		} finally {
			// Same cleanup rule as the other transactional methods: t is non-null here only when
			// an unchecked throwable escaped the try block.
			if (t != null) {
				try {
					m_session.abortTransaction(t);
					t = null;
				} catch (IfsException aE) {
					m_session.completeTransaction(t);
					t = null;
				}
			}
		}
		return family;			
	}		

	

	/**
	 * Creates a Document.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the content.
     * @param name The name for the document.
     * @param acl The AccessControlList to apply to the document or folder.
	 * @param takeAclFromParent Instructs the method whether to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IOException
     */
	public Document createDocument (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent) throws IfsException, IOException {
		Document doc = null;
		try {
			DocumentDefinition def = getDocDef (parent, in, name, acl, takeAclFromParent);
			
			// set the folder in PublicObjectDefinition to the parent
			def.setAddToFolderOption(parent);
			
			doc = (Document)m_session.createPublicObject(def);
		} finally {
			if (in != null) {
				// The stream is closed on every path, including failures; the document has already
				// consumed it when creation succeeds.
				in.close();
			}
		}
		return doc;
	}


	
	/**
	 * Creates a Document, using a designated ClassObject.
     * @param parent The Folder object representing the parent into which the document will be put.
     * @param in An InputStream representing the actual bytes that make up the content.
     * @param name The name for the document.
     * @param classname The the name of the class object to be assigned.  Note that this method does NOT check the resolve the list and validity of the specified class object.
     * @param acl The AccessControlList to apply to the document or folder.
	 * @param takeAclFromParent Instructs the method whether to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IOException
     */
	public Document createDocument (Folder parent, InputStream in, String name, String classname, AccessControlList acl, boolean takeAclFromParent) throws IfsException, IOException {
		Document doc = null;
		try {
			DocumentDefinition def = getDocDef (parent, in, name, acl, takeAclFromParent);
			
			// set the folder in PublicObjectDefinition to the parent
			def.setAddToFolderOption(parent);
			
			Collection c = m_session.getClassObjectCollection();
			// The class name is used as given. It is not checked that a ClassObject of that name
			// exists.
			ClassObject co = (ClassObject)c.getItems(classname);
			
			def.setClassObject(co);
			doc = (Document)m_session.createPublicObject(def);
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return doc;
	}
		

	/**
	 * Parses a Path string to create all of the Folders necessary to realize that path.
	 * Only creates those folders that do not currently exist.
	 * The method ensures that for each Folder that it creates, the specified ACL is applied.
	 * (The class uses the default folder path delimiter to parse the path.  The request fails if a Folder within the path exists as a non-Folder object: a Document, Image, Video etc.).
     * @param path The Folders path name.  Note that the current implementation of this class does not permit the creation of "parentless" Folders, only those that whose parent/ancestor is the Root Folder.
     * @param acl The AccessControlList to apply to each of the Folders.
    */
	public Folder createFolderPath (String path, AccessControlList acl) throws IfsException {
		return createFolderPath(path, acl, false);
	}
	
	/**
	 * Parses a Path string to create all of the Folders necessary to realize that path.
	 * Only creates those folders that do not currently exist.
	 * The method ensures that for each Folder that it creates, the specified ACL is applied.
	 * (The class uses the default folder path delimiter to parse the path.  The request fails if a Folder within the path exists as a non-Folder object: a Document, Image, Video etc.).
     * @param path The Folders path name.  Note that the current implementation of this class does not permit the creation of "parentless" Folders, only those that whose parent/ancestor is the Root Folder.
     * @param acl The AccessControlList to apply to each of the Folders.
     * @param takeAclFromParent Instructs the method whether and how to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
      */
	public Folder createFolderPath (String path, AccessControlList acl, boolean takeAclFromParent) throws IfsException {
		Folder topExisting = null;
		Transaction t = null;
		try {
			t = m_session.beginTransaction();
			
			String delim = m_session.getFolderPathDelimiter();

			// StringTokenizer skips leading, trailing and repeated delimiters, so with "/" the
			// paths "/a//b/" and "a/b" both give two tokens. A null path, or one made only of
			// delimiters, gives zero tokens and fails with 44003.
			int count = 0;
			StringTokenizer stokens = null;
			if (path != null) {
				stokens = new StringTokenizer(path,delim);
				count = (stokens == null? 0: stokens.countTokens());
			}
			if (count == 0) {
				throw new IfsException(44003);
			} else {
				// Resolution always starts at the root folder, whether or not the path begins with
				// the delimiter.
				Folder nextFolder = m_session.getRootFolder();
				boolean stillBrowsing = true;
				String nextToken;
				PublicObject po = null;
				for (int i = 0; i < count; i++) {
					nextToken = stokens.nextToken();
					if (stillBrowsing) {						
						po = null;
						// Any lookup failure is treated as "not found", and creation starts at
						// this segment.
						try {
							po = nextFolder.findPublicObjectByPath(nextToken);
						} catch (IfsException e) {
							po = null;
						}
						if (po != null) {
							// An existing non-Folder in the path aborts the whole transaction, so
							// no folders created earlier in this call remain.
							if (po instanceof Folder) {
								nextFolder = (Folder)po;
							} else {
								throw new IfsException(44001,new Object[] { path });
							}
						} else {
							// here we realize that we'll be creating everything beginning at
							// this point
							stillBrowsing = false;
							// The returned folder is the deepest one that already existed, not the
							// deepest one created. For example, with delimiter "/" and only "a"
							// existing, "a/b/c" creates b and c and returns a.
							topExisting = nextFolder;
							nextFolder = createFolder (nextFolder, nextToken, acl, takeAclFromParent);
						}
					} else {
						nextFolder = createFolder (nextFolder, nextToken, acl, takeAclFromParent);
					}
				}
				// Every segment already existed, so nothing was created; a fully existing path is
				// an error, not a no-op.
				if (stillBrowsing) {
					throw new IfsException(44002,new Object[] { path });
				}
			}
			m_session.completeTransaction(t);
			t = null;
		} catch (IfsException e) {
			m_session.abortTransaction(t,e);
			t = null;
			throw e;		
		} finally {
			// Same cleanup rule: only an unchecked throwable reaches this point with t still set.
			if (t != null) {
				try {
					m_session.abortTransaction(t);
					t = null;
				} catch (IfsException aE) {
					m_session.completeTransaction(t);
					t = null;
				}
			}
		}
		return topExisting;
	}
	
	/**
	 * Creates a Folder.
     * @param parent The Folder object representing the parent into which the folder will be put.
     * @param name The name for the folder.
     * @param acl The AccessControlList to apply to the folder.
     * @exception IfsException
     */
	public Folder createFolder (Folder parent, String name, AccessControlList acl) throws IfsException {
		return createFolder (parent, name, acl, false);
	}
	
	/**
	 * Creates a Folder.
     * @param parent The Folder object representing the parent into which the folder will be put.
     * @param name The name for the folder.
     * @param acl The AccessControlList to apply to the folder.
	 * @param takeAclFromParent Instructs the method whether to set or inherit the security (ACL).  If <code>acl</code> is not null, <code>takeAclFromParent</code> is ignored.  The default behavior is to set the value of the ACL attribute (if any) from the parent.
     * @exception IfsException
     */
	public Folder createFolder (Folder parent, String name, AccessControlList acl, boolean takeAclFromParent) throws IfsException {
		FolderDefinition def = getFolderDef (parent, name, acl, takeAclFromParent);
		return (Folder)m_session.createPublicObject(def);
	}

	/**
	 * Moves a PublicObject into the new location and sets its name to the name specified.  Renames PublicObject.
	 * If an object with that name already exists at the target, it is updated with versioning.
     * @param src The Folder object from which the PublicObject is removed.
     * @param dest The Folder object into which the PublicObject is to be moved.
     * @param po The PublicObject to be moved.
     * @param newName The new name for the PublicObject.
     * @exception IfsException
    */
	public void movePublicObjectWithVersioning(Folder src, Folder dest, PublicObject po, String newName) throws IfsException {

		Transaction t = null;
		try {
			t = m_session.beginTransaction();
			
			// remove it from the src folder
			src.removeItem(po);
			
			// set name and move to target dest
			po.setAttribute("NAME", AttributeValue.newAttributeValue(newName));
			
			// try to find the object at the target.  It it doesn't exist, add it
			PublicObject existingObject = null;
			// A lookup failure at the target is treated as "no object with that name".
			try {
				existingObject = dest.findPublicObjectByPath(newName);
			} catch (IfsException e) {
			}
			if (existingObject == null) {
				// add it
				dest.addItem(po);
			} else {
				// The result of the versioned update is not returned to the caller, so when the
				// target is a family the caller cannot see which object ended up in dest.
				updateFolderedPublicObjectWithVersioning(dest, existingObject, po);
			}
			m_session.completeTransaction(t);
			t = null;
		} catch (IfsException e) {
			m_session.abortTransaction(t,e);
			t = null;
			throw e;		
		} finally {
			// Same cleanup rule: only an unchecked throwable reaches this point with t still set.
			if (t != null) {
				try {
					m_session.abortTransaction(t);
					t = null;
				} catch (IfsException aE) {
					m_session.completeTransaction(t);
					t = null;
				}
			}
		}
	}

	/**
	 * Moves a PublicObject into the new location and sets its name to the name specified.  Renames PublicObject.
	 * This is a "simple" move: from parent to target with direct content update or no content.
     * @param src The Folder object from which the PublicObject is removed.
     * @param dest The Folder object into which the PublicObject is to be moved.
     * @param po The PublicObject to be moved.
     * @param newName The new name for the PublicObject, or null to keep the current name.
     * @exception IfsException
    */
	public void movePublicObject(Folder src, Folder dest, PublicObject po, String newName) throws IfsException {

		// if the destination parent is the current parent,
		// just set the name (a null name leaves the object as it is)
		if (src.equals(dest)) {
			if (newName != null) {
				po.setAttribute("NAME", AttributeValue.newAttributeValue(newName));
			}
		} else {
			// create the PublicObjectDefinition to describe what we intend to do
			PublicObjectDefinition poDef = new PublicObjectDefinition(m_session);
			if (newName != null) {
				poDef.setName(newName);
			}
			// set the new folder in the target
			poDef.setAddToFolderOption(dest);

			Transaction t = null;
			try {
				// The update adds the object to dest before it is removed from src, so within the
				// transaction the object is never in no folder.
				t = m_session.beginTransaction();	   			
				po.update(poDef);
				
				// remove it from the src folder
				src.removeItem(po);
				m_session.completeTransaction(t);
				t = null;
			} catch (IfsException e) {				
				m_session.abortTransaction(t,e);
				t = null;
				throw e;		
			} finally {
				// Same cleanup rule: only an unchecked throwable reaches this point with t still
				// set.
				if (t != null) {
					try {
						m_session.abortTransaction(t);
						t = null;
					} catch (IfsException aE) {
						m_session.completeTransaction(t);
						t = null;
					}
				}
			}
		}
	}

	/**
	 * Moves a PublicObject into the new location and sets its name to the name specified.  Renames PublicObject.
	 * Updates the format to new objects content from the new object name.
     * @param src The Folder object from which the PublicObject is removed.
     * @param dest The Folder object into which the PublicObject is to be moved.
     * @param po The PublicObject to be moved.
     * @param newName The new name for the PublicObject, or null to keep the current name.
     * @exception IfsException
    */
	public void movePublicObjectWithFormatUpdate(Folder src, Folder dest, PublicObject po, String newName) throws IfsException {

		// if the destination parent is the current parent,
		// update the document with a new format
		// if applicable
		if (src.equals(dest)) {
			
			// Inside the same folder nothing happens unless the name actually changes; a null or
			// identical name is a no-op.
			if ((newName != null) && (!newName.equals(po.getName()))) {
				DocumentDefinition docDef = new DocumentDefinition(m_session);
				
				if (po instanceof Document) {
				Document doc = (Document)po;
					// The format is only reconsidered for documents with content. Otherwise only
					// the name is changed.
					if (doc.getContentObject() != null) {
						Format ff = m_lookupResolver.getFormatByFilename(newName);
						// The format is written only when the one derived from the new name
						// differs from the current one.
						if (!ff.equals(((Document)po).getFormat())) {
							docDef.setFormat(ff);
						}
					}
				}
				docDef.setName(newName);
				po.update(docDef);
			}
		} else {

			PublicObjectDefinition poDef = null;
			
			if (po instanceof Document) {
				poDef = new DocumentDefinition(m_session);
				if (newName != null) {
					// Here the format is derived even when the document has no content, unlike the
					// same-folder branch.
					Format ff = m_lookupResolver.getFormatByFilename(newName);
					if (!ff.equals(((Document)po).getFormat())) {
						((DocumentDefinition)poDef).setFormat(ff);
					}
					poDef.setName(newName);
				}				
			} else {
				poDef = new PublicObjectDefinition(m_session);
				if (newName != null) {
					poDef.setName(newName);
				}
			}
			// set the new folder in the target
			poDef.setAddToFolderOption(dest);

			Transaction t = null;
			try {
				t = m_session.beginTransaction();
				po.update(poDef);
				
				// remove it from the src folder
				src.removeItem(po);
				m_session.completeTransaction(t);
				t = null;
			} catch (IfsException e) {				
				m_session.abortTransaction(t,e);
				t = null;
				throw e;		
			} finally {
				// Same cleanup rule: only an unchecked throwable reaches this point with t still
				// set.
				if (t != null) {
					try {
						m_session.abortTransaction(t);
						t = null;
					} catch (IfsException aE) {
						m_session.completeTransaction(t);
						t = null;
					}
				}
			}
		}
	}

	/**
	 * Copies a PublicObject to the designated parent with the new name.
	 * Will add to the target folder if dest is not null, else only creates the new PO.
	 * If an object with that name already exists in the target folder, it is updated with versioning.
       * @param dest The Folder into which the copy will be place.  If null, only creates the new PO
       * @param po The PublicObject to be copied.
       * @param newName The name to be given to the copy.
     * @exception IfsException
    */
	public PublicObject copyPublicObjectWithVersioning(Folder dest, PublicObject po, String newName) throws IfsException {
		PublicObject newPo = null;
		Transaction t = null;
		try {
			t = m_session.beginTransaction();
			// create the PublicObjectDefinition to describe what we intend to do
			PublicObjectDefinition poDef = new PublicObjectDefinition(m_session);
			poDef.setName(newName);
			// set the class
			Collection c = m_session.getClassObjectCollection();
			// The copy's class is resolved by name through the session's class collection, not
			// taken from the source object.
			ClassObject co = (ClassObject)c.getItems(po.getClassname());
			poDef.setClassObject(co);
			// The copy is created in no folder; it is placed under dest, or merged into an
			// existing object, afterwards.
			newPo = po.copy(poDef);
			if (dest != null) {
				PublicObject existingPo = null;
				try {
					existingPo = dest.findPublicObjectByPath(newName);
				} catch (IfsException e) {
				}
				if (existingPo == null) {
					dest.addItem(newPo);
				} else {
					// When the name already exists, the returned object is whatever the versioned
					// update returns; for a family this is the family, not the copy.
					newPo = updateFolderedPublicObjectWithVersioning(dest, existingPo, newPo);
				}
			}
			m_session.completeTransaction(t);
			t = null;
		} catch (IfsException e) {
			m_session.abortTransaction(t,e);
			t = null;
			throw e;		
		} finally {
			// Same cleanup rule: only an unchecked throwable reaches this point with t still set.
			if (t != null) {
				try {
					m_session.abortTransaction(t);
					t = null;
				} catch (IfsException aE) {
					m_session.completeTransaction(t);
					t = null;
				}
			}
		}
		return newPo;
	}
	
	/**
	 * Copies a PublicObject to the designated parent with the new name.
	 * Will add to the target folder if dest is not null, else only creates the new PO.
       * @param dest The Folder into which the copy will be place.  If null, only creates the new PO
       * @param po The PublicObject to be copied.
       * @param newName The name to be given to the copy.
     * @exception IfsException
    */
	public PublicObject copyPublicObject(Folder dest, PublicObject po, String newName) throws IfsException {
			
		// create the PublicObjectDefinition to describe what we intend to do
		PublicObjectDefinition poDef = new PublicObjectDefinition(m_session);
		poDef.setName(newName);
		// With a null dest the copy is created without being added to any folder.
		if (dest != null) {
			poDef.setAddToFolderOption(dest);
		}

		// set the class
		poDef.setClassObject(po.getClassObject());

		return po.copy(poDef);
	}

    /**
     * Returns an overriding ACL, or the one found in the parent.
     * @param overridingAcl The ACL that will override any other.
     * @param fromParent Whether the Parents ACL will be inherited if the overridingAcl object is null.
     * @param parent The Parent Folder.
     * @exception IfsException
     */
	public AccessControlList resolveAcl (AccessControlList overridingAcl, boolean fromParent, Folder parent) throws IfsException {
		if (overridingAcl != null) {
			return overridingAcl;
		} else if (fromParent) {
			// Unlike setAcl, this does not check parent for null, so parent must be non-null when
			// fromParent is true.
			AttributeValue av = parent.getAttributeByUpperCaseName ("ACL");
			return (AccessControlList)av.getPublicObject(m_session);
		} else {
			// Null means neither an explicit ACL nor inheritance was requested.
			return null;
		}
	}

    /**
     * Returns an instance of a VersionDescriptionDefinition that can be used in a PublicObject creation.
     * @param parent The Parent Folder.
     * @param in An InputStream object that points at the content.
     * @param name The name for the PublicObject.
     * @param acl The AccessControlList for the PublicObject.
     * @param takeAclFromParent Whether the Parents ACL will be inherited..
     * @exception IfsException
    */
	protected VersionDescriptionDefinition getVersionDef (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent) throws IfsException {

		FamilyDefinition fd = new FamilyDefinition(m_session);
		fd.setAttribute("NAME", AttributeValue.newAttributeValue(name));
		setAcl (fd, acl, parent, takeAclFromParent);

		fd.setAddToFolderOption(parent);

		// create a new VersionSeries
		VersionSeriesDefinition vsd = new VersionSeriesDefinition(m_session);

		// set the family definition into the VSD
		vsd.setFamilyDefinition(fd);

		DocumentDefinition docdef = new DocumentDefinition(m_session);
		// The format is derived from the name, not from the content bytes.
		docdef.setFormat(m_lookupResolver.getFormatByFilename(name));
		// The stream is only attached here; it is read when the definition is used to create the
		// object, so it must stay open until then.
		docdef.setContentStream(in);
		
		VersionDescriptionDefinition vdd = new VersionDescriptionDefinition(m_session);
		vdd.setVersionSeriesDefinition(vsd);
		vdd.setPublicObjectDefinition(docdef);

		return vdd;
	}

    /**
     * Returns an instance of a DocumentDefinition that can be used in a Document creation.
     * @param parent The Parent Folder.
     * @param in An InputStream object that points at the content.
     * @param name The name for the PublicObject.
     * @param acl The AccessControlList for the PublicObject.
     * @param takeAclFromParent Whether the Parents ACL will be inherited..
     * @exception IfsException
    */
	protected DocumentDefinition getDocDef (Folder parent, InputStream in, String name, AccessControlList acl, boolean takeAclFromParent) throws IfsException {
		DocumentDefinition def = new DocumentDefinition (m_session);
		def.setName(name);
		setAcl (def, acl, parent, takeAclFromParent);
		
		Format ff = m_lookupResolver.getFormatByFilename(name);
		def.setFormat(ff);
		def.setContentStream (in);		
		return def;
	}
	
    /**
     * Returns an instance of a FolderDefinition that can be used in a Folder creation.
     * @param parent The Parent Folder.
     * @param name The name for the PublicObject.
     * @param acl The AccessControlList for the PublicObject.
     * @param takeAclFromParent Whether the Parents ACL will be inherited..
     * @exception IfsException
    */
	protected FolderDefinition getFolderDef (Folder parent, String name, AccessControlList acl, boolean takeAclFromParent) throws IfsException {
		FolderDefinition def = new FolderDefinition (m_session);
		def.setName(name);
		// A null parent gives a folder definition with no folder to be added to; setAcl then
		// cannot inherit an ACL either.
		if (parent != null) {
			def.setAddToFolderOption(parent);
		}
		setAcl (def, acl, parent, takeAclFromParent);
		return def;
	}

    /**
     * Sets an ACL into a LibraryObjectDefinition.
     * The ACL is either the one passed in explicitly, or, if requested, the ACL attribute of the parent.
     * Otherwise the definition is left unchanged.
     * @param def The LibraryObjectDefinition.
     * @param acl The AccessControlList for the PublicObject.
     * @param parent The Parent Folder.
     * @param takeAclFromParent Whether the Parents ACL will be inherited.
     * @exception IfsException
    */
	public static LibraryObjectDefinition setAcl (LibraryObjectDefinition def, AccessControlList acl, Folder parent, boolean takeAclFromParent) throws IfsException {
		// An explicit ACL always wins over inheritance. With neither an explicit ACL nor
		// inheritance, the definition is returned unchanged.
		if (acl != null) {
			def.setAttributeByUpperCaseName ("ACL", AttributeValue.newAttributeValue(acl));
		} else if (takeAclFromParent && parent != null) {
			// The parent's ACL attribute value is copied as it is, including when the parent has
			// no ACL set.
			def.setAttributeByUpperCaseName ("ACL", parent.getAttributeByUpperCaseName ("ACL"));
		}		
		return def;
	}
}
