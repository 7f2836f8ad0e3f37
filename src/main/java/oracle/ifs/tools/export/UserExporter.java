/*
 * Exports directory users: for each top object it records the user's primary profile, every
 * extended profile owned by the user and, if a flag asks, its groups as referenced objects of the
 * user's entry, processes them, and then adds the user to the export set's top objects.
 */
package oracle.ifs.tools.export;

import oracle.ifs.beans.DirectoryGroup;
import oracle.ifs.beans.DirectoryObject;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PrimaryUserProfile;
import oracle.ifs.beans.Selector;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.IfsException;

public class UserExporter extends Exporter {
	/**
	 * When true, processTopObject exports the groups from getAllAncestors and m_GetDirectAncestors
	 * is ignored.
	 */
	protected boolean	m_GetAllAncestors		= false;
	/**
	 * Read only while m_GetAllAncestors is false; with both flags false no groups are exported.
	 */
	protected boolean	m_GetDirectAncestors	= false;

	public UserExporter(BaseMain main, LibrarySession session)
			throws IfsException {
		super(main, session);
	}

	public void setGetAllAncestors(boolean value) {
		m_GetAllAncestors = value;
	}

	public boolean getGetAllAncestors() {
		return (m_GetAllAncestors);
	}

	public void setGetDirectAncestors(boolean value) {
		m_GetDirectAncestors = value;
	}

	public boolean getGetDirectAncestors() {
		return (m_GetDirectAncestors);
	}

	protected ExportSet constructExportSet(long schemaVersion)
			throws IfsException {
		return (new UserExportSet(schemaVersion));
	}

	/**
	 * Exports a user together with its primary and extended user profiles
	 * and, if requested, its groups. Anything other than a user is rejected.
	 * 
	 * @param	lo
	 * @exception	IfsException
	 */
	protected void processTopObject(LibraryObject lo) throws IfsException {
		// A null top object is skipped without error.
		if (lo == null) {
			return;
		}

		LibrarySession session = lo.getSession();

		if ((lo instanceof DirectoryUser)) {
			ExportedObject eobj = processObject(lo);
			DirectoryUser du = (DirectoryUser) lo;
			Long id = du.getId();

			PrimaryUserProfile pup = du.getPrimaryUserProfile();
			Selector sel = new Selector(session);

			sel.setSearchClassname("EXTENDEDUSERPROFILE");
			sel.setSearchSelection("OWNER=" + id);

			LibraryObject[] eups = sel.getItems();
			// Slot 0 holds the primary profile and the extended profiles follow: with two found,
			// length is 3 and los is [pup, eups[0], eups[1]]; a null selector result leaves only
			// the primary profile.
			int length = (eups == null) ? 1 : (eups.length + 1);
			LibraryObject[] los = new LibraryObject[length];

			los[0] = pup;

			for (int i = 1; i < length; i++) {
				los[i] = eups[i - 1];
			}

			eobj.addReferencedObjects(los);
			processObjects(los);

			DirectoryGroup[] ancestors = null;

			if (m_GetAllAncestors) {
				ancestors = du.getAllAncestors();
			} else if (m_GetDirectAncestors) {
				ancestors = du.getDirectAncestors();
			}

			if (ancestors != null) {
				eobj.addReferencedObjects(ancestors);
				processObjects(ancestors);
			}

			m_ExportSet.addTopObject(eobj);
		} else
			throw (new IfsException(47009));
	}
}
