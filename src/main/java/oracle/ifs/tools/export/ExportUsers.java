package oracle.ifs.tools.export;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.ifs.beans.DirectoryUser;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

/*
*
* Subclass responsible for user-specific export tasks.
* In this case, adds parameter data for exporting direct
* and/or all user ancestors.
*
*/

public class ExportUsers extends ExportContent 
{

	/*
	*
	* m_GetDirectAncestors: whether direct ancestors of exported users
	* are to be exported.
	*
	*/

	protected boolean m_GetDirectAncestors;

	/*
	*
	* m_GetAllAncestors: whether all ancestors of exported users
	* are to be exported.
	*
	*/

	protected boolean m_GetAllAncestors;

	/*
	*
	* m_GetDirectAncestorsParam: text field in dialog/panel
	* for input of whether direct ancestors of exported users
	* will be exported.
	*
	*/

	private JTextField m_GetDirectAncestorsParam;

	/*
	*
	* m_GetAllAncestorsParam: text field in dialog/panel
	* for input of whether all ancestors of exported users
	* will be exported.
	*
	*/

	private JTextField m_GetAllAncestorsParam;

	/********************************************************************************/

	/*
	*
	* Constructs object.
	*
	* @param	args	standard command line args
	*
	*/

	public ExportUsers(String[] args) 
	{
		// Defaults for the two ancestor flags are set in initialize() and may be overridden from
		// the parameter table in initializeMembers().
		super(args);
	}


	/*
	*
	* Creates/returns new exporter for this specialized tool
	*
	* @param	session	current connected session
	* @return	new exporter
	*
	*/

	protected Exporter constructExporter(LibrarySession session)
		throws IfsException
	{
		// The exporter copies both flags when it is built, so they must already hold their final
		// values from initializeMembers() by this point.
		UserExporter ue = new UserExporter(this, session);
		ue.setGetAllAncestors(m_GetAllAncestors);
		ue.setGetDirectAncestors(m_GetDirectAncestors);
		return ue;
	}


	/*
	*
	* Gets objects to be exported
	*
	* @param session	current session
	* @return			array of objects
	*
	*/

	protected LibraryObject[] getLibraryObjectsForExport(LibrarySession session)
		throws IfsException
	{
		ParameterTable params = getParameterTable();

		// With no names, length is 0 and an empty array is returned.
		String[] names = params.getStrings("IFS.EXPORT.USER.ExportedUsers");
		int length = ((names == null) ? 0 : names.length);

		DirectoryUser[] dus = new DirectoryUser[length];
		Collection coll = session.getDirectoryUserCollection();
		DirectoryUser du;
		for (int i = 0; i < length; ++i) 
		{
			// A name that fails to resolve leaves a null slot. Exporter.processTopObject skips
			// null entries, so that user is simply not exported.
			try {
				du = (DirectoryUser)coll.getItems(names[i]);
			}
			catch (IfsException e) {
				du = null;
			}
			dus[i] = du;
		}

		return dus;
	}


	/*
	*
	* Gets dimensions for tool main dialog
	*
	* @return	dimensions
	*
	*/

	protected Dimension getDialogDimension()
	{
		return new Dimension(500, 700);
	}


	/*
	*
	* Gets name describing objects being exported
	*
	* @return	object type name
	*
	*/

	protected String getObjectTypeName() 
		throws IfsException
	{
		return m_Localizer.getResourceString("IFS.EXPORT.ITEM.User");
	}


	/*
	*
	* Gets name describing this specific tool
	*
	* @return	tool name
	*
	*/

	protected String getSpecificToolTitle() 
		throws IfsException
	{
		return m_Localizer.getResourceString("IFS.EXPORT.UserExportDriverName");
	}


	/*
	*
	* Gets number of input parameters for this tool
	*
	* @return	number of parameters
	*
	*/

	protected int getParameterCount()
	{
		// The 2 matches the two label/field pairs that addParameters() adds.
		return super.getParameterCount() + 2;
	}


	/*
	*
	* Sets key for objects being exported
	*
	*/

	protected void setObjectListParameterKey()
	{
		m_ObjectListParameterKey = "IFS.EXPORT.USER.ExportedUsers";
	}


	/*
	*
	* Gets input parameters
	*
	*/

	protected void retrieveParameters()
	{
		ParameterTable params = getParameterTable();

		if (!m_SilentMode)
		{
			// In dialog mode the text fields are written into the table before
			// super.retrieveParameters() runs. In silent mode the table keeps whatever values it
			// already holds.
			params.put("IFS.EXPORT.USER.GetDirectAncestors", 
				m_GetDirectAncestorsParam.getText());
			params.put("IFS.EXPORT.USER.GetAllAncestors",
				m_GetAllAncestorsParam.getText());
		}
		super.retrieveParameters();
	}


	/*
	*
	* Initializes object to default values
	*
	*/

	protected void initialize()
	{
		super.initialize();
		// By default all ancestors are exported and direct ancestors are not.
		m_GetAllAncestors = true;
		m_GetDirectAncestors = false;
	}

	
	/*
	*
	* Initialize object variables from parameter table
	*
	*/

	protected void initializeMembers() 
	{
		super.initializeMembers();

		ParameterTable params = getParameterTable();

		// A key absent from the table keeps the default set in initialize().
		m_GetAllAncestors = 
			params.getBoolean("IFS.EXPORT.USER.GetAllAncestors",
				m_GetAllAncestors);
		m_GetDirectAncestors = 
			params.getBoolean("IFS.EXPORT.USER.GetDirectAncestors",
				m_GetDirectAncestors);
	}

	
	/*
	*
	* Verify export can occur (passed all verification checks)
	*
	* @return	whether export can occur
	*
	*/

	protected boolean verifyCanRun()
	{
		// standard checks
		boolean result = super.verifyCanRun();
		if (!result)
		{
			return false;
		}

		// get direct ancestors must have a value
		String text = m_GetDirectAncestorsParam.getText();
		// Only emptiness is checked here; the text is not checked to be a boolean value.
		if ((text == null) || text.equals(""))
		{
			return false;
		}

		// get all ancestors must have a value
		text = m_GetAllAncestorsParam.getText();
		if ((text == null) || text.equals(""))
		{
			return false;
		}

		// passed all checks so it's ok to continue
		return true;
	}


	/*
	*
	* Adds parameter inputs
	*
	* @param	p	dialog/panel to which to add inputs
	*
	*/

	protected void addParameters(JPanel p)
		throws IfsException
	{
		super.addParameters(p);

		String text;
		JLabel l;

		// get all ancestors

		text = m_Localizer.getResourceString("IFS.EXPORT.USER.GetAllAncestors");
		l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
		l.setHorizontalAlignment(SwingConstants.RIGHT);
		p.add(l);

		// The field starts with the current flag as text, "true" or "false".
		m_GetAllAncestorsParam = new JTextField(m_GetAllAncestors + "");
		m_GetAllAncestorsParam.setToolTipText(text);
		m_GetAllAncestorsParam.addKeyListener(this);
		p.add(m_GetAllAncestorsParam);

		// get direct ancestors

		text = m_Localizer.getResourceString("IFS.EXPORT.USER.GetDirectAncestors");
		l = new JLabel(m_Localizer.getResourceString("IFS.EXPORT.Parameter", new Object[]{text}));
		l.setHorizontalAlignment(SwingConstants.RIGHT);
		p.add(l);

		m_GetDirectAncestorsParam = new JTextField(m_GetDirectAncestors + "");
		m_GetDirectAncestorsParam.setToolTipText(text);
		m_GetDirectAncestorsParam.addKeyListener(this);
		p.add(m_GetDirectAncestorsParam);
	}


	/*
	*
	* Main method.
	*
	* @param	args	standard command line args
	*
	*/

	public static void main(String[] args)
	{
		ExportUsers exportObj = new ExportUsers(args);
		exportObj.run();
	}

}
