package oracle.ifs.utils.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.ifs.utils.io.LineFilterReader;
import oracle.ifs.utils.io.StringProcessor;

/**
 * Provides general configuration settings functionality. This class provides
 * methods for reading and writing settings objects.
 *
 */

public class Settings extends Properties
    implements StringProcessor
{
    /*----------------------------------------
     * public constants
     *--------------------------------------*/

    public static final String DELIMITERS = "=:";

    /*----------------------------------------
     * private fields
     *--------------------------------------*/

    /**
     * The new set of properties after modifications
     */
    private Hashtable newProps = null;

    /**
     * An array of Strings which represent the beginnings of comments, so if a
     * line starts with any of these comment strings, it is kept unchanged when
     * the file is rewritten
     */
    String commentStrings[] = { "#", "!" };

    /*--------------------------------------------------------------------------------
     * public class methods
     *------------------------------------------------------------------------------*/

    public Settings()
    {
	super();
    }

    public Settings(Properties p)
    {
	super(p);
    }

    /**
     * Specifies the name of a resource bundle package containing Properties
     * to load in as the initial entries in this Properties
     */
    public Settings(String packageName)
    {
	// Bundle entries become main entries, not fallback defaults. A missing bundle throws
	// MissingResourceException.
	ResourceBundle temp = ResourceBundle.getBundle(packageName);
	for (Enumeration e = temp.getKeys(); e.hasMoreElements();)
	{                 
	    String key = (String)e.nextElement();
	    put(key, temp.getString(key));                          
	}
    }

    public static String getDefaultPackage()
    {
        return ("oracle.ifs.utils.common");
    }

    public static String getDefaultClassname()
    {
	return ("Settings");
    }

    /**
     * Clears this Properties and applies the defaults to it
     */
    public void setDefaults()
    {
	clear();
	// Writes defaults straight into the main table. The base hook adds nothing, so on a plain
	// Settings this only clears it.
	setDefaults(this);
    }

    protected void setDefaults(Settings s) { }

    protected void initDefaults()
    {
	Settings d = new Settings();
	setDefaults(d);
	// Unlike setDefaults(), this installs the values as the Properties fallback table.
	defaults = d;
    }

    /**
     * Promotes all properties in the underlying defaults table into the main
     * level entry table of the Properties object.  If the default values
     * already exist within the main level entry table, the values in the
     * defaults table will not overwrite them.
     */
    public void promoteDefaults()
    {            
	// Requires a defaults table from initDefaults or Settings(Properties); otherwise this throws
	// NullPointerException.
	Enumeration defaultKeys = defaults.keys();

	while (defaultKeys.hasMoreElements())
	{                    
	    Object key = defaultKeys.nextElement();
	    if (get(key) == null)
	    {                        
		put(key, defaults.get(key));
	    }
	}
    }

    /**
     * Sets the specified property to the value and returns the previous
     * value.
     */
    public Object setProperty(String key, String value)
    {
	return put(key, value);
    }

    /**
     * Removes the specified property from the main table, so the default
     * value applies again, and returns the previous value.
     */
    public Object setDefault(String key)
    {
	return remove(key);
    }

    public int getInt(String key, int defaultValue)
    {
	try
	{
	    // A missing key makes parseInt see null and throw NumberFormatException. So the default
	    // covers both missing and malformed values.
	    return getInt(key);
	}
	catch (NumberFormatException e)
	{
	    return (defaultValue);
	}
    }

    public int getInt(String key)
    {
	String value = getProperty(key);
	// Surrounding spaces also make parsing fail, for example " 8080".
	return Integer.parseInt(value);
    }

    public Object setInt(String key, int value)
    {
	return setProperty(key, String.valueOf(value));
    }

    public boolean getBoolean(String key)
    {
	String value = getProperty(key);
	if (value != null)
	{
	    // Only "true", in any letter case, yields true.
	    return Boolean.valueOf(value).booleanValue();
	}
	else
	{
	    return false;
	}
    }

    public Object setBoolean(String key, boolean value)
    {
	return setProperty(key, String.valueOf(value));
    }

    /**
     * Reads in the old properties file and rewrites it with the modifications.
     */
    public void save(String filename)
	throws IOException
    {
	//copy the current properties
	newProps = copyProperties();

	//read in the original file and modify it
	try
	{
	    // Each existing line passes through processString. It drops every key it writes from
	    // newProps, so only properties absent from the file remain to be appended. A missing file
	    // just leaves all of them.
	    LineFilterReader.processFile(filename, this);
	}
	//if the file doesn't exist
	catch (FileNotFoundException ex) { } 

	//write out the modified values to the file
	writeProperties(filename, newProps, true);
    }

    /*
     * If overwrite is true, writes out the properties without reading in the original
     * file, if false, reads in the original file and modifies it
     */
    public void save(String filename, boolean overwrite)
	throws IOException
    {
	// Overwriting writes every property fresh, so comments and original line order are lost.
	if (overwrite)
	    writeProperties(filename, copyProperties(), false);                
	else
	    save(filename);
    }

    /**
     * Makes a copy of this object's properties
     */
    private Hashtable copyProperties()
    {
	Hashtable table = new Hashtable();
	// propertyNames includes keys from the defaults table, so defaults are saved as well.
	for (Enumeration e = propertyNames(); e.hasMoreElements();)
	{                 
	    String key = (String)e.nextElement();
	    String val = getProperty(key);
	    table.put(key, val);
	}
	return (table);
    }

    private void writeProperties(String file, Hashtable props, boolean append)
	throws IOException
    {
	if (props != null)
	{
	    //if append is true and file exists then append, else write new file
	    append = (append & new File(file).exists());
	    // Keys and values are written without escaping. A key containing '=' or ':' is therefore
	    // split differently when read back.
	    BufferedWriter w = new BufferedWriter(new FileWriter(file, append));
	    String key;
	    String val;

	    Enumeration e = props.keys();
	    boolean first = true;

	    try
	    {
		while (e.hasMoreElements())
		{                    
		    key = (String)e.nextElement();
		    val = (String)props.get(key);
		    String line = key + "=" + val;
		    // Lines written here never end with a line break. An appended block starts with one so its
		    // first entry does not join the file's last line.
		    if (append && first)
		    {
			w.newLine();
			first = false;
		    }
		    w.write(line, 0, line.length());
		    //if not at the end of the elements, write a new line character
		    if (e.hasMoreElements())
			w.newLine();
		}
		w.flush();
	    }
	    finally
	    {
		w.close();
	    }
	}
    }

    public void setCommentStrings(String[] commentStrings)
    {
	this.commentStrings = commentStrings;
    }

    public void addCommentStrings(String[] toAddCommentStrings)
    {
	// Adds to the current prefixes rather than replacing them. Neither array may be null.
	int newLength = (commentStrings.length + toAddCommentStrings.length);
	String temp[] = commentStrings;
	commentStrings = new String[newLength];
	System.arraycopy(temp, 0, commentStrings, 0, temp.length);
	System.arraycopy( toAddCommentStrings, 0, commentStrings, temp.length, toAddCommentStrings.length );
    }

    /*---------------------------------------------------------------------------
     * implementation of the StringProcessor interface
     *-------------------------------------------------------------------------*/

    /*
     * Processes the line, null means remove it, anything else means write it out
     */
    public String processString(String input)
    {
	//check if the the line is empty or any comments
	for (int i = 0; i < commentStrings.length; i++)
	{                    
	    // Prefixes are matched on the raw line. An indented comment such as "  # x" is treated as
	    // a key, finds no property and is dropped.
	    if (input.startsWith(commentStrings[i]))
	    {
		return (input);
	    }
	}
	// Only truly empty lines are kept. A line of spaces yields the key "" and is normally dropped.
	if ((input.equals("")))
	{
	    return (input);
	}
	//tokenize it and split the key from the value
	StringTokenizer tok = new StringTokenizer(input, DELIMITERS);
	String key;
	String val;
	// For example, "db.port = 1521" gives key "db.port". A line with no '=' or ':' uses the whole
	// trimmed line as key. The value is rewritten from the current property, and lines whose key
	// is unset return null to be removed.
	key = ((tok.countTokens() == 0) ? input.trim() : tok.nextToken().trim());

	//get the updated value
	val = getProperty(key);            

	//if the property exists
	if (val != null)
	{
	    //newProps is only set while saving
	    if (newProps != null)
	    {
		//remove the value from the hashtable, this marks as if it has already been copied
		newProps.remove(key);
	    }
	    //write out the new value
	    return (key + "=" + val);
	}

	//remove the line from the file
	return (null);
    }
}
