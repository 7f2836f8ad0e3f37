package oracle.ifs.utils.client;

import java.util.Vector;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.search.AttributeQualification;
import oracle.ifs.search.JoinQualification;
import oracle.ifs.search.SearchClassSpecification;
import oracle.ifs.search.SearchClause;
import oracle.ifs.search.SearchQualification;
import oracle.ifs.search.SearchSortSpecification;

/** 
 * This is a generalized search routine for different interfaces.
 */

public class ClientSearch
{
    private Collection          allClasses;
    private String []           ClassNames;
    private int                 searchclass;
    private SearchClassSpecification  scs;
    private SearchSortSpecification   sss = new SearchSortSpecification();
    private Vector              sqVec= new Vector(); // vector of qualifications
    private Vector              findvec= new Vector(); // vector of find results
    private LibraryObject []    findResults = new LibraryObject[5]; // an array with the results of a find method
    private LibrarySession      sess;


/**
    * Constructor
    *
    * @param      LibrarySession sess - the curent session
    */
   public ClientSearch(
        LibrarySession sess
   )
       throws IfsException
   {
        this.sess = sess;
       // Every class object is loaded once, here. The indexes used by setSearchClass and
       // getAllClassAttributes are positions in this collection.
       allClasses = SearchUtils.getAllClassObjects( sess );

   }

/**
 * Set the index of the search class in the collection returned by
 * ClientSearch.getClassObjectCollection()
 */
public void setSearchClass(int sclass)
{
  // The index is stored as given, without a range check.
  searchclass=sclass;
}
/**
 * get the index of the search class
 */
public int getSearchClass()
{
  return searchclass;
}
/**
 * Return a list of attributes that are supported for searching.
 */    
    public Object [] getAllSupportedAttributes(ClassObject co) throws IfsException
    {
      // A null class, or one without attributes, gives an empty array. Only attributes whose data
      // type code is in the fixed set below are returned; all others are skipped.
      Vector v = new Vector();
      if(null!=co)
      {
       Attribute[] atts = co.getEffectiveClassAttributes();
       if(null!=atts)
       {
         for(int i=0;i<atts.length;i++)
         {
           int dt =atts[i].getDataType();
           // searchable attribute data type codes
           if(dt == 5 ||
              dt == 1 ||
              dt == 3 ||
              dt == 4 ||
              dt == 8 ||
              dt == 2
             )
                    v.addElement(atts[i]);
         }
       }
      }
      Object [] arr = DataUtils.getArrayFromVector(v);
      return arr;
    }
/**
 * Return an Attribute object from a ClassObject
 * provide the label as a string.
 * <p>
 * returns null if label is not found in this class.
 */
public Attribute getClassAttributeByLabel(
                         ClassObject co,
                         String label)
  throws IfsException
{
  Attribute att =null;
  if(null!=co)
  {  
      // Label matching is exact and case-sensitive, and when several attributes share the label
      // the last one wins. An IfsException reading the attributes is thrown to the caller.
      Attribute [] atts = co.getEffectiveClassAttributes();
      for(int i=0;i<atts.length;i++)
      {
       if(atts[i].getName().equals(label)) att = atts[i];
      }
  }
  return att;  
}
    
    public AttributeQualification newAQ(
                                    String ClassName,
                                    String AttributeName,
                                    boolean ignoreCase,
                                    int operator,
                                    AttributeValue value,
                                    LibrarySession sess    
                                    )
        throws IfsException
    {
      AttributeQualification aq;
      aq = new AttributeQualification();
      aq.setAttribute( ClassName, AttributeName );
      aq.setCaseIgnored(ignoreCase);
      aq.setValue ( value, sess );
      
      return aq;
    }

  public JoinQualification newJQ(
                                    String leftObject,
                                    String leftAttribute, 
                                    String rightObject,                        
                                    String rightAttribute
                                    )
    {
      JoinQualification jq;
      jq = new JoinQualification();
      jq.setLeftAttribute(leftObject, leftAttribute );
      jq.setRightAttribute( rightObject, rightAttribute );
      return jq;
    }

    public void addSearchClause(SearchClause s)
    {
      sqVec.addElement(s);
    }

    /**
     * Throws IfsException 6200 when no clause was added, and returns a single clause unchanged.
     * More clauses nest to the left, so Q0, Q1, Q2 become ((Q0 AND Q1) AND Q2). Each element must
     * be a SearchQualification or the cast fails.
     */
    private SearchQualification getCombinedSearchClause()
     throws IfsException
    { 
      // no search clauses
      if(sqVec.size()<1) throw new IfsException(6200);
      if(sqVec.size()<2) return (SearchQualification)sqVec.elementAt(0);
      
      SearchClause sc;
      Object o =(SearchQualification) sqVec.elementAt(0);
      
      // chain all clauses together with operator 1 (AND)
      for(int i=1;i<sqVec.size();i++)
      {
        sc = new SearchClause(
                              (SearchQualification)o, 
                              (SearchQualification)sqVec.elementAt(i), 
                              1
                             );
        o = sc;
      }
      return (SearchQualification)o;              
    }

/**
 * Return an array of LibraryObject results from a search.
 */
public LibraryObject [] getFindResults()
{
 return findResults;
}

/**
 *  get a list of all extended attributes for the class at the given index.
 */
public Attribute [] getAllClassAttributes(int index) throws IfsException
{
 // index is a position in getClassObjectCollection(). This returns extended attributes, while the
 // other lookups here use effective attributes.
 return ((ClassObject)allClasses.getItems(index)).getExtendedClassAttributes();
}

/**
 *  return the top level ClassObjects
 */
public Collection getClassObjectCollection()
{
  return allClasses;
}

/**
 *  Find all class objects derived from the class with the given label
 *<p>
 */
public Vector getClassObjectsDerivedFrom(String label)
 throws IfsException
{
  Vector v = new Vector();
  // An unknown label gives an empty vector. Matches keep the order of the class collection.
  ClassObject co = ClassObject.getClassObjectFromLabel(sess,label);
  if(null!=co)
  {
    ClassObject tmp;
    for(int i=0;i<allClasses.getItemCount();i++)
    {
      tmp = (ClassObject)allClasses.getItems(i);
      if(tmp.isSubclassOf(co))
      {
        v.addElement(tmp);
      }
    }
  } else return v;
  return v;
}

} /* end class */
