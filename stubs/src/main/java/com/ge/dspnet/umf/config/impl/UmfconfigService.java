/* Stand-in for the UMF config bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.config.impl;

import aQute.bnd.annotation.component.Activate;
import aQute.bnd.annotation.component.Component;
import aQute.bnd.annotation.component.ConfigurationPolicy;

import com.ge.dspnet.umf.config.api.IUmfconfig;
import com.ge.dspnet.umf.core.api.IEndpointConfig;

import org.osgi.service.component.ComponentContext;

/**
 * Gives the endpoint configuration of its optional configuration, PID com.ge.dspnet.umf.config.
 */
@Component(name = UmfconfigService.NAME, provide = IUmfconfig.class, configurationPolicy = ConfigurationPolicy.optional)
public class UmfconfigService implements IUmfconfig
{
	public static final String NAME = "com.ge.dspnet.umf.config";
	private IEndpointConfig endpointConfig;

	@Activate
	@SuppressWarnings("unchecked")
	public void activate(ComponentContext ctx)
	{
		endpointConfig = new EndpointConfig(NAME, ctx.getProperties());
	}

	@Override
	public IEndpointConfig getEndpointConfig()
	{
		return endpointConfig;
	}
}
