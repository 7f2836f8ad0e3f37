package oracle.ifs.utils.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ifs.adk.filesystem.FileSystem;
import oracle.ifs.adk.filesystem.IfsFileSystem;
import oracle.ifs.beans.Folder;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.IfsException;

/**
 *   This class is a util that traverses the IFS repository.
 *   At the start point, we get depth=1 objects, then their children,
 *   then grandchildren, etc. The traversal methods return enumerations
 *   of TraversedNode elements.
 */
public class IfsTreeTraverser
{
  /**
   * MAXDEPTH_INFINITY removes the limit. Any other value is compared with the parent's depth, so
   * items are collected only while their parent's depth is below it.
   */
  public static final int MAXDEPTH_INFINITY = -1;
  /**
   * With MAXDEPTH_ZERO no folder is read: the "ViaAllParents" and "ViaOneParent" calls return only
   * the start object, and the "Children" calls return nothing.
   */
  public static final int MAXDEPTH_ZERO = 0;
  /**
   * With MAXDEPTH_ONE only the direct items of the start folder are collected, each at depth 1.
   */
  public static final int MAXDEPTH_ONE = 1;
  
  // initial capacity of the node collections
  private static final int GOOD_NUMBER = 17;

  private int m_maxDepth;
  private FileSystem m_ifs;
  /**
   * Delimiter reported by the session. Every child path is built with it, and a path equal to it
   * is treated as the root.
   */
  private String FOLDER_DELIMITER;

  /**
   * Keyed by object id, so each object is recorded once. Only the OneParent walks fill it.
   */
  private Hashtable m_traversedUniqueNodes;
  /**
   * One entry per path, so an object reachable by several paths appears once for each. Only the
   * AllParents walks fill it.
   */
  private Vector m_traversedNonUniqueNodes;
  
  /**
   * Collect a list of all pathnames that descend the object named by objPath,
   * and including that object itself. Each path name may be associated with
   * a different node, including another objPath further down the ptic
   * (which may either be the same object as the objPath or a different one.)
   *
   * @param ifs An extant Ifs connection
   * @param startPath The start point in non-windows format.
   * @param maxDepth the depth to recurse to. See MAXDEPTH_ values.
   *
   * @return an enumeration object, which will contain TraversedNode
   *         elements. 
   * @exception IfsException!!!
   */
  public static Enumeration traverseViaAllParents
    (FileSystem ifs,
     String startPath,
     int maxDepth)
    throws IfsException
  {
    // A new traverser per call keeps the collections of separate calls apart. One trailing "/" is
    // then dropped, e.g. "/a/b/" becomes "/a/b", while "/" itself is kept.
    IfsTreeTraverser itt = new IfsTreeTraverser(ifs, maxDepth);
    // huge assumption that strPath is in my fsep
    if (startPath.endsWith("/") && (startPath.equals("/") == false))
      startPath = startPath.substring
        (0, startPath.length() - 1);
    // The start object sits at depth 0, so its items are at depth 1.
    itt.traverseViaAllParents(0, startPath);
    // Vector order is depth-first pre-order: each folder comes before its contents.
    return itt.getAllParentsEnumeration();
  }
  /**
   * Collect a list of all pathnames that descend the object named by objPath,
   * and including that object itself. Enumeration should never contain
   * any names referring to the same object. ie, the objects are unique,
   * therefore the dictionary contains LibraryObjects, not pathnames.
   *
   * @param ifs An extant Ifs connection
   * @param startPath The start point in non-windows format.
   * @param maxDepth the depth to recurse to. See MAXDEPTH_ values.
   *
   * @return an enumeration object, which will contain TraversedNode
   *         elements. 
   * @exception IfsException!!!
   */
  public static Enumeration traverseViaOneParent
    (FileSystem ifs,
     String startPath,
     int maxDepth)
    throws IfsException
  {
    IfsTreeTraverser itt = new IfsTreeTraverser(ifs, maxDepth);
    // huge assumption that strPath is in my fsep
    if (startPath.endsWith("/") && (startPath.equals("/") == false))
      startPath = startPath.substring
        (0, startPath.length() - 1);
    itt.traverseViaOneParent(0, startPath);
    // Hashtable enumeration order does not follow the traversal order.
    return itt.getOneParentEnumeration();
  }
  /**
   *   Collect a list of all pathnames that descend the object named by objPath,
   *   but *excluding* that object itself. 
   *
   * @param ifs An extant Ifs connection
   * @param startPath The start point in non-windows format.
   * @param maxDepth the depth to recurse to. See MAXDEPTH_ values.
   *
   * @return an enumeration object, which will contain TraversedNode elements
   * @exception IfsException!!!
   */
  public static Enumeration traverseChildrenViaAllParents
    (FileSystem ifs,
     String startPath,
     int maxDepth)
    throws IfsException
  {
    IfsTreeTraverser itt = new IfsTreeTraverser(ifs, maxDepth);
    // huge assumption that strPath is in my fsep
    if (startPath.endsWith("/") && (startPath.equals("/") == false))
      startPath = startPath.substring
        (0, startPath.length() - 1);
    // The start object is looked up to walk its items but is never added itself.
    itt.traverseChildrenViaAllParents(0, startPath);
    return itt.getAllParentsEnumeration();
  }
  /**
   *   Collect a list of all pathnames that descend the object named by objPath,
   *   but *excluding* that object itself. The object is unique, therefore the
   *   dictionary contains LibraryObjects, not pathnames.
   *
   *
   * @param ifs An extant Ifs connection
   * @param startPath The start point in non-windows format.
   * @param maxDepth the depth to recurse to. See MAXDEPTH_ values.
   *
   * @return an enumeration object, which will contain TraversedNode elements
   * @exception IfsException!!!
   */
  public static Enumeration traverseChildrenViaOneParent
    (FileSystem ifs,
     String startPath,
     int maxDepth)
    throws IfsException
  {
    IfsTreeTraverser itt = new IfsTreeTraverser(ifs, maxDepth);
    // huge assumption that strPath is in my fsep
    if (startPath.endsWith("/") && (startPath.equals("/") == false))
      startPath = startPath.substring
        (0, startPath.length() - 1);
    itt.traverseChildrenViaOneParent(0, startPath);
    return itt.getOneParentEnumeration();
  }

  //------------------------------------------------------------------------
  //-- P R I V A T E  sections
  //------------------------------------------------------------------------
  /**
   *   DO NOT USE! please.  The public static traverse methods should be used
   *
   *   Sets up the instance for use.
   *
   * @param ifs An extant Ifs connection
   * @param maxDepth the depth to recurse to. See MAXDEPTH_ values.
   *
   * @exception IfsException!!!
   */
  private IfsTreeTraverser
    (FileSystem ifs,
     int maxDepth) throws IfsException
  {
    // needs the correct fsep - ie, from the connection
    FOLDER_DELIMITER = ifs.getLibrarySession().getFolderPathDelimiter();
    m_ifs = ifs;
    m_maxDepth = maxDepth;
  } //IfsTreeTraverser

  /**
   * Finds the object at startPath, and starts recursing.
   *
   * @param currentDepth the current recursion depth.
   * @param currentPath the current recursion pathname.
   * @exception IfsException multiple exceptions to be thrown
   */
  private void traverseViaAllParents
    (int currentDepth,
     String currentPath) throws IfsException
  {
    PublicObject currentNode = m_ifs.findPublicObjectByPath(currentPath);

    // start with a decent table size
    m_traversedNonUniqueNodes = new Vector(GOOD_NUMBER);
    // Added even when the start object is not a folder, so the result then holds just this one
    // entry.
    m_traversedNonUniqueNodes.addElement
      (new TraversedNode
         (currentDepth, currentPath, currentNode));
    traverseChildrenViaAllParents(currentDepth, currentPath, currentNode);
  } //traverseViaAllParents
  /**
   * Finds the object at startPath, and starts recursing.
   *
   * @param currentDepth the current recursion depth.
   * @param currentPath the current recursion pathname.
   * @exception IfsException multiple exceptions to be thrown
   */
  private void traverseChildrenViaAllParents
    (int currentDepth,
     String currentPath) throws IfsException
  {
    PublicObject currentNode = m_ifs.findPublicObjectByPath(currentPath);

    // start with a decent table size
    m_traversedNonUniqueNodes = new Vector(GOOD_NUMBER);
    traverseChildrenViaAllParents(currentDepth, currentPath, currentNode);
  } //traverseChildrenViaAllParents
  /**
   *  Walk through the children of the current node. Currentnode
   *  is a traversed-node object on entry. Parents return via the
   *  m_traversedNonUniqueNodes dictionary
   *
   * @param currentDepth the current recursion depth.
   * @param currentPath the current recursion pathname.
   * @param currentNode the traversed node to be operated on
   * @exception IfsException multiple exceptions to be thrown
   */
  private void traverseChildrenViaAllParents
    (int currentDepth,
     String currentPath,
     PublicObject currentNode) throws IfsException
  {
    // don't throw errors if the current node isn't a folder in search engine, etc
    //  although by definition it should be?
    if (((m_maxDepth == MAXDEPTH_INFINITY) ||                  // unlimited & recurse, or keep going
         (currentDepth < m_maxDepth)) &&        
        (currentNode instanceof Folder))
    {
      PublicObject ao[];
      int nodeCount;
      int i;
      String newPath;

      ao = ((Folder) currentNode).getItems();
      // null if all children are invisible to you.
      if (ao == null) return;
      else nodeCount = ao.length;

      // let root-level objects simply be prepended with FOLDER_DELIMITER
      if (currentPath.equals(FOLDER_DELIMITER)) currentPath = "";

      // At the root, currentPath is now "", so with "/" as the delimiter an item "x" gets "/x",
      // not "//x".
      for (i = 0; i < nodeCount; i++)
        {
          // A failure on one item skips only that item, and its siblings are still walked. If the
          // item's own contents cannot be read, the item stays listed but none of its contents
          // are.
          try
          {
            // newpath may be bogus if user can not see an item, eve though
            // they can expand.
            newPath = currentPath + FOLDER_DELIMITER + ao[i].getName();
            // recurse
            m_traversedNonUniqueNodes.addElement
              (new TraversedNode
                 (currentDepth + 1, newPath, ao[i]));
            // No visited set is kept here, so an object filed in two folders is walked once per
            // path and its whole subtree is listed under each path.
            traverseChildrenViaAllParents
              (currentDepth + 1, newPath, ao[i]);
          }
        catch (Exception e)
          {
            // skip children that cannot be read
          }
        }
    } //if not infinity, or still less than depth

  } //traverseChildrenViaAllParents
  /**
   * Finds the object at startPath, and starts recursing.
   *
   * @param currentDepth the current recursion depth.
   * @param currentPath the current recursion pathname.
   * @exception IfsException multiple exceptions to be thrown
   */
  private void traverseChildrenViaOneParent
    (int currentDepth,
     String currentPath) throws IfsException
  {
    PublicObject currentNode = m_ifs.findPublicObjectByPath(currentPath);

    // start with a decent table size
    m_traversedUniqueNodes = new Hashtable(GOOD_NUMBER);
    traverseChildrenViaOneParent(currentDepth, currentPath, currentNode);
  } //traverseChildrenViaOneParent
  /**
   * Finds the object at startPath, and starts recursing.
   *
   * @param currentDepth the current recursion depth.
   * @param currentPath the current recursion pathname.
   * @exception IfsException multiple exceptions to be thrown
   */
  private void traverseViaOneParent
    (int currentDepth,
     String currentPath) throws IfsException
  {
    // The start object is stored first under its id, so an item that leads back to it is neither
    // recorded nor walked again.
    PublicObject currentNode = m_ifs.findPublicObjectByPath(currentPath);

    // start with a decent table size
    m_traversedUniqueNodes = new Hashtable(GOOD_NUMBER);
    // only the ONE guy
    m_traversedUniqueNodes.put
      (currentNode.getId(),
       new TraversedNode
         (currentDepth, currentPath, currentNode));
    traverseChildrenViaOneParent(currentDepth, currentPath, currentNode);
  } //traverseViaOneParent
  /**
   *  Walk through the children of the current node. Currentnode
   *  is a traversed-node object on entry.  Parents return via
   *  the m_traversedUniqueNodes dictionary
   *
   * @param currentDepth the current recursion depth.
   * @param currentPath the current recursion pathname.
   * @param currentNode the traversed node to be operated on
   * @exception IfsException multiple exceptions to be thrown
   */
 private void traverseChildrenViaOneParent
    (int currentDepth,
     String currentPath,
     PublicObject currentNode) throws IfsException
  {
    // don't throw errors if the current node isn't a folder in search engine, etc
    //  although by definition it should be?
    if (((m_maxDepth == MAXDEPTH_INFINITY) ||                  // unlimited & recurse, or keep going
         (currentDepth < m_maxDepth)) &&        
        (currentNode instanceof Folder))
    {
      PublicObject ao[];
      int nodeCount;
      int i;
      String newPath;

      ao = ((Folder) currentNode).getItems();
      // null if all children are invisible to you.
      if (ao == null) return;
      else nodeCount = ao.length;

      // let root-level objects simply be prepended with FOLDER_DELIMITER
      if (currentPath.equals(FOLDER_DELIMITER)) currentPath = "";

      // Unlike the AllParents walk, any exception from an item here ends the whole traversal.
      for (i = 0; i < nodeCount; i++)
        {
          // only care about this node if i haven't seen it
          if (m_traversedUniqueNodes.containsKey
              (ao[i].getId()) == false)
          {
            newPath = currentPath +
              FOLDER_DELIMITER +
              ao[i].getName();
            // Stored before recursing, so descendants that lead back to this object are skipped.
            m_traversedUniqueNodes.put
              (ao[i].getId(),
               new TraversedNode
                 (currentDepth + 1, newPath, ao[i]));
            // recurse
            traverseChildrenViaOneParent
              (currentDepth + 1, newPath, ao[i]);
          }

        } //for i

    } //if not infinity, or still less than depth

  } //traverseChildrenViaOneParent

  //--end-- tree traversal function
  
  private Enumeration getAllParentsEnumeration()
  {
    // Enumerates the vector held by this traverser.
    return m_traversedNonUniqueNodes.elements();
  }
  private Enumeration getOneParentEnumeration()
  {
    return m_traversedUniqueNodes.elements();
  }
  
  /**
   * A node found during traversal, with its path and depth.
   */
  public class TraversedNode
  {
    private String myPath;
    private int myDepth;
    private PublicObject myPO;
    /**
     * An inner class, so each node keeps a reference to the traverser that built it. Only this
     * package can construct one.
     */
    TraversedNode(int depth,
                  String path,
                  PublicObject po)
    {
      myPath = path;
      myDepth = depth;
      myPO = po;
    }
    public String getPath()
    {
      return myPath;
    }
    public int getDepth()
    {
      return myDepth;
    }
    public PublicObject getPO()
    {
      return myPO;
    }
  } //inner class TraversedNode
  
  //===========================================================================
  
  /**
   * <pre>
   * args:
   *  0-3 - connection arguments for IfsFileSystem
   *  4 - start point
   *  5 - max depth. See IfsTreeTraverser.MAXDEPTH_ values
   * </pre>
   */
  public static void main(String[] args)
  {
    try
    {
        
      IfsFileSystem ifs = new IfsFileSystem(args[0], args[1], args[2], args[3]);
      String dir = args[4];

      System.out.println("*******************************************************");
      System.out.println("A listing of all pathnames under and including "+
                         dir+
                         ", in no ptic order:");
      System.out.println("*******************************************************");
      // Each listing runs its own traversal from the same start point, parsing args[5] again each
      // time.
      Enumeration e = traverseViaAllParents(ifs, dir, Integer.parseInt(args[5]));
      while(e.hasMoreElements())
      {
        IfsTreeTraverser.TraversedNode tn = (IfsTreeTraverser.TraversedNode)e.nextElement();
        System.out.println(tn.getPO().getName() + "\t\t"
                           + tn.getPath() + "\t\t"
                           + tn.getDepth());
      }


      System.out.println("*******************************************************");
      System.out.println("A listing of all PublicObjects under and including "+
                         dir+
                         ", in no ptic order:");
      System.out.println("*******************************************************");
      // Here each object appears once, in Hashtable order.
      e = traverseViaOneParent(ifs, dir, Integer.parseInt(args[5]));
      while(e.hasMoreElements())
      {
        IfsTreeTraverser.TraversedNode tn = (IfsTreeTraverser.TraversedNode)e.nextElement();
        System.out.println(tn.getPO().getName() + "\t\t"
                           + tn.getPath() + "\t\t"
                           + tn.getDepth());
      }

      System.out.println("*******************************************************");
      System.out.println("A listing of all pathnames under but excluding "+
                         dir+
                         ", in no ptic order:");
      System.out.println("*******************************************************");
      e = traverseChildrenViaAllParents(ifs, dir, Integer.parseInt(args[5]));
      while(e.hasMoreElements())
      {
        IfsTreeTraverser.TraversedNode tn = (IfsTreeTraverser.TraversedNode)e.nextElement();
        System.out.println(tn.getPO().getName() + "\t\t"
                           + tn.getPath() + "\t\t"
                           + tn.getDepth());
      }

      System.out.println("*******************************************************");
      System.out.println("A listing of all PublicObjects under but excluding "+
                         dir+
                         ", in no ptic order:");
      System.out.println("*******************************************************");
      e = traverseChildrenViaOneParent(ifs, dir, Integer.parseInt(args[5]));
      while(e.hasMoreElements())
      {
        IfsTreeTraverser.TraversedNode tn = (IfsTreeTraverser.TraversedNode)e.nextElement();
        System.out.println(tn.getPO().getName() + "\t\t"
                           + tn.getPath() + "\t\t"
                           + tn.getDepth());
      }

    }
    catch (IfsException ie)
    {
      IfsException.setVerboseMessage(true);
      System.out.println("ERROR: "+ie);
      ie.printStackTrace();
    }
  } //main

} //class IfsTreeTraverser
