package oracle.ifs.utils.common;

import java.util.Vector;

import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.PublicObjectDefinition;
import oracle.ifs.common.AccessLevel;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Transaction;

/*
* Instances of this class maintain transient lists of recently deleted or moved documents, so that a
* document created or moved to the same folder and name shortly afterwards can reuse the old document
* (keeping its public object id) instead of becoming a new one.
*/
public class OfficeSaveDetector {

	private static AccessLevel s_deleteAccessLevel = new AccessLevel(16L);
	/**
	 * Oldest entry first; new entries are appended at the end.
	 */
	private Vector m_goneList = new Vector(MAX_QUEUE);

	private static final int MAX_QUEUE = 3;
	/**
	 * This is the number of milliseconds an entry stays usable after its move or delete, measured
	 * with System.currentTimeMillis.
	 */
	private static final int MAX_DELAY = 3000;

	/*
	* A container for the details of an object that has recently been moved or deleted and so may be
	* part of an attempt to save an existing object.
	*/
	private static class Entry {
		public PublicObject m_po;	// The object being moved or deleted.
		public String m_oldName;	// The old name of the object.
		public Folder m_oldFolder;	// The old folder of the object.
		public long m_time;			// The time the operation took place
		public boolean m_isDelete;	// Is it a delete or move?
		public boolean m_freeIfLast;// Are we supposed to free if last folder reference?
		public int m_origFlags; 	// The original flags before we blow everything away

		/*
		* Create a new container object.
		* @param po The object being moved or deleted.
		* @param oldName The old name of the object.
		* @param oldFolder The old folder of the object.
		* @param isDelete Is it a delete or move?
		* @param freeIfLast True if we are freeing the item if this is the last folder reference
		* @param origFlags The original flags for the record before they get blasted away.
		*/
		public Entry(PublicObject po, String oldName, Folder oldFolder, boolean isDelete, boolean freeIfLast,
		int origFlags) {
			m_time = System.currentTimeMillis();
			m_po = po;
			m_oldName = oldName;
			m_oldFolder = oldFolder;
			m_isDelete = isDelete;
			m_freeIfLast = freeIfLast;
			m_origFlags = origFlags;
		}

		/*
		* Get the a string representation of the details of the move/delete operation.
		* @return The string representation.
		*/
		public String toString() {
			String foldername = "<error>";
			try {
				foldername = m_oldFolder.getName();
			} catch (IfsException ie) { }
			// The folder shows as <error> when its name cannot be read.
			return (m_isDelete ? "Delete: " : "Move: ") + m_oldName + " in " + foldername;
		}
	}

	/*
	* Add a record of a potential office-save event. The queue is bounded: the oldest entry is dropped
	* when it is full, and older entries duplicating the new one are removed.
	* @param newEntry The new entry to be added to the delete queue.
	*/
	private void addEntry(Entry newEntry) {

		Entry e = null;

		// Evict before appending so the list never holds more than MAX_QUEUE entries. The evicted
		// entry is freed only if it was a delete of its last folder reference.
		if (m_goneList.size() >= MAX_QUEUE) {
			e = (Entry) m_goneList.elementAt(0);
			m_goneList.removeElementAt(0);
			freeEntry(e);
		}
		m_goneList.addElement(newEntry);

		int i = 0;
		// The loop stops before the last element, which is newEntry itself. An older entry is a
		// duplicate if it has the same folder and name, or the same object. The index only
		// advances when nothing was removed, because a removal shifts the next entry into position
		// i.
		while (i < m_goneList.size() - 1) {
			e = (Entry) m_goneList.elementAt(i);
			boolean duplicate = false;
			try {
				duplicate = (e.m_oldFolder.equals(newEntry.m_oldFolder)
						&& e.m_oldName.equals(newEntry.m_oldName)) || e.m_po.equals(newEntry.m_po);
			} catch (IfsException ie) { }
			if (duplicate) {
				m_goneList.removeElementAt(i);
				freeEntry(e);
			} else {
				++i;
			}
		}
	}

	/*
	* Free (delete) an entry's object if necessary
	*/
	private void freeEntry(Entry e) {

		// Only deletes recorded with freeIfLast ever free their object. Moved documents are never
		// freed here.
		if (!e.m_isDelete || !e.m_freeIfLast) {
			return;
		}
		try {
			String path = e.m_po.getAnyFolderPath();
			// A null path means the document is no longer filed in any folder, so it is freed.
			if (path == null) {
				e.m_po.free();
			}
		} catch (IfsException ie) {
			ie.printStackTrace();
		}
	}

	/*
	* Remove an entry from the delete queue.
	* @param e The entry to be removed.
	*/
	private void removeEntry(Entry e) {

		for (int i = 0; i < m_goneList.size(); ++i) {
			if (m_goneList.elementAt(i) == e) {
				m_goneList.removeElementAt(i);
				break;
			}
		}
	}

	/*
	* Reincarnate the object given the entry. If it is a delete, then the object should just be resurrected.
	* Otherwise, a copy of it should be returned.
	* @param e The entry to reincarnate from.
	* @return The reincarnated object.
	* @throws IfsException If the copy fails.
	*/
	private PublicObject reincarnateEntry(Entry e) throws IfsException {

		// The entry is removed first, so it cannot be reincarnated twice or freed later by
		// eviction.
		removeEntry(e);

		if (e.m_isDelete) {
			return e.m_po;
		}

		// A moved document is still in use at its new place, so a copy fills the old slot. A
		// deleted one is reused as is, which keeps its public object id.
		PublicObject newPo = e.m_po.copy(null);
		return newPo;
	}

	/**
	* If the new document matches a recently moved or deleted one, reincarnate that one and update it
	* with the given definition instead of creating a new document.
	*
	* @param sess The current session.
	* @param def Definition of the new document.
	* @param name Name of the new document (the new link, not the underlying document).
	* @param f Folder to hold the new document.
	* @return The reincarnated document if a match was found and updated, or null otherwise.
	*/
	public Document detectOnCreate(LibrarySession sess, DocumentDefinition def, String name, Folder f) {

		Entry e = getMatchingEntry(f, name);
		if (e == null) {
			return null;
		}

		try {
			// FLAGS are filled in only when the new definition leaves them unset, so flags chosen
			// by the caller win.
			if (def.getAttribute("FLAGS") == null) {
				def.setAttribute("FLAGS", AttributeValue.newAttributeValue(e.m_origFlags));
			}

			/*
			* Bring back the old document and apply the new definition to it.
			*/
			Document newDoc = null;
			Transaction t = sess.beginTransaction();
			try {

				PublicObject newPo = reincarnateEntry(e);
				newDoc = (Document) newPo;
				newDoc.update(def);

				sess.completeTransaction(t);
				t = null;	// this prevents aborting it later
			} finally {
				if (t != null) {
					// The entry has already left the queue, so nothing else would free it. It is
					// freed after the abort, which would roll the free back. Abort errors are
					// swallowed so that the original exception propagates.
					try {
						sess.abortTransaction(t);
					} catch (Throwable x) {
					}
					freeEntry(e);
				}
			}

			return newDoc;
		} catch (IfsException ie) {
			// Null tells the caller to create the document normally.
			return null;
		}
	}

	/*
	* Try to find an entry with a particular target folder and target name in the deletion queue.
	*/
	private Entry getMatchingEntry(Folder to, String toName) {

		for (int i = 0; i < m_goneList.size(); ++i) {
			Entry e = (Entry) m_goneList.elementAt(i);

			try {
				if (e.m_oldFolder.equals(to) && e.m_oldName.equals(toName)) {

					// See if the entry is still a valid cue, timewise

					long time = System.currentTimeMillis();
					// A stale match is dropped at once and null is returned, without looking at
					// later entries. Expiry is only checked here, so old entries otherwise stay
					// until they are evicted or cleanUp runs.
					if (time - e.m_time < MAX_DELAY) {

						// It matches, so return it.

						return e;
					} else {

						// It has expired. Remove it and return null.

						m_goneList.removeElementAt(i);
						freeEntry(e);
						return null;
					}
				}
			} catch (IfsException ie) { }
		}

		// No match

		return null;
	}

	/**
	* Add to the delete queue information about the document that was moved, so that it could potentially
	* be used by a call to detectOnMove() or detectOnCreate() that quickly follows.
	*
	* @param sess The current session.
	* @param po The document being moved.
	* @param from Its old folder.
	* @param fromName Its old name
	*/
	public void completeMove(LibrarySession sess, PublicObject po, Folder from, String fromName) {

		if (po instanceof Document) {
			completeMove(sess, (Document) po, from, fromName);
		}
	}

	/*
	* Get an object's flags, or 0 if they cannot be read.
	* @param po The object.
	* @return The object's flags.
	*/
	private final int getObjectFlags(PublicObject po) {
		// Zero is used when the flags cannot be read.
		int flags = 0;
		try {
			flags = po.getFlags();
		} catch (IfsException e) {
		}
		return flags;
	}

	/*
	* Add to the delete queue information about the document being moved, so that it could potentially
	* be used by the call to detectOnMove() that will quickly follow.
	*/
	private final void completeMove(LibrarySession sess, Document doc, Folder from, String fromName) {

		// This is recorded as a move with freeIfLast false, so freeEntry never frees it.
		addEntry(new Entry(doc, fromName, from, false, false, getObjectFlags(doc)));
	}

	/**
	* If the move target matches a recently moved or deleted document, reincarnate that document with
	* the moved document's content at the new location, and remove the moved document from its old folder.
	*
	* @param sess The current session.
	* @param po The document being moved.
	* @param from Its old folder.
	* @param to Its new folder;
	* @param toName The new name of the document.
	* @return The reincarnated document if the match was handled, or null otherwise.
	*/
	public Document detectOnMove(LibrarySession sess, PublicObject po, Folder from, Folder to, String toName) {

		if (po instanceof Document) {
			return detectOnMove(sess, (Document) po, from, to, toName);
		} else {
			return null;
		}
	}

		/*
		* Detect moved files. Basically if you have a matching name and a matching path, that's good enough.
		*/
		private Document detectOnMove(LibrarySession sess, Document doc, Folder from, Folder to, String toName) {

			Entry e = getMatchingEntry(to, toName);
			if (e == null) {
				return null;
			}

			try {

				Document newDoc = null;

				Transaction t = sess.beginTransaction();
				try {

					PublicObject newPo = reincarnateEntry(e);
					DocumentDefinition def = new DocumentDefinition(sess);
					// The reincarnated document takes the moved document's content. FLAGS are
					// always reset to the old document's value, unlike in detectOnCreate.
					def.setSharedContentObject(doc.getContentObject(), doc);
					def.setName(toName);
					def.setAddToFolderOption(to);
					def.setAttribute("FLAGS", AttributeValue.newAttributeValue(e.m_origFlags));
					newDoc = (Document) newPo;
					newDoc.update(def);

					// Get rid of the old one

					PublicObjectDefinition pod = new PublicObjectDefinition(sess);
					// The moved document is unlinked from its old folder in the same transaction,
					// and freed if that was its last folder.
					pod.setFreeIfLastFolderReferenceOption(true);
					from.removeItem(doc, pod);

					sess.completeTransaction(t);
					t = null;	// this prevents aborting it later
				} finally {
					if (t != null) {
						// Freed after the abort, which would roll the free back.
						try {
							sess.abortTransaction(t);
						} catch (Throwable x) {
						}
						freeEntry(e);
					}
				}

				return newDoc;
			} catch (IfsException ie) {
				ie.printStackTrace();
				return null;
			}
		}

	/**
	* Remove the document from the folder and record it in the delete queue, so that it can be
	* reincarnated if a matching create or move follows shortly.
	*
	* @param sess The current session.
	* @param doc The document being deleted.
	* @param folder The old folder.
	* @param freeIfLast True if we free the object if this folder reference is the last.
	* @throws IfsException Rethrows repository access errors.
	*/
	public void deleteDoc(LibrarySession sess, Document doc, Folder folder, boolean freeIfLast) throws IfsException {

		// The access check comes before anything is removed, so a refused delete leaves the folder
		// unchanged.
		if (!doc.checkEffectiveAccess(s_deleteAccessLevel)) {
			throw new IfsException(30033);
		}

		/*
		* Even if freeIfLast is false, we will put the document in the delete queue,
		* since we don't know what the subsequent operation is going to be. If it's just a delete, then
		* the queue entry will expire after MAX_DELAY
		*/
		String name = doc.getName();
		// The name was read before removal because the entry needs the name the document had in
		// this folder.
		folder.removeItem(doc);
		addEntry(new Entry(doc, name, folder, true, freeIfLast, getObjectFlags(doc)));
	}

	/**
	* Clean up all queued entries, freeing their objects where needed.
	*/
	public void cleanUp() {

		Entry e;

		// Walking backwards means each removal leaves the unvisited lower indices unchanged.
		for (int i = m_goneList.size() - 1; i >= 0; --i) {
			e = (Entry) m_goneList.elementAt(i);
			m_goneList.removeElementAt(i);
			freeEntry(e);
		}
	}
}
