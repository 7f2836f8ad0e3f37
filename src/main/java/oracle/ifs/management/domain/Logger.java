/*
 * Declares a logging sink that takes a numeric level and a source name with a message, a throwable
 * or both, plus a settable threshold that isLogged tests and a dispose hook.
 */
package oracle.ifs.management.domain;

import oracle.ifs.common.IfsException;

public interface Logger {
	public static final int LEVEL_OFF = 0;
	
	public static final int LEVEL_LOW = 2;
	
	public static final int LEVEL_MEDIUM = 4;
	
	public static final int LEVEL_HIGH = 6;
	
	public abstract void log(int level, String name, String message);
	
	public abstract void log(int level, String name, Throwable throwable);
	
	public abstract void log(int level, String name, String message, Throwable throwable);
	
	public abstract void setLogLevel(int level) throws IfsException;
	
	public abstract boolean isLogged(int level);
	
	public abstract void dispose();
}
