package oracle.ifs.tools.export;

import java.io.File;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PrimaryUserProfile;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.BaseMain;
import oracle.ifs.common.IfsException;

/*
*
* Initial subclass responsible for specialized user import tasks.
*
*/

public class ImportUsers extends ImportContent 
{

	/*
	*
	* Constructs object.
	*
	* @param	args	standard command line args
	*
	*/

	public ImportUsers(String[] args) 
	{
		super(args);
	}

	
	/*
	*
	* Gets name describing objects being imported
	*
	* @return	object type name
	*
	*/

	protected String getObjectTypeName() 
		throws IfsException
	{
		return m_Localizer.getResourceString("IFS.EXPORT.ITEM.User");
	}


	/*
	*
	* Gets name describing this specific tool
	*
	* @return	tool name
	*
	*/

	protected String getSpecificToolTitle() 
		throws IfsException
	{
		return m_Localizer.getResourceString("IFS.EXPORT.UserImportDriverName");
	}


	/*
	*
	* Construct/return new importer
	*
	* @param	session				current session
	* @param	exportSet			set of objects to be created
	* @param	createGhostUser		whether or not to create ghost user
	* @param	defaultDirectory	default directory
	* @param	main				main object
	*
	*/

	protected Importer constructImporter(LibrarySession session,
										 ExportSet exportSet, 
										 boolean createGhostUser, 
										 File defaultDirectory,
										 BaseMain main)
		throws IfsException
	{
		return new UserImporter(session, exportSet, createGhostUser, defaultDirectory, main);
	}


	/*
	*
	* Reads export set from input file.
	*
	* @param	defaultDirectory	default directory
	* @param	exportSetFile		export set input file
	* @return	imported export set
	*
	*/

	protected ExportSet readExportSet(File defaultDirectory, 
									  String exportSetFile)
		throws IfsException
	{
		// Uses the user-specific export set type, matching what ExportUsers writes.
		return UserExportSet.createFromFile(defaultDirectory, exportSetFile);
	}


	/*
	*
	* Finds default object to place, file content, etc.
	* In this case if we're importing a user, we want to put
	* the objects in the user's home folder.
	*
	* @param	lo	library object
	* @return	object for storage
	*
	*/

	protected PublicObject getObjectToFolder(LibraryObject lo)
		throws IfsException
	{
		// A user's content goes into the home folder of the user's primary profile. Every other
		// object uses the parent class's choice.
		if (lo instanceof DirectoryUser)
		{
			// users have home folders
			DirectoryUser du = (DirectoryUser)lo;
			PrimaryUserProfile pup = du.getPrimaryUserProfile();
			// A user with no primary user profile would fail here with an exception.
			Folder home = pup.getHomeFolder();
			return home;
		}
		return super.getObjectToFolder(lo);
	}


	/*
	*
	* Main method.
	*
	* @param	args	standard command line args
	*
	*/

	public static void main(String[] args)
	{
		ImportUsers users = new ImportUsers(args);
		users.run();
	}

}
