package oracle.ifs.tools.export;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.InflaterInputStream;

import oracle.ifs.common.IfsException;

/**
 * This class implements an export set for User objects.
 *
 */
public class UserExportSet extends ExportSet
{

   /** 
    * The "serialVersionUID" for this class
    */
   private static final long serialVersionUID = 990102000000L;


   ///////////////////////////////////////////////
   // Public Constructors
   ///////////////////////////////////////////////
   
	/**
	 * Construct a new instance of UserExportSet from the supplied 
	 * arguments.
	 *
	 * @param schemaVersion The schema version
	 */
   public UserExportSet(long schemaVersion)
   throws IfsException
   {
   	super(schemaVersion);
   }


   ///////////////////////////////////////////////
   // Public Static Methods
   ///////////////////////////////////////////////

	/**
	 * Creates an instance of an ExportSet based on the named file
	 * in the specified location. The file is read as a compressed
	 * serialized UserExportSet.
	 *
	 * @param   location        Currently this is interpreted as a path name
	 * @param   exportSetName   The name of the export set file
	 * @return  The newly loaded instance
	 */
	public static ExportSet createFromFile(File location, String exportSetName)
	throws IfsException
	{
	   UserExportSet set = null;
	   ObjectInputStream in = null;
	   try {
	      in = new ObjectInputStream(
	                           new InflaterInputStream(
	                           		new FileInputStream(new File(location, exportSetName))));
			set = (UserExportSet)in.readObject();
			in.close();
			in = null;
		}
		catch (ClassNotFoundException e) {
			throw new IfsException(47012, new Object[] { "UserExportSet" }, e);
		}
		catch (IOException e) {
			throw new IfsException(47000, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException oh_well) {}
			}
		}
		return set;
	}
}
