package oracle.ifs.utils.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import oracle.ifs.beans.AccessControlList;
import oracle.ifs.beans.Document;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.FolderPathResolver;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.PropertyBundle;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.beans.ValueDefault;
import oracle.ifs.beans.parsers.Parser;
import oracle.ifs.beans.parsers.ParserCallback;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;

/**
 * Routes content to the parser configured for its file name, or stores it as a plain document when
 * no parser applies.
 */
public class ParserHelper
{

  /**
   * While this is false, every lookup goes through the resolver and the extension cache below
   * stays empty.
   */
  private static boolean CACHE_PARSERS = false;

  protected LibrarySession        m_session;
  protected IfsObjectResolver     m_lookup;
  protected PublicObjectUtilities m_poUtils;
  /**
   * Maps an extension to a Parser, or to the String "null" after a failed lookup, so that failure
   * is not retried.
   */
  protected java.util.Hashtable   m_parserLookup;


  /**
  * Constructor
  * @param session
  * A valid <i>open</i> LibrarySession
  */
  public ParserHelper(LibrarySession session)
  {
    m_session     = session;
    m_lookup      = new IfsObjectResolver(session);
    m_poUtils     = new PublicObjectUtilities(session);
    m_parserLookup = new java.util.Hashtable();

	}

  /**
   * Does a parser exist for the specified filename?
   *
   * When CACHE_PARSERS is enabled, the parser lookups are cached by file
   * extension in a local process cache.
   * @param filename
   * @return true if a parser exists
   */
  public boolean parserExists(String filename)
  {
    if (CACHE_PARSERS)
    {
      // No dot gives -1 and a leading dot gives 0, and both count as having no extension.
      int i = filename.lastIndexOf(".");
      if ((i >0) && (i < filename.length()))
      {
        String ext = filename.substring(i + 1);
        // Keys are case-sensitive, so "DOC" and "doc" are cached separately.
        Object obj = m_parserLookup.get(ext);
        if (obj != null)
        {
          if (obj instanceof String) // shortcut mechanism for "no parser"
            return false;
          return true;
        }
        try
        {
          Collection     coll = m_session.getValueDefaultCollection();
          ValueDefault   vd   = (ValueDefault) coll.getItems("ParserLookupByFileExtension");
          AttributeValue av   = vd.getPropertyValue();
          PropertyBundle pb   = (PropertyBundle) av.getPublicObject(m_session);
          av   = pb.getPropertyValue(ext);
          // "*" is the catch-all entry used when the extension has no entry of its own.
          if (av == null)
            av = pb.getPropertyValue("*");
          // A missing or null entry is not cached, so the same lookup runs again on the next call.
          if ((av != null) && (!av.isNullValue()))
          {
            // Parser exists: cache parser
            String parserPath = av.getString(m_session);
            Parser parser = m_lookup.constructParser(parserPath);
            m_parserLookup.put(ext, parser);
            return true;
          }
        }
        catch (IfsException e) // no parser
        {
          m_parserLookup.put(ext, "null");
          return false;
        }
      }
      // no file extension, or no parser configured
      return false;
    }
    // with no process cache
    else
    {
      try
      {
        Parser parser = m_lookup.getParserByFilename(filename);
        if (parser != null)
          return true;
        else
          return false;
      }
      catch (Exception e)
      {
        // Any failure, including a runtime one, reads as having no parser.
        return false;
      }
    }
  }


  /**
   * Same lookup as parserExists, but returns the Parser itself, or null when none applies.
   */
  private Parser getParser(String filename) throws IfsException
  {
    if (CACHE_PARSERS)
    {
      int i = filename.lastIndexOf(".");
      if ((i >0) && (i < filename.length()))
      {
        String ext = filename.substring(i + 1);
        Object obj = m_parserLookup.get(ext);
        if (obj != null)
        {
          if (obj instanceof String) // shortcut mechanism for "no parser"
            return null;
          return (Parser) obj;
        }
        try
        {
          Collection     coll = m_session.getValueDefaultCollection();
          ValueDefault   vd   = (ValueDefault) coll.getItems("ParserLookupByFileExtension");
          AttributeValue av   = vd.getPropertyValue();
          PropertyBundle pb   = (PropertyBundle) av.getPublicObject(m_session);
          av   = pb.getPropertyValue(ext);
          if (av == null)
            av = pb.getPropertyValue("*");
          if ((av != null) && (!av.isNullValue()))
          {
            // Parser exists: cache parser
            String parserPath = av.getString(m_session);
            Parser parser = m_lookup.constructParser(parserPath);
            m_parserLookup.put(ext, parser);
            return parser;
          }
        }
        catch (IfsException e) // no parser
        {
          m_parserLookup.put(ext, "null");
          return null; 
        }
      }
      // no file extension, or no parser configured
      return null;
    }
    // with no process cache
    else
    {
      return m_lookup.getParserByFilename(filename);
    }
  }


  public LibraryObject parseStream(InputStream in, String name, String parentFolderPath,
    ParserCallback callback, AccessControlList acl, String language, String characterSet)
    throws IfsException, java.io.IOException
  {
    FolderPathResolver fpr = new FolderPathResolver(m_session);
    fpr.setRelativePath(parentFolderPath);
    Folder parent = fpr.getCurrentDirectory();

    Parser parser = getParser(name);

    // no parser handler:
    // create document using Document Utilities, as we have the parent Folder anyway
    if (parser == null)
    {
      // Without a parser the stream is stored as a document in the resolved folder.
      return m_poUtils.putAsDocumentWithVersioning(parent, in, name, acl, false);
    }

    // parser is available:properties pass to parser
    Hashtable options;
    PublicObject po;
    // existing PublicObject?
    try
    {
      // An object already at this name goes to the parser as UpdateObject, and a failed lookup
      // counts as no existing object.
      po = (PublicObject) parent.findPublicObjectByPath(name);
      // Capacities match the number of option entries that can be added.
      options = (po == null) ? new Hashtable(4) : new Hashtable(5);
      if (po != null)
        options.put("UpdateObject", po);
    }
    catch (IfsException e)
    {
      // lookup failed: treat as new object
      options = new Hashtable(4);
    }
    options.put("Current_Path", parentFolderPath);
    options.put("Current_Name", name);
    // Hashtable rejects null values, so optional entries are added only when set.
    if (language != null)
	    options.put("Language", language);
	  if (characterSet != null)
	    options.put("CharacterSet", characterSet);

    LibraryObject primaryObject = parser.parse(in, callback, options);
    // set optional ACL after processing
    if ((acl != null) && (primaryObject instanceof PublicObject))
    {
      // only set the ACL when the object has none yet
      AccessControlList setAcl = null;
      try
      {
        // A failing getAcl counts as no ACL, so the given ACL is then applied.
        setAcl = ((PublicObject) primaryObject).getAcl();
      }
      catch (IfsException e) {;}
      if (setAcl == null)
        ((PublicObject) primaryObject).setAcl(acl);
    }
    return primaryObject;
  }


  public LibraryObject parseExistingDocument(Document doc, String workingName, String workingParentFolderPath,
    ParserCallback callback, AccessControlList acl)
    throws IfsException, java.io.IOException
  {
    FolderPathResolver fpr = new FolderPathResolver(m_session);
    fpr.setRelativePath(workingParentFolderPath);
    Folder parent = fpr.getCurrentDirectory();

    Parser parser = getParser(workingName);
    // no parser handler:
    // no extra action because the doc already exists
    if (parser == null)
    {
      // With no parser the document is returned unchanged and its content is never read.
      return doc;
    }
    Hashtable options;
    PublicObject po;
    // existing PublicObject?
    try
    {
      // The working name, not the document's own name, selects the parser and the existing object.
      po = (PublicObject) parent.findPublicObjectByPath(workingName);
      options = (po == null) ? new Hashtable(4) : new Hashtable(5);
      if (po != null)
        options.put("UpdateObject", po);
    }
    catch (IfsException e)
    {
      // lookup failed: treat as new object
      options = new Hashtable(4);
    }
    options.put("Current_Path", workingParentFolderPath);
    options.put("Current_Name", workingName);

    // get language and char set from Document
    String language = doc.getLanguage();
    String characterSet = doc.getCharacterSet();
    if (language != null)
	    options.put("Language", language);
	  if (characterSet != null)
	    options.put("CharacterSet", characterSet);

    InputStream in = doc.getContentStream();
    LibraryObject primaryObject = parser.parse(in, callback, options);
    // set optional ACL after processing
    if ((acl != null) && (primaryObject instanceof PublicObject))
    {
      // only set the ACL when the object has none yet
      AccessControlList setAcl = null;
      try
      {
        setAcl = ((PublicObject) primaryObject).getAcl();
      }
      catch (IfsException e) {;}
      if (setAcl == null)
        ((PublicObject) primaryObject).setAcl(acl);
    }
    return primaryObject;
  }

}
