/* Stand-in for the UMF config bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.config.api;

import com.ge.dspnet.umf.core.api.IEndpointConfig;

public interface IUmfconfig
{
	public IEndpointConfig getEndpointConfig();
}
