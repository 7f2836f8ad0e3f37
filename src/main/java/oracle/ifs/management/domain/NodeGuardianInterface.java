/*
 * Declares a remotable contract for a named guardian: start and stop take a key, start also takes
 * a name and an argument string, and a node manager is set and fetched by key.
 */
package oracle.ifs.management.domain;

import oracle.ifs.common.IfsException;
import oracle.ifs.common.remoted.Remoteable;

public interface NodeGuardianInterface extends Remoteable {
	public abstract String getName() throws IfsException;
	
	public abstract boolean isStarted() throws IfsException;
	
	public abstract void start(String key, String name, String arguments) throws IfsException;
	
	public abstract void stop(String key) throws IfsException;
	
	public abstract void setNodeManager(NodeManagerInterface nodeManager, String key) throws IfsException;
	
	public abstract NodeManagerInterface getNodeManager(String key) throws IfsException;
}
