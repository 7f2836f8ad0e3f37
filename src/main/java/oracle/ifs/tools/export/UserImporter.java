package oracle.ifs.tools.export;

import java.io.File;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

/**
 * Imports users. An existing user is reused only when it is a phantom user.
 */
public class UserImporter extends Importer {
	public UserImporter(LibrarySession session, ExportSet expset,
			boolean createGhostUser, File location, BaseMain main) {
		super(session, expset, createGhostUser, location, main);
	}

	/**
	 * Every user is classified before any cascade starts, so cascading runs with all
	 * create-or-reuse decisions already set.
	 */
	protected void determineEquivalentObjects() throws IfsException {
		ExportedObject[] eobjs = m_ExportSet.getTopObjects();
		int length = (eobjs == null) ? 0 : eobjs.length;

		for (int i = 0; i < length; i++) {
			processUserObject(eobjs[i]);
		}

		for (int i = 0; i < length; i++) {
			cascadeEquivalentObjectDetermination(eobjs[i]);
		}
	}

	/**
	 * Decides whether an exported user is created at import. An existing
	 * user without a primary user profile is a phantom user and is reused;
	 * any other existing user is an error.
	 * 
	 * @param	eobj
	 * @exception	IfsException
	 */
	protected void processUserObject(ExportedObject eobj) throws IfsException {
		S_ExportedLibraryObjectDefinition def = eobj.getExportedDefinition();
		AttributeValue av = def.getAttribute("NAME");
		String name = av.getString(m_Session);
		Collection coll = m_Session.getDirectoryUserCollection();
		DirectoryUser user = null;

		// A failed lookup counts the same as no existing user.
		try {
			user = (DirectoryUser) coll.getItems(name);
		} catch (IfsException whatWeWant) {
		}

		if (user != null) {
			boolean ghostUser = false;

			// A missing primary user profile (error 10104) is the only phantom test; any other
			// failure of the lookup ends the import. The existing id becomes the import id and
			// nothing is created.
			try {
				user.getPrimaryUserProfile();
			} catch (IfsException e) {
				if (!e.containsErrorCode(10104))
					throw e;
				ghostUser = true;
				eobj.setCreateAtImport(false);
				eobj.setImportId(user.getId());
			}

			if (!ghostUser) {
				throw (new IfsException(47011));
			}
		} else {
			// Only users created at import add to m_ImportedObjectCount.
			eobj.setCreateAtImport(true);
			m_ImportedObjectCount++;
		}
	}
}
