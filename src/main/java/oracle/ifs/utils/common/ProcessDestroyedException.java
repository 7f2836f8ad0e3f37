/*
 * Declares a memberless subclass of ActionFailedException, so existing ActionFailedException
 * handlers also catch it.
 */
package oracle.ifs.utils.common;

import oracle.ifs.utils.action.ActionFailedException;

public class ProcessDestroyedException extends ActionFailedException {}
