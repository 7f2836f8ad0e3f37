package oracle.ifs.management.domain;

import oracle.ifs.common.remoted.Remoteable;

/**
 * Remote management interface of one session connected to a library service.
 * @see ServiceManagerInterface#getSessionManagers
 */
public interface SessionManagerInterface extends Remoteable
{
}
