/*
 * Shows a modal dialog with an exception's message and a single OK button. The constructor stores
 * the localizer and exception, builds the widgets, then shows the dialog, so it returns only after
 * the user closes it. Labels come from the localizer, with built-in text used if a lookup throws.
 * The OK button and the window's close box both dispose the dialog.
 */
package oracle.ifs.tools.export;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.util.StringUtils;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.Localizer;
import oracle.ifs.tools.export.resources.ExportConstants;

public class ExceptionDialog extends    JDialog 
                             implements ActionListener,
                                        WindowListener,
                                        ExportConstants
{

    Localizer m_Localizer;

    Exception m_Exception;

    JButton   m_Ok;


    public ExceptionDialog(JFrame parent,
			   Localizer localizer, 
			   Exception e)
    {
	// Modal, so show() at the end of the constructor blocks until dispose runs.
	super(parent, true);
	m_Localizer    = localizer;
	m_Exception    = e;

	setupGui();

	setLocationRelativeTo(parent);

	addWindowListener(this);

	show();
    }
    

    protected void setupGui()
    {
	String title = null;
	try
	{
	    title = m_Localizer.getResourceString("IFS.EXPORT.ExceptionDialogTitle");
	}
	catch (Exception willNotHappen)
	{
	    // Used when the resource lookup fails, so the dialog still gets a title.
	    title = "Exception Occured!";
	}
	setTitle(title);

	Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout(3, 3));

	JPanel buttons = new JPanel(new GridLayout(1, 1, 10, 10));

	String buttonText;
	try
	{
	    buttonText = m_Localizer.getResourceString("IFS.EXPORT.Ok");
	}
	catch (Exception e)
	{
	    // The fallback keeps the ampersand so the next two calls can derive both the mnemonic and
	    // the shown label from one string.
	    buttonText = "    &Ok     ";
	} // end-catch

	int mn = StringUtils.getMnemonicKeyCode (buttonText);

	buttonText = StringUtils.stripMnemonic (buttonText);
	
	m_Ok = new JButton(buttonText);
	m_Ok.setMnemonic(mn);
	m_Ok.setToolTipText(buttonText);
	m_Ok.addActionListener(this);
	buttons.add(m_Ok);

	JPanel south = new JPanel(new BorderLayout(3, 3));
	south.add("East", buttons);

	contentPane.add("South", south);

	String message = null;
	// An IfsException is rendered through the localizer; any other exception falls back to its
	// plain message.
	if (m_Exception instanceof IfsException)
	{
	    IfsException ifs = (IfsException)m_Exception;
	    message = ifs.getLocalizedMessage(m_Localizer);
	}
	else
	{
	    message = m_Exception.getMessage();
	}

	JLabel label = new JLabel(message, JLabel.CENTER);
	label.setToolTipText(message);
	contentPane.add("North", label);

	// Fixed size; a long message is cut off in the label, and its tooltip still holds the full
	// text.
	setSize(500, 100);
    } // end-setupGui


    // ActionListener Methods
    public void actionPerformed(ActionEvent e)
    {
	dispose();
    } // end-actionPerformed


    // WindowListener Methods
    public void windowOpened(WindowEvent e)
    {
	// Focus goes to OK so the keyboard can dismiss the dialog right away.
	m_Ok.requestFocus();
    } // end-windowOpened

    public void windowClosing(WindowEvent e)
    {
	dispose();
    } // end-windowClosing

    public void windowClosed(WindowEvent e)
    {
    } // end-windowClosed

    public void windowIconified(WindowEvent e)
    {
    } // end-windowIconified

    public void windowDeiconified(WindowEvent e)
    {
    } // end-windowDeiconified

    public void windowActivated(WindowEvent e)
    {
    } // end-windowActivated

    public void windowDeactivated(WindowEvent e)
    {
    } // end-windowDeactivated

} // end-ExceptionDialog
