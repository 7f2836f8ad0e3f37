/*
 * Runs an external command as a child process and copies its standard output and error into string
 * buffers through two pipe threads, while waiting for it to exit under an optional timeout.
 * Subclasses supply the command and receive either the exit code with the captured output, or a
 * notice that the process was destroyed. stop() sets a shared volatile flag, and perform() reads
 * that flag after waiting to choose the callback.
 */
package oracle.ifs.utils.common;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

import oracle.ifs.utils.action.AbstractAction;
import oracle.ifs.utils.action.ActionFailedException;
import oracle.ifs.utils.action.ActionTimeout;
import oracle.ifs.utils.io.StreamPipeThread;

public abstract class ForkProcessAction extends AbstractAction {

  public static final String TIMEOUT_KEY = "timeout";

  private volatile boolean m_destroyed;
  private StringWriter m_out, m_err;
  private Process m_process;

  protected abstract String getCommand();
  protected void processFinished(int exitCode, StringWriter out, StringWriter err) throws ActionFailedException {}
  protected void processDestroyed(StringWriter out, StringWriter err) { }

  public ForkProcessAction() {
  }

  public void perform() throws ActionFailedException {
    m_out = new StringWriter();
    m_err = new StringWriter();

    try {
      String command = getCommand();
      Log.get().println("executing command:");
      Log.get().println(command);
      // A null or blank command returns without starting a process, so neither callback runs.
      if ( command == null || command.trim().equals("") ) {
        Log.get().println("Empty command. Not executing");
        return;
      }
      m_process = Runtime.getRuntime().exec(command);
      StreamPipeThread spt1 = new StreamPipeThread(new InputStreamReader(m_process.getInputStream()), m_out);
      StreamPipeThread spt2 = new StreamPipeThread(new InputStreamReader(m_process.getErrorStream()), m_err);
      spt1.start();
      spt2.start();

      int exitCode = 0;
      m_destroyed = false;
      try {
        long timeout;
        // timeout value is given in seconds
        String timeoutValue = (String)getValue(TIMEOUT_KEY);
        // The value is in seconds, so "30" gives 30000 ms; without the key the wait is
        // Integer.MAX_VALUE ms.
        if (timeoutValue != null)
          timeout = Integer.valueOf(timeoutValue).intValue() * 1000;
        else
          timeout = Integer.MAX_VALUE;
        ActionTimeout to = new ActionTimeout(this, timeout);
        to.start();
        exitCode = m_process.waitFor();
        to.stop();
      } catch (InterruptedException ie) {
        // An interrupted wait destroys the process, so the destroyed path below is taken.
        stop();
      }

      try {
        // The pipe threads must finish writing before the buffers are closed and handed to
        // callbacks.
        spt1.join();
        spt2.join();
      } catch (InterruptedException ie) { }
      try {
        m_out.close();
        m_err.close();
      } catch (Exception e) { }

      if (m_destroyed) {
        processDestroyed(m_out, m_err);
        throw new ProcessDestroyedException();
      } else
        processFinished(exitCode, m_out, m_err);
    } catch (IOException ioe) {
      throw new ActionFailedException(ioe);
    }

  }

  public void stop() {
    if (m_process != null) {
      // Set before destroy, so perform sees it once waitFor returns.
      m_destroyed = true;
      m_process.destroy();
    }
  }

  public void failed(Throwable t) {
  }

}
