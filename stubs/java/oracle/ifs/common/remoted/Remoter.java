// Stand-in for the platform's Remoter: one process's end of the remoting layer. It listens for
// calls on the objects it serves (bound by name, or passed by reference) and makes outgoing calls
// through the proxies it hands out.
package oracle.ifs.common.remoted;

import oracle.ifs.common.IfsException;
import oracle.ifs.management.domain.Logger;

public interface Remoter
{
  /** The logger for the remoter's own messages; the remoter logs under the name "Remoter". */
  public void setLogger(Logger logger);

  /** Starts listening. */
  public void initialize() throws IfsException;

  /** Serves the object under the name, found as "<locator>/<name>". */
  public void bind(String name, Remoteable object) throws IfsException;

  /**
   * A proxy for the object bound at "<locator>/<name>", cast by the caller to its interface;
   * null when nothing is bound under the name.
   */
  public Object find(String locator) throws IfsException;

  /** Gives up a proxy obtained from this remoter; later calls through it fail. */
  public void release(Object proxy) throws IfsException;

  /** Stops listening and forgets every served object. */
  public void dispose() throws IfsException;
}
