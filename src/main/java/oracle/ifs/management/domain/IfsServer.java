/*
 * Provides the lifecycle base for a managed server whose work runs on its own thread. The public
 * control methods check the status under this object's lock, and most of them post a Request onto
 * a queue instead of acting directly. ServerRunner drives the server thread through preRun, run
 * and postRun, and handleRequests on that thread passes each queued request to an overridable
 * handler. Events from queueEvent and timer expirations arrive the same way, and waitServer blocks
 * on a shared monitor that postRequest and queueEvent notify. A library session is connected
 * lazily from parameter-table settings and cached until it is disconnected.
 */
package oracle.ifs.management.domain;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.Credential;
import oracle.ifs.common.IfsEvent;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;

public abstract class IfsServer extends Server {
	/**
	 * Request kinds dispatched by handleRequests; the timer thread posts TIMEREXPIRED, and the
	 * public control methods post STOP through PROPERTYCHANGE.
	 */
	private static final int REQUESTTYPE_UNKNOWN = 0;
	
	private static final int REQUESTTYPE_TIMEREXPIRED = 1;
	
	private static final int REQUESTTYPE_STOP = 2;
	
	private static final int REQUESTTYPE_SUSPEND = 3;
	
	private static final int REQUESTTYPE_RESUME = 4;
	
	private static final int REQUESTTYPE_PRIORITYCHANGE = 5;
	
	private static final int REQUESTTYPE_PROPERTYCHANGE = 6;
	
	/**
	 * Current lifecycle state, one of the SERVERSTATUS constants; written only through setStatus
	 * and read by the control methods to reject calls made in the wrong state.
	 */
	private int m_Status;
	
	/**
	 * Set when a stop request is handled and by ServerRunner after run returns; start clears it,
	 * and stopRequested and waitServer read it.
	 */
	private boolean m_StopRequested;
	
	/**
	 * Tells ServerRunner to call start again once the server reaches STOPPED; restart sets it and
	 * start clears it.
	 */
	private boolean m_RestartRequested;
	
	/**
	 * Thread priority in the range 1 to 10, default 5, applied by handlePriorityChangeRequest.
	 */
	private int m_Priority;
	
	/**
	 * Property values keyed by upper-cased name, so lookups ignore case; changed only by
	 * handlePropertyChangeRequest.
	 */
	private Hashtable m_Properties;
	
	/**
	 * Session cached by connectSession; null before connecting, after disconnectSession and after
	 * a failed checkSession.
	 */
	private LibrarySession m_Session;
	
	/**
	 * Oldest-first list of Request objects, guarded by the vector's own monitor rather than this
	 * server's lock.
	 */
	private Vector m_RequestQueue;
	
	/**
	 * Oldest-first list of IfsEvent objects, filled by queueEvent and drained by processEvents
	 * under the vector's own monitor.
	 */
	private Vector m_EventQueue;
	
	/**
	 * Active periodic timer or null; startTimer replaces it and stopTimer clears it.
	 */
	private Timer m_Timer;
	
	// Monitor used to wake the server thread when requests or events arrive
	private Long m_WaitServerNotifier;
	
	/**
	 * Starts in STOPPED with priority 5, no properties, no session and empty queues; no server
	 * thread exists until start is called.
	 */
	public IfsServer() throws IfsException {
		setStatus(SERVERSTATUS_STOPPED);
		m_StopRequested = false;
		m_RestartRequested = false;
		m_Priority = 5;
		m_Properties = new Hashtable();
		m_Session = null;
		m_RequestQueue = new Vector();
		m_EventQueue = new Vector();
		m_Timer = null;
		m_WaitServerNotifier = new Long(31469L);
	}
	
	public String getServerType() throws IfsException {
		return getClass().getName();
	}
	
	public boolean isAgent() throws IfsException {
		return false;
	}
	
	public final int getStatus() throws IfsException {
		return m_Status;
	}
	
	/**
	 * Returns false here, so suspend and resume reject every call with 45344 unless a subclass
	 * overrides this; any failure inside is wrapped as 45162.
	 */
	public boolean supportsSuspendResume() throws IfsException {
		try {
			verifyNotDisposed();
			return false;
		} catch (Exception e) {
			throw new IfsException(45162, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Returns true, so getPriority and setPriority work unless a subclass overrides this.
	 */
	public boolean supportsPriority() throws IfsException {
		try {
			verifyNotDisposed();
			return true;
		} catch (Exception e) {
			throw new IfsException(45163, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Legal only from STOPPED. It clears both flags and both queues so nothing from an earlier run
	 * is handled, then launches a ServerRunner thread; the status becomes RUNNING only after
	 * preRun succeeds on that thread. When called through restart, the set flag suppresses the
	 * start log line.
	 */
	public final void start() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (m_Status != SERVERSTATUS_STOPPED) throw new IfsException(45340);
				if (!m_RestartRequested) log(LEVEL_MEDIUM, "Requested to start");
				setStatus(SERVERSTATUS_STARTING);
				m_StopRequested = false;
				m_RestartRequested = false;
				m_RequestQueue.removeAllElements();
				m_EventQueue.removeAllElements();
				m_Timer = null;
				Thread thread = new ServerRunner(this);
				thread.start();
			}
		} catch (Exception e) {
			throw new IfsException(45164, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Accepted while STARTING, RUNNING or SUSPENDED. The stop is only queued, and the server
	 * thread sets the stop flag when it handles it, so the status is unchanged when this returns.
	 */
	public final void stop() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (m_Status != SERVERSTATUS_RUNNING && m_Status != SERVERSTATUS_STARTING && m_Status != SERVERSTATUS_SUSPENDED) throw new IfsException(45341);
				log(LEVEL_MEDIUM, "Requested to stop");
				postRequest(REQUESTTYPE_STOP, null);
			}
		} catch (Exception e) {
			throw new IfsException(45165, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Acts by state. While STOPPING it only sets the flag, and ServerRunner restarts after
	 * reaching STOPPED. From STOPPED it starts at once. From STARTING, RUNNING or SUSPENDED it
	 * queues a stop and leaves the restart to the runner.
	 */
	public final void restart() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				log(LEVEL_MEDIUM, "Requested to restart");
				if (m_Status == SERVERSTATUS_STOPPING) m_RestartRequested = true; else if (m_Status == SERVERSTATUS_STOPPED) {
					m_RestartRequested = true;
					start();
				} else if (m_Status == SERVERSTATUS_RUNNING || m_Status == SERVERSTATUS_STARTING || m_Status == SERVERSTATUS_SUSPENDED) {
					m_RestartRequested = true;
					postRequest(REQUESTTYPE_STOP, null);
				}
			}
		} catch (Exception e) {
			throw new IfsException(45166, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * The status becomes SUSPENDED only after the server thread runs handleSuspendRequest without
	 * throwing.
	 */
	public final void suspend() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (!supportsSuspendResume()) throw new IfsException(45344);
				if (m_Status != SERVERSTATUS_RUNNING && m_Status != SERVERSTATUS_STARTING && m_Status != SERVERSTATUS_SUSPENDED) throw new IfsException(45342);
				log(LEVEL_MEDIUM, "Requested to suspend");
				postRequest(REQUESTTYPE_SUSPEND, null);
			}
		} catch (Exception e) {
			throw new IfsException(45167, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Accepted only from SUSPENDED; handleRequests sets RUNNING after handleResumeRequest returns.
	 */
	public final void resume() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (!supportsSuspendResume()) throw new IfsException(45344);
				if (m_Status != SERVERSTATUS_SUSPENDED) throw new IfsException(45343);
				log(LEVEL_MEDIUM, "Requested to resume");
				postRequest(REQUESTTYPE_RESUME, null);
			}
		} catch (Exception e) {
			throw new IfsException(45168, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Only a STOPPED server can be disposed. The status is set to DISPOSED before deregister runs,
	 * and both happen under this object's lock.
	 */
	public void dispose() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (m_Status != SERVERSTATUS_STOPPED) throw new IfsException(45350);
				log(LEVEL_MEDIUM, "Disposing");
				setStatus(SERVERSTATUS_DISPOSED);
				deregister();
				log(LEVEL_MEDIUM, "Disposed");
			}
		} catch (Exception e) {
			throw new IfsException(45169, new Object[] {
				getName()
			}, e);
		}
	}
	
	public int getPriority() throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (!supportsPriority()) throw new IfsException(45345);
				return m_Priority;
			}
		} catch (Exception e) {
			throw new IfsException(45170, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Accepts 1 to 10, matching Thread.MIN_PRIORITY and MAX_PRIORITY, so 0 or 11 fails with 45346.
	 * The field changes at once, but the thread priority changes only when the handler runs: on
	 * the calling thread when STOPPED, otherwise on the server thread through the queue.
	 */
	public void setPriority(int priority) throws IfsException {
		try {
			synchronized (this) {
				verifyNotDisposed();
				if (!supportsPriority()) throw new IfsException(45345);
				if (m_Status == SERVERSTATUS_STOPPING) throw new IfsException(45352);
				if (priority < 1 || priority > 10) throw new IfsException(45346, new Object[] {
					new Integer(priority)
				});
				log(LEVEL_MEDIUM, "Priority change requested (old priority " + m_Priority + ", new priority " + priority + ")");
				m_Priority = priority;
				if (m_Status == SERVERSTATUS_STOPPED) handlePriorityChangeRequest(); else postRequest(REQUESTTYPE_PRIORITYCHANGE, null);
			}
		} catch (Exception e) {
			throw new IfsException(45170, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Looks the value up by upper-cased name, so "timeout" and "TIMEOUT" return the same value;
	 * returns null when the property is unset.
	 */
	public AttributeValue getProperty(String name) throws IfsException {
		try {
			synchronized (this) {
				if (name == null) throw new IfsException(19001, new Object[] {
					"{IFS-19001-0-07}"
				});
				verifyNotDisposed();
				return (AttributeValue) m_Properties.get(name.toUpperCase());
			}
		} catch (Exception e) {
			throw new IfsException(45172, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Returns null rather than an empty array when no properties exist; the order follows the
	 * Hashtable enumeration.
	 */
	public AttributeValue[] getProperties() throws IfsException {
		AttributeValue avs[] = null;
		try {
			synchronized (this) {
				verifyNotDisposed();
				int count = m_Properties.size();
				if (count != 0) {
					avs = new AttributeValue[count];
					int i = 0;
					for (Enumeration enumeration = m_Properties.elements(); enumeration.hasMoreElements(); avs[i++] = (AttributeValue) enumeration.nextElement());
				}
			}
		} catch (Exception e) {
			throw new IfsException(45173, new Object[] {
				getName()
			}, e);
		}
		return avs;
	}
	
	/**
	 * Calls isPropertyReadonly, which returns true in this class, so every call fails with 45351
	 * unless that method is overridden. A writable value is stored at once when STOPPED and
	 * otherwise queued, so getProperty can return the old value until the queue is drained.
	 */
	public void setProperty(AttributeValue av) throws IfsException {
		try {
			synchronized (this) {
				if (av == null) throw new IfsException(19001, new Object[] {
					"{IFS-19001-0-31}"
				});
				String name = av.getName();
				if (name == null) throw new IfsException(19001, new Object[] {
					"{IFS-19001-0-07}"
				});
				verifyNotDisposed();
				if (isPropertyReadonly(name) == true) throw new IfsException(45351, new Object[] {
					name
				});
				if (m_Status == SERVERSTATUS_STOPPING) throw new IfsException(45353);
				log(LEVEL_MEDIUM, "Property change requested for " + name);
				if (m_Status == SERVERSTATUS_STOPPED) handlePropertyChangeRequest(av); else postRequest(REQUESTTYPE_PROPERTYCHANGE, av);
			}
		} catch (Exception e) {
			throw new IfsException(45174, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Renames the given value in place before storing it; a null av raises NullPointerException,
	 * which is wrapped as 45174.
	 */
	public void setProperty(String name, AttributeValue av) throws IfsException {
		try {
			if (name == null) throw new IfsException(19001, new Object[] {
				"{IFS-19001-0-07}"
			});
			av.setName(name);
			setProperty(av);
		} catch (Exception e) {
			throw new IfsException(45174, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Treats every property as read-only; setProperty accepts a value only if a subclass overrides
	 * this.
	 */
	public boolean isPropertyReadonly(String name) throws IfsException {
		try {
			if (name == null) throw new IfsException(19001, new Object[] {
				"{IFS-19001-0-07}"
			});
			verifyNotDisposed();
			return true;
		} catch (Exception e) {
			throw new IfsException(45176, new Object[] {
				getName()
			}, e);
		}
	}
	
	/**
	 * Looks the service up by getServiceName on every call; any failure is wrapped as 45373.
	 */
	protected final LibraryService getService() throws IfsException {
		try {
			String serviceName = getServiceName();
			LibraryService service = LibraryService.findService(serviceName);
			return service;
		} catch (Exception e) {
			throw new IfsException(45373, e);
		}
	}
	
	/**
	 * Returns the cached session or connects a new one. The User parameter selects the credential,
	 * and ApplicationName defaults to the server name. A Locale is built only when both language
	 * and country are set, with the variant defaulting to empty. The server lock keeps two threads
	 * from opening two sessions.
	 */
	protected final LibrarySession connectSession() throws IfsException {
		try {
			synchronized (this) {
				LibrarySession session = m_Session;
				if (session == null) {
					ParameterTable pt = getParameterTable();
					String userName = pt.getString("IFS.SERVER.SESSION.User");
					String applicationName = pt.getString("IFS.SERVER.SESSION.ApplicationName", getName());
					String localeLanguage = pt.getString("IFS.SERVER.SESSION.LOCALE.Language");
					String localeCountry = pt.getString("IFS.SERVER.SESSION.LOCALE.Country");
					String localeVariant = pt.getString("IFS.SERVER.SESSION.LOCALE.Variant", "");
					Locale locale = null;
					if (localeLanguage != null && localeCountry != null) locale = new Locale(localeLanguage, localeCountry, localeVariant);
					Credential credential = getCredential(userName);
					ConnectOptions options = new ConnectOptions();
					options.setLocale(locale);
					options.setApplicationName(applicationName);
					LibraryService service = getService();
					session = service.connect(credential, options);
					// A session that cannot enter administration mode is disconnected and not
					// cached, so the next call makes a fresh connection.
					try {
						session.setAdministrationMode(true);
					} catch (Exception e) {
						try {
							session.disconnect();
						} catch (Exception ignored) {}
						throw e;
					}
					m_Session = session;
				}
				return session;
			}
		} catch (Exception e) {
			throw new IfsException(45360, e);
		}
	}
	
	protected final void disconnectSession() throws IfsException {
		try {
			synchronized (this) {
				// The finally clears the cache even when disconnect throws, so connectSession
				// opens a new session next time.
				if (m_Session != null) try {
					m_Session.disconnect();
				} finally {
					m_Session = null;
				}
			}
		} catch (Exception e) {
			throw new IfsException(45361, e);
		}
	}
	
	/**
	 * Reads the cache without locking and never connects; returns null when not connected.
	 */
	protected final LibrarySession getSession() {
		return m_Session;
	}
	
	/**
	 * Probes the cached session with a server call. On any Throwable it logs, disconnects quietly
	 * and returns null, so null means the session was either never connected or has failed.
	 */
	protected final LibrarySession checkSession() throws IfsException {
		LibrarySession session = null;
		synchronized (this) {
			session = m_Session;
			if (session != null) try {
				session.getServerVersionNumber();
			} catch (Throwable e) {
				log(LEVEL_HIGH, "Check session detected failed session");
				log(LEVEL_HIGH, e);
				session = null;
				try {
					disconnectSession();
				} catch (Throwable ignored) {}
			}
		}
		return session;
	}
	
	/**
	 * Runs on the server thread before run. If it throws, run is skipped, but the runner still
	 * goes through STOPPING, stopTimer and postRun.
	 */
	protected void preRun() throws Exception {}
	
	/**
	 * Body of the server thread. When it returns or throws, ServerRunner moves the server to
	 * STOPPING and then to STOPPED.
	 */
	protected abstract void run();
	
	/**
	 * Runs after the stop flag is set, the status is STOPPING and the timer is stopped; any
	 * exception is only logged.
	 */
	protected void postRun() {}
	
	protected boolean stopRequested() {
		return m_StopRequested;
	}
	
	/**
	 * Tells any existing timer thread to stop before building a new timer from the TIMER
	 * parameters; parameter errors are wrapped as 45364.
	 */
	protected final void startTimer() throws IfsException {
		try {
			synchronized (this) {
				if (m_Timer != null) {
					m_Timer.stop();
					m_Timer = null;
				}
				m_Timer = createTimer();
				log(LEVEL_MEDIUM, "Timer started");
			}
		} catch (Exception e) {
			throw new IfsException(45364, e);
		}
	}
	
	/**
	 * Only logs when no timer exists.
	 */
	protected final void stopTimer() throws IfsException {
		synchronized (this) {
			if (m_Timer != null) {
				m_Timer.stop();
				m_Timer = null;
			}
			log(LEVEL_MEDIUM, "Timer stopped");
		}
	}
	
	protected final boolean isTimerActive() throws IfsException {
		return m_Timer != null;
	}
	
	/**
	 * This method and getNextTimerActivation return null while no timer exists.
	 */
	protected final Date getLastTimerActivation() throws IfsException {
		Date date = null;
		synchronized (this) {
			if (m_Timer != null) date = m_Timer.getLastActivation();
		}
		return date;
	}
	
	protected final Date getNextTimerActivation() throws IfsException {
		Date date = null;
		synchronized (this) {
			if (m_Timer != null) date = m_Timer.getNextActivation();
		}
		return date;
	}
	
	/**
	 * Adds the event, then wakes any thread in waitServer; the event is handled when the server
	 * thread calls processEvents. A null event fails with 19001, which is wrapped as 45369.
	 */
	protected final void queueEvent(IfsEvent event) throws IfsException {
		try {
			if (event == null) throw new IfsException(19001, new Object[] {
				"{IFS-19001-0-39}"
			});
			synchronized (m_EventQueue) {
				m_EventQueue.addElement(event);
			}
			synchronized (m_WaitServerNotifier) {
				m_WaitServerNotifier.notifyAll();
			}
		} catch (Exception e) {
			throw new IfsException(45369, e);
		}
	}
	
	/**
	 * Drains the request queue oldest first and returns once it is empty. Each request is removed
	 * under the queue lock but handled outside it, so a slow handler does not block new posts. A
	 * handler that throws ends the drain with 45370; that request is already removed, and later
	 * requests stay queued.
	 */
	protected final void handleRequests() throws IfsException {
		try {
			do {
				for (;;) {
					Request request;
					synchronized (m_RequestQueue) {
						if (m_RequestQueue.size() != 0) request = (Request) m_RequestQueue.elementAt(0); else return;
						m_RequestQueue.removeElementAt(0);
					}
					switch (request.type) {
					case REQUESTTYPE_TIMEREXPIRED:
						handleTimerExpired();
						break;
					
					case REQUESTTYPE_STOP:
						handleStopRequest();
						break;
					
					// The status changes only after the handler returns, so if the handler throws,
					// the server keeps its old status.
					case REQUESTTYPE_SUSPEND:
						handleSuspendRequest();
						setStatus(SERVERSTATUS_SUSPENDED);
						break;
					
					case REQUESTTYPE_RESUME:
						handleResumeRequest();
						setStatus(SERVERSTATUS_RUNNING);
						break;
					
					case REQUESTTYPE_PRIORITYCHANGE:
						handlePriorityChangeRequest();
						break;
					
					case REQUESTTYPE_PROPERTYCHANGE:
						handlePropertyChangeRequest((AttributeValue) request.payload);
						break;
					
					default:
						log(LEVEL_MEDIUM, "Unknown request type: " + request.type);
						break;
					}
				}
			} while (true);
		} catch (Exception e) {
			throw new IfsException(45370, e);
		}
	}
	
	/**
	 * Drains the event queue in the same way and calls processEvent for each event; an exception
	 * ends the drain with 45371 and leaves the remaining events queued.
	 */
	protected final void processEvents() throws IfsException {
		try {
			do {
				for (;;) {
					IfsEvent event;
					synchronized (m_EventQueue) {
						if (m_EventQueue.size() != 0) event = (IfsEvent) m_EventQueue.elementAt(0); else return;
						m_EventQueue.removeElementAt(0);
					}
					processEvent(event);
				}
			} while (true);
		} catch (Exception e) {
			throw new IfsException(45371, e);
		}
	}
	
	/**
	 * Blocks until the next postRequest or queueEvent notification. A notification sent while no
	 * thread is waiting is not kept, so both queues are checked under the monitor and the wait is
	 * skipped while either holds work. Returns at once after a stop has been handled.
	 */
	protected final void waitServer() throws IfsException {
		try {
			// One wake-up ends the wait, whether it comes from a request, an event or a spurious
			// wake, so returning shows only that work may exist.
			if (!stopRequested()) synchronized (m_WaitServerNotifier) {
				if (m_RequestQueue.isEmpty() && m_EventQueue.isEmpty()) m_WaitServerNotifier.wait();
			}
		} catch (Exception e) {
			throw new IfsException(45372, e);
		}
	}
	
	protected void handleTimerExpired() throws Exception {}
	
	/**
	 * Sets the flag returned by stopRequested; an override that skips this leaves the flag unset
	 * until run returns.
	 */
	protected void handleStopRequest() throws Exception {
		m_StopRequested = true;
	}
	
	protected void handleSuspendRequest() throws Exception {}
	
	protected void handleResumeRequest() throws Exception {}
	
	/**
	 * Sets the priority of the calling thread: the server thread when the request comes through
	 * the queue, and the caller of setPriority when the server is stopped.
	 */
	protected void handlePriorityChangeRequest() throws Exception {
		Thread.currentThread().setPriority(m_Priority);
	}
	
	/**
	 * Stores the value under its upper-cased name and replaces any earlier value; a null value or
	 * null name is ignored.
	 */
	protected void handlePropertyChangeRequest(AttributeValue av) throws Exception {
		if (av != null) {
			String name = av.getName();
			if (name != null) m_Properties.put(name.toUpperCase(), av);
		}
	}
	
	/**
	 * Ignores events by default; processEvents calls it once for each queued event.
	 */
	protected void processEvent(IfsEvent event) throws Exception {}
	
	private void setStatus(int status) {
		synchronized (this) {
			m_Status = status;
		}
	}
	
	/**
	 * Appends under the queue's own lock, then notifies waiters; the two locks are taken one after
	 * the other, not nested.
	 */
	final void postRequest(int type, Object payload) {
		synchronized (m_RequestQueue) {
			Request request = new Request();
			request.type = type;
			request.payload = payload;
			m_RequestQueue.addElement(request);
		}
		synchronized (m_WaitServerNotifier) {
			m_WaitServerNotifier.notifyAll();
		}
	}
	
	/**
	 * ActivationPeriod is required, and 45347 is thrown without it; the suffixes default to H, M
	 * and S. The first firing uses InitialTimeOfDay if set, else InitialDelay, else one full
	 * period. Example: "90s" gives 90000 ms, and with InitialDelay "2m" the first expiration comes
	 * after 120000 ms, then one every 90000 ms.
	 */
	private Timer createTimer() throws IfsException {
		Timer timer = null;
		ParameterTable params = getParameterTable();
		String name = getName();
		String delayString = params.getString("IFS.SERVER.TIMER.ActivationPeriod");
		if (delayString == null) throw new IfsException(45347);
		String hourSuffix = params.getString("IFS.SERVER.TIMER.HourSuffix", "H");
		hourSuffix = hourSuffix.toUpperCase();
		String minuteSuffix = params.getString("IFS.SERVER.TIMER.MinuteSuffix", "M");
		minuteSuffix = minuteSuffix.toUpperCase();
		String secondSuffix = params.getString("IFS.SERVER.TIMER.SecondSuffix", "S");
		secondSuffix = secondSuffix.toUpperCase();
		Long delay = convertTimerInterval(delayString, hourSuffix, minuteSuffix, secondSuffix);
		Long initialDelay = null;
		String initialTime = params.getString("IFS.SERVER.TIMER.InitialTimeOfDay");
		if (initialTime != null) {
			String timeFormat = params.getString("IFS.SERVER.TIMER.TimeFormat", "HH:mm:ss");
			SimpleDateFormat df = new SimpleDateFormat(timeFormat);
			initialDelay = convertInitialTimeOfDay(initialTime, df);
		}
		if (initialDelay == null) {
			String initialDelayString = params.getString("IFS.SERVER.TIMER.InitialDelay");
			if (initialDelayString != null) {
				initialDelay = convertTimerInterval(initialDelayString, hourSuffix, minuteSuffix, secondSuffix);
			}
		}
		if (initialDelay != null) timer = new Timer(name, initialDelay.longValue(), delay.longValue()); else timer = new Timer(name, delay.longValue(), delay.longValue());
		return timer;
	}
	
	/**
	 * After upper-casing, the suffixes are tested in the order hour, minute, second, and a bare
	 * number is read as milliseconds. For example, "2h" gives 2 × 3600000 = 7200000, and "1500"
	 * gives 1500. A non-numeric prefix raises NumberFormatException, which is wrapped as 45348
	 * with the upper-cased value.
	 */
	private Long convertTimerInterval(String value, String hourSuffix, String minuteSuffix, String secondSuffix) throws IfsException {
		Long interval = null;
		try {
			value = value.toUpperCase();
			if (value.endsWith(hourSuffix)) {
				int index = value.lastIndexOf(hourSuffix);
				String s = value.substring(0, index);
				long val = Long.parseLong(s);
				interval = new Long(3600000L * val);
			} else if (value.endsWith(minuteSuffix)) {
				int index = value.lastIndexOf(minuteSuffix);
				String s = value.substring(0, index);
				long val = Long.parseLong(s);
				interval = new Long(60000L * val);
			} else if (value.endsWith(secondSuffix)) {
				int index = value.lastIndexOf(secondSuffix);
				String s = value.substring(0, index);
				long val = Long.parseLong(s);
				interval = new Long(1000L * val);
			} else {
				long val = Long.parseLong(value);
				interval = new Long(val);
			}
		} catch (Exception e) {
			throw new IfsException(45348, new Object[] {
				value
			}, e);
		}
		return interval;
	}
	
	/**
	 * Copies today's era, year, month and day from the default calendar onto the parsed time of
	 * day and moves to the next day if that moment has passed, then returns the milliseconds until
	 * it. Example: at 22:00 with "06:30:00", today's 06:30 has passed, so tomorrow's 06:30 is 8.5
	 * hours away, which is 30600000 ms.
	 */
	private Long convertInitialTimeOfDay(String value, SimpleDateFormat df) throws IfsException {
		Long interval = null;
		try {
			if (value != null) {
				Date time = df.parse(value);
				Date now = new Date();
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.setTime(now);
				int era = calendar.get(Calendar.ERA);
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.clear();
				calendar.setTime(time);
				calendar.set(Calendar.ERA, era);
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				Date date = calendar.getTime();
				if (date.before(now)) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					date = calendar.getTime();
				}
				long nowMs = now.getTime();
				long thenMs = date.getTime();
				interval = new Long(thenMs - nowMs);
			}
		} catch (Exception e) {
			throw new IfsException(45349, new Object[] {
				value
			}, e);
		}
		return interval;
	}
	
	/**
	 * Queue entry pairing a REQUESTTYPE code with an optional payload; only property changes carry
	 * a payload, an AttributeValue.
	 */
	private class Request {
		
		private int type;
		
		private Object payload;
		
		private Request() {}
	}
	
	/**
	 * Periodic timer on its own daemon thread, so it does not keep the JVM alive. Each period it
	 * posts a TIMEREXPIRED request without waiting for it to be handled, so slow handling lets
	 * several expirations queue up.
	 */
	private class Timer {
		
		private Date m_LastActivation;
		
		Date m_NextActivation;
		
		private Thread m_Thread;
		
		boolean m_StopRequested;
		
		/**
		 * The interrupt cuts the current sleep short, so the thread exits at its next flag check
		 * instead of after a full period.
		 */
		private void stop() {
			m_StopRequested = true;
			m_Thread.interrupt();
		}
		
		private Date getLastActivation() {
			return m_LastActivation;
		}
		
		private Date getNextActivation() {
			return m_NextActivation;
		}
		
		private Timer(String name, long initialDelay, long delay) {
			m_LastActivation = null;
			// Until the first firing, the next activation is construction time plus initialDelay;
			// each firing then moves it one delay ahead.
			m_NextActivation = new Date(System.currentTimeMillis() + initialDelay);
			m_StopRequested = false;
			m_Thread = new Thread(name + "Timer") {
				
				public void run() {
					try {
						// An interrupt ends the initial wait early, and the loop then sees the
						// stop flag and exits.
						Thread.sleep(initialDelay);
					} catch (InterruptedException ignored) {}
					do {
						if (m_StopRequested) break;
						m_NextActivation = new Date(System.currentTimeMillis() + delay);
						postRequest(REQUESTTYPE_TIMEREXPIRED, null);
						try {
							Thread.sleep(delay);
						} catch (InterruptedException ignored) {}
					} while (true);
				}
			};
			m_Thread.setDaemon(true);
			m_Thread.start();
		}
	}
	
	/**
	 * Server thread named after the server; it runs preRun, then run, then the stop sequence, and
	 * starts the server again if a restart was requested.
	 */
	private static class ServerRunner extends Thread {
		
		private final IfsServer server;
		
		private ServerRunner(IfsServer server) throws IfsException {
			super(server.getName());
			this.server = server;
		}
		
		public void run() {
			boolean ok = true;
			try {
				server.log(LEVEL_MEDIUM, "Starting");
				server.preRun();
			} catch (Throwable t) {
				ok = false;
				server.log(LEVEL_LOW, "Pre-run failed");
				server.log(LEVEL_LOW, t);
			}
			if (ok) try {
				server.log(LEVEL_MEDIUM, "Started");
				server.setStatus(SERVERSTATUS_RUNNING);
				server.run();
			} catch (Throwable t) {
				server.log(LEVEL_LOW, "Run failed");
				server.log(LEVEL_LOW, t);
			}
			try {
				server.log(LEVEL_MEDIUM, "Stopping");
				// Set before postRun so that stopRequested and waitServer see the stop even when
				// run ended on its own.
				server.m_StopRequested = true;
				server.setStatus(SERVERSTATUS_STOPPING);
				server.stopTimer();
				server.postRun();
			} catch (Throwable t) {
				server.log(LEVEL_LOW, "Post-run failed");
				server.log(LEVEL_LOW, t);
			}
			// Setting STOPPED and reading the restart flag under the server lock pairs with
			// restart: a restart that saw STOPPING has already set the flag, and a later one sees
			// STOPPED and starts the server itself.
			synchronized (server) {
				server.log(LEVEL_MEDIUM, "Stopped");
				server.setStatus(SERVERSTATUS_STOPPED);
				if (server.m_RestartRequested) try {
					server.log(LEVEL_MEDIUM, "Restarting");
					server.start();
				} catch (Throwable t) {
					server.log(LEVEL_LOW, "Restart failed");
					server.log(LEVEL_LOW, t);
				}
			}
		}
	}
}
