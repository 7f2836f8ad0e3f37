package oracle.ifs.utils.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.Format;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PrimaryUserProfile;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.ValueDefault;
import oracle.ifs.beans.parsers.Parser;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;

/**
 * This utility clas provides some functionality that may be useful
 * to clients of the ADK but is not available within the ADK itself.
 */
public class IfsObjectResolver {

  // The activ LibrarySession.
  protected LibrarySession m_session;

  /**
   * Constructor.
   * @param session - the LibrarySession
   */
  public IfsObjectResolver(LibrarySession session) {
    m_session = session;
  }

  /**
   * Retrieves a Format object based on its filename extension. The returned
   * format object is the best match available in the system. In cases where an
   * appropriate Format object cannot be found, the "bin" format will be used as
   * a default.
   * @param filename - the name of the file
   */
  public Format getFormatByFilename(String filename) throws IfsException {
    Format f = null;

    // get the format extension collection
    Collection formats = m_session.getFormatExtensionCollection();

    // first, try to get an exact extension match
    int i = filename.lastIndexOf(".");
    // A result of -1 (no dot) or 0 (leading dot only, as in ".profile") skips the extension
    // lookup. lastIndexOf is always below the length, so a trailing dot gives an empty extension.
    if (i > 0 && i < filename.length()) {
      String ext = filename.substring(i + 1);
      // A failed extension lookup is swallowed so the "bin" fallback still applies; a failure
      // looking up "bin" itself propagates.
      try {
        // attempt to get a format by extension
        f = (Format)formats.getItems(ext);
      } catch (IfsException e) {
      }
    }

    // second, if a match is not found, get generic binary format
    if (f == null)
      f = (Format)formats.getItems("bin");

    return f;
  }

  /**
   * Retrieves a names of all attributes associated with the class for the particular
   * object. This method also returns the CLASSNAME, even though this value is not
   * maintained as an attribute.
   * @param lo - the object in question
   */
  public String[] getAttributeNameList(LibraryObject lo)
    throws IfsException
  {
    // The result is one longer than the attribute list, with "CLASSNAME" at index 0, so 3
    // effective attributes give 4 names.
    String[] attrNames = null;

    // get the class name for this object
    lo.getClassname();

    // get the ClassObject for this object
    // Please note that this call resolves the entire effective attribute list.
    // To save unnecessary server trips, only call this method for LibraryObjects
    // or their child classs.
    ClassObject clss = lo.getClassObject();

    // get the attributes from the class object
    Attribute[] attrs = clss.getEffectiveClassAttributes();

    // identify the number of attributes
    int numAttrs = (attrs == null) ? 0 : attrs.length;

    // allocate the array of attribute names
    attrNames = new String[numAttrs + 1];

    // the first item in array is class name
    attrNames[0] = "CLASSNAME";

    // get the name of each attribute
    for (int i=1; i < attrNames.length; i++)
      attrNames[i] = attrs[i-1].getName();

    // return the array
    return attrNames;
  }

  /**
   * Creates an appropriate AttributeValue object from a type specification and
   * a string value. In general, this method supports string, integer, long, double,
   * boolean, and date.
   * @param type - the type string
   * @param value - the string form of value
   */
  public AttributeValue getAttributeValue(String type, String value) throws IfsException {
    // Numeric and boolean types are converted through a string AttributeValue, so parsing follows
    // the ADK's string conversion rules.
    LibrarySession sess = m_session;
    AttributeValue stringAv = AttributeValue.newAttributeValue(value);
    AttributeValue av;

    // A null type is treated as "string"; type names are matched case-insensitively.
    if (type == null)
      type = "string";

    if (type.equalsIgnoreCase("string")) {
      av = stringAv;
    } else if (type.equalsIgnoreCase("integer")) {
      int i = stringAv.getInteger(sess);
      av = AttributeValue.newAttributeValue(i);
    } else if (type.equalsIgnoreCase("long")) {
      long l = stringAv.getLong(sess);
      av = AttributeValue.newAttributeValue(l);
    } else if (type.equalsIgnoreCase("double")) {
      double d = stringAv.getDouble(sess);
      av = AttributeValue.newAttributeValue(d);
    } else if (type.equalsIgnoreCase("boolean")) {
      boolean b = stringAv.getBoolean(sess);
      av = AttributeValue.newAttributeValue(b);
    } else if (type.equalsIgnoreCase("date")) {
      // Dates are parsed directly from the raw value with java.util.Date's string constructor, not
      // through stringAv.
      Date d = new Date(value);
      av = AttributeValue.newAttributeValue(d);
    } else {
      // Unknown type names fail with error 10400, which carries the type name.
      throw new IfsException(10400, new Object[] {type});
    }

    return av;
  }

  /**
   * Resolves the system access control list specified by the given name.
   * @param aclname -- the ACL name
   */
  public AccessControlList getSystemAcl(String aclname)
    throws IfsException
  {
    // get the system access control list collection
    Collection uc = m_session.getSystemAccessControlListCollection();

    // get the access control list
    AccessControlList sysacl =
      (AccessControlList)uc.getItems(aclname);

    return sysacl;
  }

  /**
   * Retrieves the "anonymous" home folder defined in the value default:
   * IFS.REPOS.InitialAnonymousFolder
   */
  public Folder getAnonymousHomeFolder()
    throws IfsException
  {
    // get the value default collection
    Collection coll = m_session.getValueDefaultCollection();

    // get the 'IFS.REPOS.InitialAnonymousFolder' value default object
    ValueDefault vd = (ValueDefault)coll.getItems("IFS.REPOS.InitialAnonymousFolder");

    // get the property value
    AttributeValue av = (vd == null) ? null : vd.getPropertyValue();

    // get the folder object for this anonymous home folder
    return (av == null) ? null : ((Folder)av.getPublicObject(m_session));
  }

  /**
   * Retrieves the primary user profile object for the current user, and retreives
   * the HomeFolder obect specified for that user.
   */
  public Folder getHomeFolder()
    throws IfsException
  {
    Folder f = null;

    // Returns null when the session has no primary user profile.
    PrimaryUserProfile pup = m_session.getPrimaryUserProfile();
    if (pup != null)
      f = pup.getHomeFolder();

    return f;
  }

  /**
   * Retrieves the primary user profile object for a specified user, and retreives
   * the HomeFolder obect specified for that user.
   */
  public Folder getHomeFolder(String username)
    throws IfsException
  {
    Folder f = null;

    // A null or empty username falls back to the session's own user.
    if (username == null || username.length() == 0)
      f = getHomeFolder();
    else {
      DirectoryUser user = getDirectoryUser(username);
      f = getHomeFolder(user);
    }

    return f;
  }

  /**
   * Retrieves the primary user profile object for a specified user, and retreives
   * the HomeFolder obect specified for that user.
   */
  public Folder getHomeFolder(DirectoryUser user)
    throws IfsException
  {
    Folder f = null;

    // Returns null when the given user has no primary user profile.
    PrimaryUserProfile pup = m_session.getPrimaryUserProfile(user);
    if (pup != null)
      f = pup.getHomeFolder();

    return f;
  }

  /**
   * Retrieves a user object by username. The user object will have an ID which
   * may be used to access this DirectoryUser entry via LibrarySession.getDirectoryObject()
   * @param username the username
   * @throws IfsException if a problem occurred
   * @return the found DirectoryUser
   */
  public DirectoryUser getDirectoryUser(String username)
    throws IfsException
  {
    // get the directory user collection
    Collection coll = m_session.getDirectoryUserCollection();

    // get the directory user by username
    DirectoryUser user = (DirectoryUser)coll.getItems(username);

    // return the user
    return user;
  }

  /**
   * Retrieves the desired buffer size. This is used in AttributeValue.getBlobBuffer()
   */
  public int getDesiredBufferSize() {
    // Fixed at 4096; override this method to change the buffer size.
    return 4096;
  }

  /**
   * Retrieves a Parser object based on its filename extension. The implementation
   * of this method is specific to every environment.
   * This default implementation uses the property bundle referenced by the
   * ParserLookupByFileExtension value default, and it looks up the parser by
   * the given File Extension.
   * If an entry for the File Extension cannot be found, the "*" entry of the
   * bundle is used.
   * @param filename - the name of the file
   * @throws IfsException if unable to retrieve parser
   * @return NULL if no parser should be used, else Parser.
   */
  public Parser getParserByFilename(String filename)
    throws IfsException
  {
    Parser parser = null;

    // first, try to get an exact extension match
    int i = filename.lastIndexOf(".");
    // Names without a usable extension return null without consulting the bundle, so the "*" entry
    // never applies to them.
    if (i > 0 && i < filename.length()) {
      String ext = filename.substring(i + 1);

      // get the value default collection
      Collection coll = m_session.getValueDefaultCollection();

      // get the parser lookup value default object
      ValueDefault vd = (ValueDefault)coll.getItems("ParserLookupByFileExtension");

      // get the property bundle
      AttributeValue av = vd.getPropertyValue();
      PropertyBundle pb = (PropertyBundle)av.getPublicObject(m_session);

      // The "*" entry is used only when the extension has no entry at all. An extension entry
      // holding a null value means no parser for that extension, even if "*" is set.
      av = pb.getPropertyValue(ext);

      if (av == null) {
        av = pb.getPropertyValue("*");
      }

      if (av == null || av.isNullValue() ) {
        return parser;
      }

      // get the parser path
      String parserPath = av.getString(m_session);

      // return the parser
      parser = constructParser(parserPath);
    }
    return parser;
  }

  /**
   * Utility function that constructs the instance of a parser.
   * The parser name will be instantiated with a single LibrarySession argument.
   * @param parserPath the fully qualified parser class name.
   * @throws IfsException if a problem occurs.
   * @return Parser an instance of Parser.
   */
  public Parser constructParser(String parserPath)
    throws IfsException
  {
    Parser parser = null;

    try {
      // dynamically construct the parser
      Object[] initArgs = new Object[] {
        m_session
      };

      // The parser class must declare a constructor taking exactly one LibrarySession. Every
      // reflection failure is rethrown as error 21002 with the class path, and
      // InvocationTargetException means that constructor itself threw.
      Class [] argTypes = new Class[] {
        Class.forName("oracle.ifs.beans.LibrarySession")
      };
      Class defClass = Class.forName(parserPath);
      Constructor constructorId = defClass.getDeclaredConstructor(argTypes);        // Find the constructor
      parser = (Parser)constructorId.newInstance(initArgs);         // Create the parser instance
    } catch (InvocationTargetException e) {
      throw new IfsException(21002, new Object[] {
        parserPath, "{IFS-21001-0-02}"
      }, m_session);
    } catch (InstantiationException e) {
      throw new IfsException(21002, new Object[] {
        parserPath, "{IFS-21001-0-04}"
      }, m_session);
    } catch (IllegalAccessException e) {
      throw new IfsException(21002, new Object[] {
        parserPath, "{IFS-21001-0-05}"
      }, m_session);
    } catch (ClassNotFoundException e) {
      throw new IfsException(21002, new Object[] {
        parserPath, "{IFS-21001-0-05}"
      }, m_session);
    } catch (NoSuchMethodException e) {
      throw new IfsException(21002, new Object[] {
        parserPath, "{IFS-21001-0-05}"
      }, m_session);
    }

    return parser;
  }

  /**
   * Retrieves a LibraryObject by ID. This method attempts to retrieve the object
   * as each of the 3 types of LibraryObject, and upon successfully finding the
   * with valid ID, returns the object. This is a convenience method that saves
   * the client form having to handle each of the possible object types.
   * @param id - ID of a Public, System, or Schema object.
   */
  public LibraryObject getLibraryObjectById(Long id)
    throws IfsException
  {
    // Lookups run in the order public, system, schema. The first call that returns without
    // throwing ends the search, even if it returns null. If all three throw, the public lookup's
    // exception is rethrown, since only that one is kept.
    IfsException exception = null;
    LibraryObject obj = null;

    try {
      // try public
      obj = m_session.getPublicObject(id);
      return obj;
    } catch (IfsException e) {
      exception = e;
    }

    try {
      // try system
      obj = m_session.getSystemObject(id);
      return obj;
    } catch (IfsException e) {
    }

    try {
      // try schema
      obj = m_session.getSchemaObject(id);
      return obj;
    } catch (IfsException e) {
    }

    // throw the first exception
    if (exception != null)
      throw exception;

    // return the object
    return obj;
  }

  /**
   * Retrieves a LibraryObject by ValueDefault. This method retrieves the LibraryObject
   * referenced by the ValueDefault.
   * @param valDefName - The name of a valid ValueDefault
   * @throws oracle.ifs.common.IfsException
   * @return LibraryObject -- the LibraryObject referenced by the ValueDefault, if the
   * ValueDefault references a LibraryObject.  Else null.
   */
  public LibraryObject getLibraryObjectByValueDefault(String valDefName)
    throws IfsException
  {
    LibraryObject obj;
    // get the value default collection
    Collection coll = m_session.getValueDefaultCollection();

    // get the value default object
    ValueDefault vd = (ValueDefault)coll.getItems(valDefName);

    // get the Attribute Value
    AttributeValue av = vd.getPropertyValue();

    Object tmpObj = av.getObject(m_session);

    // A value that is not a LibraryObject, including null, yields null rather than an exception.
    if( tmpObj instanceof LibraryObject) {
      obj = (LibraryObject)tmpObj;
    } else {
      obj = null;
    }
    return obj;
  }

  /**
   * Retreives a set of attribute values for a specific LibraryObject.
   * @param obj - the object
   * @param attrs - the names of the attributes
   * @throws IfsException on error
   */
  public AttributeValue[] getAttributes(LibraryObject obj, String[] attrs)
    throws IfsException
  {
    // A null name array yields an empty result; otherwise values[i] always corresponds to
    // attrs[i].
    int length = (attrs == null) ? 0 : attrs.length;
    AttributeValue[] values = new AttributeValue[length];

    for (int i=0; i < length; i++) {
      // Only the special names below are matched case-insensitively; any other name goes to
      // getAttribute exactly as given.
      String upperAttrName = attrs[i].toUpperCase();

      // if requesting class name
      if (upperAttrName.equals("CLASSNAME")) {
        // then the object is queried on this value
        AttributeValue av = AttributeValue.newAttributeValue(obj.getClassname());
        // Synthesized values are named like real attributes so callers can label them in the same
        // way.
        av.setName("CLASSNAME");
        values[i] = av;
      }

      // if requesting content size
      else if (upperAttrName.equals("SIZE")) {
        AttributeValue av;

        // Only a Document has a content size; for any other object the value is the placeholder
        // string "<N/A>".
        if (obj instanceof Document)
          av = AttributeValue.newAttributeValue(((Document)obj).getContentSize());
        else
          av = AttributeValue.newAttributeValue("<N/A>");

        av.setName("SIZE");
        values[i] = av;
      }

      // if request is owner attribute
      else if (upperAttrName.equals("OWNER")) {
        // OWNER, ACL and LASTMODIFYDATE are read only from public objects; other objects get a
        // named "<N/A>" placeholder so the row keeps its shape.
        if (!(obj instanceof PublicObject)) {
          AttributeValue av = AttributeValue.newAttributeValue("<N/A>");
          av.setName("OWNER");
          values[i] = av;
        } else {
          values[i] = obj.getAttribute("OWNER");
        }
      }

      // if request is acl attribute
      else if (upperAttrName.equals("ACL")) {
        if (!(obj instanceof PublicObject)) {
          AttributeValue av = AttributeValue.newAttributeValue("<N/A>");
          av.setName("ACL");
          values[i] = av;
        } else {
          values[i] = obj.getAttribute("ACL");
        }
      }

      // if request is last modify date attribute
      else if (upperAttrName.equals("LASTMODIFYDATE")) {
        if (!(obj instanceof PublicObject)) {
          AttributeValue av = AttributeValue.newAttributeValue("<N/A>");
          av.setName("LASTMODIFYDATE");
          values[i] = av;
        } else {
          values[i] = obj.getAttribute("LASTMODIFYDATE");
        }
      }

      // otherwise simply request the attribute value
      else {
        values[i] = obj.getAttribute(attrs[i]);
      }
    }

    return values;
  }

  /**
   * Retreives a two-dimensional array of attribute values for a array of LibraryObject.
   * This method simply calls getAttributes() for each of the specified LibraryObject.
   * @param objs the array of LibraryObjects
   * @param attrs the array of names of attributes
   * @throws IfsException
   */
  public AttributeValue[][] getAttributesArray(LibraryObject[] objs, String[] attrs)
    throws IfsException
  {
    // A null object array yields an empty outer array; each row has one entry per requested
    // attribute name.
    int length = (objs == null) ? 0 : objs.length;
    AttributeValue[][] attributes = new AttributeValue[length][];

    for (int i=0; i < length; i++) {
      attributes[i] = getAttributes(objs[i], attrs);
    }

    return attributes;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given Library Object.
   * @see getMeaningfulString(AttributeValue)
   *
   * @param obj LibraryObject
   * @throws IfsException
   * @return String
   */
  private String getMeaningfulString(LibraryObject obj)
    throws IfsException
  {
    // A null object gives "null"; otherwise the result is "name(id)", for example "Docs(1234)".
    String retVal = "null";
    if (obj != null) {
      Long id = obj.getId();
      retVal = (new StringBuffer()).append(obj.getName()).append("(").append(id).append(")").toString();
    }
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given array of Library Object.
   * @param objs LibraryObject
   * @throws IfsException
   * @return String
   * @see getMeaningfulString(AttributeValue)
   */
  private String getMeaningfulString(LibraryObject[] objs)
    throws IfsException
  {
    // A null or empty array gives "{}"; otherwise elements are joined as "{a, b, c}".
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      // The separator goes before every element except the first, so {1, 2, 3} prints without a
      // trailing comma.
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      retVal = (new StringBuffer()).append(retVal).append(getMeaningfulString(objs[i])).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given array of Dates objects.
   *
   * @param objs
   * @return String
   * @see getMeaningfulString(AttributeValue)
   */
  private String getMeaningfulString(Date[] objs)
  {
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      retVal = (new StringBuffer()).append(retVal).append(objs[i].toString()).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningfull string for a given array of String objects.
   * @param objs String[]
   * @return String
   * @see getMeaningfulString(AttributeValue)
   *
   */
  private String getMeaningfulString(String[] objs)
  {
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      // Null elements are appended by StringBuffer as the text "null".
      retVal = (new StringBuffer()).append(retVal).append(objs[i]).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given array of int objects.
   * @param objs int[]
   * @return String
   * @see getMeaningfulString(AttributeValue)
   */
  private String getMeaningfulString(int[] objs)
  {
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      retVal = (new StringBuffer()).append(retVal).append(objs[i]).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given array of double objects.
   * @param objs double[]
   * @return String
   * @see getMeaningfulString(AttributeValue)
   */
  private String getMeaningfulString(double[] objs)
  {
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      retVal = (new StringBuffer()).append(retVal).append(objs[i]).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given array of long objects.
   * @param objs long[]
   * @return String
   * @see getMeaningfulString(AttributeValue)
   */
  private String getMeaningfulString(long[] objs)
  {
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      retVal = (new StringBuffer()).append(retVal).append(objs[i]).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that used in getMeaningfulString(AttributeValue) in order
   * to return a meaningful string for a given array of boolean objects.
   * @param objs boolean[]
   * @return String
   * @see getMeaningfulString(AttributeValue)
   */
  private String getMeaningfulString(boolean[] objs)
  {
    String retVal = "{";
    int length = (objs == null) ? 0 : objs.length;
    for (int i=0; i < length; i++) {
      if (i != 0) {
        retVal = (new StringBuffer()).append(retVal).append(", ").toString();
      }
      retVal = (new StringBuffer()).append(retVal).append(objs[i]).toString();
    }
    retVal = (new StringBuffer()).append(retVal).append("}").toString();
    return retVal;
  }

  /**
   * A utility method that can be used instead of
   * AttributeValue.getString() for generating a more meaningful string for some object
   * types rather than just returning the object name or id (for example in the case of
   * object "type" attribute value).
   * @param attr AttributeValue -- the AttributeValue
   * @throws IfsException
   * @return String -- the String representation of the AttributeValue.
   */
  public String getMeaningfulString(AttributeValue attr)
    throws IfsException
  {
    String retVal;
    // Object and array types are formatted by the helpers below; every other type code falls back
    // to getString.
    int attrType = attr.getDataType();
    switch (attrType) {
      // directory object
      case 7:
        {
          // Each object kind is held as a LibraryObject so that one "name(id)" formatter serves
          // all of them.
          LibraryObject obj = attr.getDirectoryObject(m_session);
          retVal = getMeaningfulString(obj);
          break;
        }
      // schema object
      case 9:
        {
          LibraryObject obj = attr.getSchemaObject(m_session);
          retVal = getMeaningfulString(obj);
          break;
        }
      // system object
      case 10:
        {
          LibraryObject obj = attr.getSystemObject(m_session);
          retVal = getMeaningfulString(obj);
          break;
        }
      // public object
      case 11:
        {
          LibraryObject obj = attr.getPublicObject(m_session);
          retVal = getMeaningfulString(obj);
          break;
        }

      // date array
      case 15:
        {
          Date[] dates = (Date[])attr.getDateArray(m_session);
          retVal = getMeaningfulString(dates);
          break;
        }

      // string array
      case 16:
        {
          String[] strings = (String[])attr.getStringArray(m_session);
          retVal = getMeaningfulString(strings);
          break;
        }
      // double array
      case 17:
        {
          double[] dbls = attr.getDoubleArray(m_session);
          retVal = getMeaningfulString(dbls);
          break;
        }
      // integer array
      case 18:
        {
          int[] ints = attr.getIntegerArray(m_session);
          retVal = getMeaningfulString(ints);
          break;
        }
      // boolean array
      case 19:
        {
          boolean[] bools = attr.getBooleanArray(m_session);
          retVal = getMeaningfulString(bools);
          break;
        }
      // directory object array
      case 21:
        {
          LibraryObject[] objs = attr.getDirectoryObjectArray(m_session);
          retVal = getMeaningfulString(objs);
          break;
        }
      // long array
      case 22:
        {
          long[] longs = attr.getLongArray(m_session);
          retVal = getMeaningfulString(longs);
          break;
        }
      // schema object array
      case 23:
        {
          LibraryObject[] objs = attr.getSchemaObjectArray(m_session);
          retVal = getMeaningfulString(objs);
          break;
        }
      // system object array
      case 24:
        {
          LibraryObject[] objs = attr.getSystemObjectArray(m_session);
          retVal = getMeaningfulString(objs);
          break;
        }
      // public object array
      case 25:
        {
          LibraryObject[] objs = attr.getPublicObjectArray(m_session);
          retVal = getMeaningfulString(objs);
          break;
        }

      default:
        retVal = attr.getString(m_session);
        break;
    }
    return retVal;
  }
}
