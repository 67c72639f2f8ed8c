/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

/**
 * Unchecked: UMF callers throw it without declaring it.
 */
public class CoreException extends RuntimeException
{
	public CoreException(String message)
	{
		super(message);
	}
}
