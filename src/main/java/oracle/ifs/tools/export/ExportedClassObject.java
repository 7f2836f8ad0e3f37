package oracle.ifs.tools.export;

import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.IfsException;
import oracle.ifs.server.S_ExportedLibraryObjectDefinition;

/*
*
* ExportedClassObject class
* 
* Holds information about a class object to be exported.
* Pretty much same as an ExportedObject, but we hold onto
* any class objects separately from regular exported objects.
*
*/

public class ExportedClassObject extends ExportedObject 
{

	protected String	m_ClassName;


	/************************************************************************/
	/* CONSTRUCTORS															*/
	/************************************************************************/


	/*
	*
	* Creates initialized object
	*
	* @param	edef	exported definition used for creation
	* @param	session	IFS session
	*
	*/

	public ExportedClassObject(S_ExportedLibraryObjectDefinition edef, LibrarySession session) 
		throws IfsException 
	{
		// The class name is fetched now, while a session is at hand, so later calls can return the
		// cached value.
		super(edef);
		// make sure we get the class name explicitly now...
		getClassName(session);
	}


	/************************************************************************/
	/* ACCESS/MUTATE	 													*/
	/************************************************************************/


	/*
	*
	* String name of class.  Looked up once through the session,
	* then cached.
	*
	* @return	class name
	*
	*/

	public String getClassName(LibrarySession session)
		throws IfsException
	{
		// class name is cached for ExportedClassObjects
		if (m_ClassName == null)
		{
			// Once cached, the same name is returned whatever session is passed later.
			m_ClassName = super.getClassName(session);
		}
		return m_ClassName;
	}

}
