package oracle.ifs.management.domain;

import oracle.ifs.common.remoted.Remoteable;

/**
 * Remote management interface of a server loaded on a node: the operations of
 * <code>ServerInterface</code>, reached through a remoter.
 * @see ServerManager
 */
public interface ServerManagerInterface extends ServerInterface, Remoteable
{
}
