/*
 * Runs its child actions one after another in the order they were added; stop() ends the run
 * before the next child and is forwarded to the child now running.
 */
package oracle.ifs.utils.action;

import java.util.Enumeration;
import java.util.Vector;

public class ListAction extends AbstractAction {

    private volatile boolean m_stopped = false;
    private Vector m_actions = new Vector( );
    private volatile Action m_currentAction;

    public ListAction( ) {
    }

    public void addAction( Action action ) {
	m_actions.addElement( action );
    }

    public int getActionCount( ) {
	return m_actions.size( );
    }

    public void perform( ) throws ActionFailedException {
	Enumeration e = m_actions.elements( );
	while (e.hasMoreElements( )) {
	    // The check and the assignment share stop()'s lock, so either stop() sees the child about
	    // to run or the loop sees the flag.
	    synchronized (this) {
		if (m_stopped)
		    break;
		m_currentAction = (Action) e.nextElement( );
	    }
	    m_currentAction.perform( );
	}
    }

    public synchronized void stop( ) {
	m_stopped = true;
	if (m_currentAction != null)
	    m_currentAction.stop( );
    }

    public void failed( Throwable error ) {
	m_currentAction.failed( error );
    }

}
