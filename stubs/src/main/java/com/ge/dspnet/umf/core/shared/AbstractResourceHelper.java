/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.shared;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages from a bundle's ResourceBundle; a key with no message stands for itself.
 */
public abstract class AbstractResourceHelper
{
	protected ResourceBundle resources;

	protected void setBundle(ResourceBundle resources, String bundleName)
	{
		this.resources = resources;
	}

	public String getString(String key)
	{
		return resources == null || !resources.containsKey(key) ? key : resources.getString(key);
	}

	public String getString(String key, Object[] args)
	{
		return MessageFormat.format(getString(key), args);
	}
}
