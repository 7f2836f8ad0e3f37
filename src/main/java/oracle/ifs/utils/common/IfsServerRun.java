package oracle.ifs.utils.common;

import oracle.ifs.common.IfsException;
import oracle.ifs.management.domain.IfsServer;

/**
 * This class is a very simple extension of the IfsServer class that 
 * runs a request and event processing loop until a stop is requested.
 */
public class IfsServerRun extends IfsServer {

  /**
   * Constructor.
   */
  public IfsServerRun()
    throws IfsException
  {
  }

  /**
   * Server loop: handles requests and events until a stop is requested.
   */
  public void run()
  {
    // stopRequested is checked once per cycle, so a stop takes effect only after the current wait
    // ends.
    while (!stopRequested()) {
      try {
        // Handle pending requests.
        handleRequests();

        // Handle the processing of events.
        processEvents();

        // Wait until the next cycle.
        waitServer();

      } catch (Throwable t) {
        // Any failure is logged at level 2 and the loop keeps running, so one failing cycle does
        // not stop the server.
        log(LEVEL_LOW, t);
      }
    }
  }

}
