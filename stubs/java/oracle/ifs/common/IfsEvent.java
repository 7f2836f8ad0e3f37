// Stand-in for the platform's IfsEvent: an event of the repository, handed to a server's
// processEvent after it was queued. The project only queues and hands on events, so the type
// carries nothing of its own here.
package oracle.ifs.common;

import java.io.Serializable;

public class IfsEvent implements Serializable
{
}
