// Stand-in for the platform's ClassObject: the schema object describing a class of repository
// objects, with its attributes. The class table below is the stand-in's schema: each class name
// maps to a bean class of this package, a superclass and its own attributes. A new bean class is
// a subclass of one of these beans plus one line here (a bean outside this package by its full
// class name); its class object is created at the next service start, and no table changes. A
// class's label is its name.
package oracle.ifs.beans;

import java.util.Vector;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

public class ClassObject extends SchemaObject
{
  /** Class name, bean class, superclass, own attributes as "NAME:<data type>". */
  static final String[][] CLASSES = {
    { "LIBRARYOBJECT", "LibraryObject", null, "NAME:2" },
    { "PUBLICOBJECT", "PublicObject", "LIBRARYOBJECT",
      "ACL:11 OWNER:7 CREATOR:7 CREATEDATE:1 LASTMODIFYDATE:1 SECURINGPUBLICOBJECT:11" },
    { "SYSTEMOBJECT", "SystemObject", "LIBRARYOBJECT", "" },
    { "SCHEMAOBJECT", "SchemaObject", "LIBRARYOBJECT", "" },
    { "CLASSOBJECT", "ClassObject", "SCHEMAOBJECT", "SUPERCLASS:9 BEANCLASSNAME:2 CLASSATTRIBUTES:23" },
    { "ATTRIBUTE", "Attribute", "SCHEMAOBJECT", "DATATYPE:4 REQUIRED:5" },
    { "VALUEDEFAULT", "ValueDefault", "SCHEMAOBJECT", "PROPERTYVALUE:2" },
    { "MEDIA", "Media", "SCHEMAOBJECT", "CONTENTTABLE:2" },
    { "FORMAT", "Format", "SYSTEMOBJECT", "EXTENSION:2 MIMETYPE:2" },
    { "PERMISSIONBUNDLE", "PermissionBundle", "SYSTEMOBJECT", "ACCESSLEVEL:8" },
    { "ACCESSCONTROLENTRY", "AccessControlEntry", "SYSTEMOBJECT",
      "LEFTOBJECT:11 RIGHTOBJECT:7 PERMISSIONBUNDLES:24 DISTINCTACCESSLEVEL:8 GRANTED:5" },
    { "CONTENTOBJECT", "ContentObject", "SYSTEMOBJECT", "CONTENTSIZE:8 MEDIA:9 LANGUAGE:2 CHARACTERSET:2" },
    { "FOLDERPATHRELATIONSHIP", "FolderPathRelationship", "SYSTEMOBJECT", "LEFTOBJECT:11 RIGHTOBJECT:11" },
    { "FOLDER", "Folder", "PUBLICOBJECT", "" },
    { "DOCUMENT", "Document", "PUBLICOBJECT", "CONTENTOBJECT:10 FORMAT:10 FAMILY:11" },
    { "MAILOBJECT", "oracle.ifs.protocols.email.beans.MailObject", "DOCUMENT", "MESSAGEOBJECT:11" },
    { "ACCESSCONTROLLIST", "AccessControlList", "PUBLICOBJECT", "" },
    { "SYSTEMACCESSCONTROLLIST", "AccessControlList", "ACCESSCONTROLLIST", "" },
    { "PROPERTYBUNDLE", "PropertyBundle", "PUBLICOBJECT", "" },
    { "SERVICECONFIGURATION", "ServiceConfiguration", "PROPERTYBUNDLE", "" },
    { "SERVERCONFIGURATION", "ServerConfiguration", "PROPERTYBUNDLE", "" },
    { "NODECONFIGURATION", "NodeConfiguration", "PUBLICOBJECT", "ACTIVE:5 LOCATOR:2 SERVICES:11 SERVERS:11" },
    { "DIRECTORYOBJECT", "DirectoryObject", "PUBLICOBJECT", "" },
    { "DIRECTORYUSER", "DirectoryUser", "DIRECTORYOBJECT", "ADMINENABLED:5 PRIMARYUSERPROFILE:11" },
    { "DIRECTORYGROUP", "DirectoryGroup", "DIRECTORYOBJECT", "MEMBERS:21" },
    { "USERPROFILE", "UserProfile", "PUBLICOBJECT", "DIRECTORYUSER:7" },
    { "PRIMARYUSERPROFILE", "PrimaryUserProfile", "USERPROFILE", "HOMEFOLDER:11" },
    { "EXTENDEDUSERPROFILE", "UserProfile", "USERPROFILE", "" },
    { "EMAILUSERPROFILE", "oracle.ifs.protocols.email.beans.EmailUserProfile", "EXTENDEDUSERPROFILE", "" },
    { "FAMILY", "Family", "PUBLICOBJECT", "PRIMARYVERSIONSERIES:11" },
    { "VERSIONSERIES", "VersionSeries", "PUBLICOBJECT",
      "FAMILY:11 RESERVOR:7 PENDINGPUBLICOBJECT:11 LASTVERSIONDESCRIPTION:11" },
    { "VERSIONDESCRIPTION", "VersionDescription", "PUBLICOBJECT",
      "VERSIONSERIES:11 PUBLICOBJECT:11 VERSIONNUMBER:8" },
  };

  static String[] row(String classname) throws IfsException
  {
    for (int i = 0; i < CLASSES.length; i++)
    {
      if (CLASSES[i][0].equalsIgnoreCase(classname))
      {
        return CLASSES[i];
      }
    }
    throw new IfsException(LibraryService.OBJECT_NOT_FOUND, new Object[] { "CLASSOBJECT", classname });
  }

  /** A new, empty bean of the class. */
  static LibraryObject newBean(String classname) throws IfsException
  {
    try
    {
      return (LibraryObject) Class.forName(beanClassname(classname)).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IfsException(LibraryService.STORAGE_FAILED, new Object[] { classname }, e);
    }
  }

  private static String beanClassname(String classname) throws IfsException
  {
    String bean = row(classname)[1];
    return bean.indexOf('.') < 0 ? "oracle.ifs.beans." + bean : bean;
  }

  /** The class object of the label (= class name, ignoring case); null when there is none. */
  public static ClassObject getClassObjectFromLabel(LibrarySession session, String label) throws IfsException
  {
    LibraryObject[] found = session.select("o.CLASSNAME = ? AND UPPER(o.NAME) = UPPER(?)",
                                           new Object[] { "CLASSOBJECT", label });
    return found.length == 0 ? null : (ClassObject) found[0];
  }

  /** True when this class descends from the other (a class is not its own subclass). */
  public boolean isSubclassOf(ClassObject other) throws IfsException
  {
    for (ClassObject c = (ClassObject) ref("SUPERCLASS"); c != null; c = (ClassObject) c.ref("SUPERCLASS"))
    {
      if (c.equals(other))
      {
        return true;
      }
    }
    return false;
  }

  /** The attributes this class adds to its superclass's. */
  public Attribute[] getExtendedClassAttributes() throws IfsException
  {
    SchemaObject[] attrs = getAttributeByUpperCaseName("CLASSATTRIBUTES").getSchemaObjectArray(m_Session);
    Attribute[] result = new Attribute[attrs.length];
    System.arraycopy(attrs, 0, result, 0, attrs.length);
    return result;
  }

  /** The class name and the names of all its subclasses. */
  static Vector withSubclasses(String classname)
  {
    Vector names = new Vector();
    names.addElement(classname.toUpperCase());
    for (int i = 0; i < names.size(); i++)
    {
      for (int j = 0; j < CLASSES.length; j++)
      {
        if (names.elementAt(i).equals(CLASSES[j][2]))
        {
          names.addElement(CLASSES[j][0]);
        }
      }
    }
    return names;
  }

  public ClassObject getSuperclass() throws IfsException
  {
    return (ClassObject) ref("SUPERCLASS");
  }

  /** The attributes of the class, those of its superclasses first. */
  public Attribute[] getEffectiveClassAttributes() throws IfsException
  {
    Vector all = new Vector();
    for (ClassObject c = this; c != null; c = (ClassObject) c.ref("SUPERCLASS"))
    {
      SchemaObject[] attrs = c.getAttributeByUpperCaseName("CLASSATTRIBUTES").getSchemaObjectArray(m_Session);
      for (int i = attrs.length - 1; i >= 0; i--)
      {
        all.insertElementAt(attrs[i], 0);
      }
    }
    return (Attribute[]) all.toArray(new Attribute[0]);
  }

  /** Creates the class objects (and their attributes) that the session's repository lacks. */
  static void createMissing(LibrarySession session) throws IfsException
  {
    for (int i = 0; i < CLASSES.length; i++)
    {
      if (session.select("o.CLASSNAME = ? AND o.NAME = ?",
                         new Object[] { "CLASSOBJECT", CLASSES[i][0] }).length > 0)
      {
        continue;
      }
      String[] specs = CLASSES[i][3].length() == 0 ? new String[0] : CLASSES[i][3].split(" ");
      Attribute[] attrs = new Attribute[specs.length];
      for (int j = 0; j < specs.length; j++)
      {
        LibraryObjectDefinition def = new LibraryObjectDefinition("ATTRIBUTE", session);
        def.setName(specs[j].substring(0, specs[j].indexOf(':')));
        def.setAttribute("DATATYPE", AttributeValue.newAttributeValue(
            Integer.parseInt(specs[j].substring(specs[j].indexOf(':') + 1))));
        def.setAttribute("REQUIRED", AttributeValue.newAttributeValue(false));
        attrs[j] = (Attribute) session.create(def);
      }
      LibraryObjectDefinition def = new LibraryObjectDefinition("CLASSOBJECT", session);
      def.setName(CLASSES[i][0]);
      def.setAttribute("BEANCLASSNAME", AttributeValue.newAttributeValue(beanClassname(CLASSES[i][0])));
      def.setAttribute("CLASSATTRIBUTES", AttributeValue.newAttributeValue(attrs));
      if (CLASSES[i][2] != null)
      {
        def.setAttribute("SUPERCLASS", AttributeValue.newAttributeValue(
            (LibraryObject) session.getClassObjectCollection().getItems(CLASSES[i][2])));
      }
      session.create(def);
    }
  }
}
