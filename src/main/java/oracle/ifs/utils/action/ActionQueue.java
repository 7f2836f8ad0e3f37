package oracle.ifs.utils.action;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs its actions in the order they were added, on a thread of its own. The first action that
 * throws gets failed(), ends the run and is reported through actionQueueFailed; otherwise the
 * listeners hear actionQueueFinished.
 */
public class ActionQueue implements Runnable {

    private Vector m_actions = new Vector( );
    private Vector m_listeners = new Vector( );
    private Thread m_thread;

    public ActionQueue( ) {
    }

    public void addAction( Action action ) {
	m_actions.addElement( action );
    }

    public void addActionQueueListener( ActionQueueListener listener ) {
	m_listeners.addElement( listener );
    }

    public void start( ) {
	m_thread = new Thread( this );
	m_thread.start( );
    }

    /**
     * Blocks until the queue has finished or failed.
     */
    public void waitUntilDone( ) throws InterruptedException {
	m_thread.join( );
    }

    public void run( ) {
	Action action = null;
	try {
	    for (Enumeration e = m_actions.elements( ); e.hasMoreElements( );) {
		action = (Action) e.nextElement( );
		for (Enumeration l = m_listeners.elements( ); l.hasMoreElements( );)
		    ((ActionQueueListener) l.nextElement( )).actionStarting( action );
		action.perform( );
		for (Enumeration l = m_listeners.elements( ); l.hasMoreElements( );)
		    ((ActionQueueListener) l.nextElement( )).actionFinished( action );
	    }
	} catch (Throwable t) {
	    action.failed( t );
	    for (Enumeration l = m_listeners.elements( ); l.hasMoreElements( );)
		((ActionQueueListener) l.nextElement( )).actionQueueFailed( t );
	    return;
	}
	for (Enumeration l = m_listeners.elements( ); l.hasMoreElements( );)
	    ((ActionQueueListener) l.nextElement( )).actionQueueFinished( );
    }

}
