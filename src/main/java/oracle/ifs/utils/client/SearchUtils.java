package oracle.ifs.utils.client;

import java.util.Vector;

import oracle.ifs.beans.ClassObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;

/**
   Miscellaneous simple search utilities
**/
public class SearchUtils
{
   /** 
      get the class object collection from the LibrarySession
      @param sess	a valid LibrarySession
      @return a class object collection
    **/
    static public Collection getAllClassObjects(LibrarySession sess) throws IfsException
    {
	return sess.getClassObjectCollection();
    }

    /**
       returns a Vector containing all the ClassObjects which are derived
       (directly or indirectly) from the classObject with given label.
    **/
    public static Vector getAllSubClassObjectsOf(LibrarySession sess,
						 String label) 
	throws IfsException 
    {
	Collection c=sess.getClassObjectCollection();
	Vector v=new Vector();
	// An unknown label gives an empty Vector, not an exception.
	ClassObject co=ClassObject.getClassObjectFromLabel(sess,label);
	if (null != co)
	{	    
	    // Every class in the collection is tested, and the results follow the collection's order.
	    for (int i=0; i < c.getItemCount(); i++)
	    {
		ClassObject tmp = (ClassObject)c.getItems(i);
		if (tmp.isSubclassOf(co))
		    v.addElement(tmp);
	    }
	}
	return v;
    }

}
