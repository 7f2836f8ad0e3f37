package oracle.ifs.utils.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.TimeZone;

import oracle.ifs.utils.io.StreamPipeThread;

/**
Utility methods for File System actions.
*/
public class OsUtils {

	// Recognized OSs
	public static final String OS_WINDOWS_NT = "Windows NT";
	public static final String OS_WINDOWS_95 = "Windows 95";
	public static final String OS_WINDOWS_98 = "Windows 98";
	public static final String OS_WINDOWS_2000 = "Windows 2000";
	public static final String OS_SOLARIS = "Solaris";
	
	// All allowable file separators
	public static final char[] fileSeparators = {'/', '\\'};

	public static final String ORA_EXTENSION = ".ora";

    /**
	 * Returns true if the OS is a windows type OS
	 * @return true if the OS is a windows type OS
	 */
    public static boolean isOsWindowsFamily() {
    	String osName = System.getProperty("os.name");
    	
        // Every Windows release names itself "Windows ..." (Windows NT, Windows 2000, Windows 10,
        // Windows Server 2019 and so on).
        return osName.startsWith("Windows");
    }

	/**
	Append a file and dump into an output file.
	@param infile Input file.
	@param outfile Output file to append to.
	*/
	public void appendFile(String outfile, String infile)
	throws IOException {

	  	byte[] buffer = new byte[4096];
	  	FileInputStream from = null;
	  	FileOutputStream to = null;
	  	// The output file is opened in append mode, and outfile is the first argument. Data is
	  	// copied in 4096-byte chunks, writing only the bytes actually read.
	  	to = new FileOutputStream(outfile, true);
	  	try {
	  		from = new FileInputStream(infile);
	  		int read = 0;;

	  		while((read = from.read(buffer)) != -1) {
	  			to.write(buffer, 0, read);
	  		}
	  	}
	  	finally {
	  		to.close();
	  		if(from != null) {
	  			from.close();
	  		}
	  	}
	}

	/**
	Backup the file by renaming it to the first free name.NNN and
	copying it back to the original filename.
	@param filename Filename to backup.
	*/
	public boolean backupFile(String filename) {

		File file = new File(filename);
		File backup = null;
		String backupName = null;
		if(file.exists() && file.isFile()) {
			// A bare name has no parent, so the backup goes into the folder it lies in.
			String path = file.getAbsoluteFile().getParent();
			String name = file.getName();
			// Only the part from the last dot onward is dropped. For example, app.log backs up to
			// app.000, app.001 and so on. A name without a dot is kept whole.
			int dot = name.lastIndexOf('.');
			if(dot >= 0) {
				name = name.substring(0, dot);
			}
			
			int i = 0;
			for(i = 0; i < 999; i++) {
				// The counter is padded to three digits: 7 gives .007, 42 gives .042 and 123 gives
				// .123.
				if(i < 10) {
					backupName = path + File.separatorChar + name + "." +"00" + i;
				}
				else if(i < 100) {
					backupName = path + File.separatorChar + name + "." +"0" + i;
				}
				else {
					backupName = path + File.separatorChar + name + "." +i;
				}
				backup = new File(backupName);
				if(!backup.exists()) {
					break;
				}
			}

			if(i >= 999) {
				return false;
			}

			// Rename the current file to the backup name which does not yet exist			
			file.renameTo(backup);

			// Now copy the file to the filename needed
			try {
				// After the rename, the original name is free. Copying back recreates it with the
				// same content and leaves the old file under the backup name.
				copyFile(backupName, filename);
				return true;
			}
			catch(IOException e) {
				return false;
			}
		}

		return false;
	}

	/**
	Delete file.
	@param filename Filename to delete.
	@return <code>true</code> if file was delete. Otherwise <code>false</code>.
	*/
	public static boolean deleteFile(String filename) {
		// Returns false when the file is missing or cannot be deleted.
		return(new File(filename)).delete();
	}

	/**
	Run specified program.
	@param cmdarray The array containing the program to run.
	*/
	public static void runPgm(String[] cmdarray)
	throws IOException {

	  runPgm(cmdarray, null);
	}

	/**
	Run specified program.
	@param cmdarray The array containing the program to run.
	@param inputFile Name of input file to use.
	*/
	public static void runPgm(String[] cmdarray, String inputFile)
	throws IOException {

	  Process proc = runPgmAsync(cmdarray, inputFile);
	  // The output is read and dropped, so the program never blocks on a full pipe.
	  new StreamPipeThread(proc.getInputStream()).start();
	  new StreamPipeThread(proc.getErrorStream()).start();

	  try {
	  	proc.waitFor();
	  }
	  catch(InterruptedException e) {
	  	Thread.currentThread().interrupt();
	  	throw new InterruptedIOException();
	  }
	}

	/**
	Run specified program asynchronously.
	@param cmdarray The array containing the program to run.
	*/
	public static Process runPgmAsync(String[] cmdarray)
	throws IOException {

		return runPgmAsync(cmdarray, null);
	}

	/**
	Run specified program asynchronously.
	@param cmdarray The array containing the program to run.
	@param inputFile Name of input file to use.
	*/
	public static Process runPgmAsync(String[] cmdarray, String inputFile)
	throws IOException {

	  Process proc = Runtime.getRuntime().exec(cmdarray);

	  if(inputFile != null) {
	  	// Read in the input file to be used and pass the contents to the
	  	// output stream of proc
	  	BufferedReader reader = new BufferedReader(new FileReader(inputFile));
	  	String s;
	  	// Each line is written with the platform line separator. Closing the writer closes the
	  	// process's standard input, so the program sees end of input.
	  	PrintWriter input = new PrintWriter(proc.getOutputStream());
	  	while((s = reader.readLine()) != null) {
	  		input.println(s);
	  	}

	  	// Close both streams after needed input has been passed to
	  	// the process.
	  	reader.close();
	  	input.close();
	  }

	  return proc;
	}

	/**
	Move the contents of one file to another.
	@param srcFile Source file.
	@param destFile Destination filename.
	*/
	public static void moveFile(String srcFile, String destFile)
	throws FileNotFoundException, IOException {

		// Only the strings are compared. Equal names return at once, so the file is not deleted.
		if(srcFile.equals(destFile)) {
		  return;
		}

		// The copy happens first and the delete after, so the source survives if the copy throws.
		copyFile(srcFile, destFile);
		deleteFile(srcFile);
	}

	/**
	Copy the contents of one file to another.
	@param srcFile Source file.
	@param destFile Destination filename.
	*/
	public static void copyFile(String srcFile, String destFile)
	throws FileNotFoundException, IOException {

		if(srcFile.equals(destFile)) {
		  return;
		}

		FileInputStream in = new FileInputStream(srcFile);
		try {
			copyStream(in,new FileOutputStream(destFile));
		}
		finally {
			in.close();
		}
	}

	/**
	Generic stream copier
	@param source The input stream to copy
	@param dest The output stream to copy to
	*/
	public static void copyStream(InputStream source, OutputStream dest)
	throws IOException {

		BufferedInputStream in;
		BufferedOutputStream out;

		in = new BufferedInputStream(source);
		out = new BufferedOutputStream(dest);

		// The copy goes byte by byte through the buffers. Both streams, including the ones the
		// caller passed in, are closed at the end, also when the copy fails.
		try {
			for (int b = in.read(); b != -1; b = in.read()) {
				out.write(b);
			}
		}
		finally {
			in.close();
			out.close();
		}
	}

		/**
		* Generic character stream copier.
		* @param source The input stream to copy
		* @param dest The output stream to copy to
		*/
		public static void copyStream(Reader source, Writer dest) throws IOException {

			BufferedReader in;
			BufferedWriter out;

			in = new BufferedReader(source);
			out = new BufferedWriter(dest);

			// The copy goes char by char through the buffers. The caller's reader and writer are
			// both closed at the end, also when the copy fails.
			try {
				for (int b = in.read(); b != -1; b = in.read()) {
					out.write(b);
				}
			}
			finally {
				in.close();
				out.close();
			}
		}

	/**
	 * Return a unique filename that does not exist.
	 * Filenames are of the form temp12345 etc, placed in the parent
	 * directory of the given filename.
	 * @return The unique filename.
	 */
	public static String getUniqueFileName(String filename) {

		String uniqueName = "temp";
		File tmpFile = null;
		do {
			// Retry with a new number while the name is taken.
			int r = new Random2().nextInt(Integer.MAX_VALUE);
			uniqueName = "temp" + r;
			// Checked in the folder where the name is returned.
			tmpFile = new File(new File(filename).getParentFile(), uniqueName);
		} while(tmpFile.exists());

		File file = new File(filename);
		String path = file.getParent();
		// A filename with no directory part leaves the bare temp name.
		if(path != null) {
			uniqueName = path + File.separator + uniqueName;
		}

		return uniqueName;
	}

    /**
     * Get the name of the host of the local machine
     * @return The host name for the local machine
     */
    public String getLocalHostName() throws UnknownHostException {

        return InetAddress.getLocalHost().getHostName();
    }

	/**
	 * Return the time zone offset.  If daylight savings time is going on,
	 * then the returned offset will reflect the increased offset by the
	 * daylight savings.
     * @return This method returns the timezone offset to GMT taking daylight
     *  savings time into account.
	 */
	public int getTimeZoneOffset() {

		// Get the current date information from the default calendar
		Calendar c = Calendar.getInstance();
		// The result is in milliseconds, for example 3600000 for one hour east of GMT.
		int era = c.get(Calendar.ERA);
		int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // getOffset takes the milliseconds of the day, not the millisecond field.
        int millis = ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60
                      + c.get(Calendar.SECOND)) * 1000 + c.get(Calendar.MILLISECOND);

		// Return the timezone offset
		return TimeZone.getDefault().getOffset(era, year, month, day,
                                               dayOfWeek, millis);
	}


	/**
	 * This method converts all directory and file separators to the
	 * File separator for the OS the code is running on.
	 * It goes through the filename char by char and checks each char
	 * to see if it is a file separator.  If so, the filename is set
	 * to the File.separatorChar instead of whatever was passed in
	 * @param filename The string to inspect
	 */
	public static String getFilenameWithCorrectFileSeparators(
            String filename) {

		char[] chars = filename.toCharArray();

		// Go through the filename char by char
		// If a separator is found, reset it to the File separator char
		// for the OS the code is running on
		for(int i = 0; i < chars.length; i++) {
			// Both '/' and '\' are replaced, so on Unix a backslash inside a name also becomes
			// '/'. For example, a\b/c gives a/b/c.
			for(int fs = 0; fs < fileSeparators.length; fs++) {
				if(chars[i] == fileSeparators[fs]) {
					chars[i] = File.separatorChar;
				}
			}
		}

		return new String(chars);
	}

	/**
	 * This method converts all directory and file separators to the
	 * separator passed in.
	 * It goes through the filename char by char and checks each char
	 * to see if it is a file separator.  If so, the filename is set
	 * to the separatorChar param instead of whatever was passed in
	 * @param filename The string to inspect
	 * @param separatorChar The 'separator' character to replace
     * directory and file separators in filename by
	 */
	public static String getFilenameWithCorrectFileSeparators(
                String filename, char separatorChar) {

		char[] chars = filename.toCharArray();

		// Go through the filename char by char
		// If a separator is found, reset it to the separatorChar param
		for(int i = 0; i < chars.length; i++) {
			for(int fs = 0; fs < fileSeparators.length; fs++) {
				if(chars[i] == fileSeparators[fs]) {
					chars[i] = separatorChar;
				}
			}
		}

		return new String(chars);
	}


	/**
	 * Removes character occurences from a string
	 * @param str The string to inspect
	 * @param toss The character to remove
	 */
	public static String squeezeOut(String str, char toss) {
        // Shift the remaining characters left over each occurrence
        // in a single char array

        char chrs[] = str.toCharArray();
        int size = chrs.length;

        for (int i = 0; i < size; i++) {
            if (chrs[i] == toss) {
                size--;
                // Shift the tail left by one over the removed char. Once size has been reduced,
                // size - i is the number of chars after it.
                System.arraycopy(chrs, i + 1, chrs, i, size - i);
                // Step back so the char just shifted into position i is tested too. This handles
                // runs: squeezeOut("a--b", '-') gives "ab".
                i--;
            }
        }
        // Only the first size chars are valid; the tail still holds leftovers from the shifts.
        return new String(chrs, 0, size);
    }
}
