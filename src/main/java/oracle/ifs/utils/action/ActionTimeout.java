/*
 * Watchdog thread that sleeps for the timeout in milliseconds, then calls stop() on the action
 * unless this timer's stop() ran first.
 */
package oracle.ifs.utils.action;

public class ActionTimeout implements Runnable {

    private Thread m_thread;
    private Action m_action;
    private long m_timeout;
    private boolean m_stopped = false;

    public ActionTimeout( Action action, long timeout ) {
	m_timeout = timeout;
	m_action = action;
    }

    public void start( ) {
	if (m_thread == null) {
	    m_thread = new Thread( this );
	    m_thread.start( );
	}
    }

    public synchronized void stop( ) {
	if (m_thread != null) {
	    m_stopped = true;
	    m_thread.interrupt( );
	    m_thread = null;
	}
    }

    public void run( ) {
	try {
	    Thread.sleep( m_timeout );
	    // This uses the same lock as stop(), so once stop() has interrupted this thread, the
	    // action is never stopped from here.
	    synchronized (this) {
		if (!m_stopped)
		    m_action.stop( );
	    }
	} catch (InterruptedException ie) {
	    // no problem
	}
    }

}
