package com.ge.dspnet.umf.publish.api;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.IEntityFactory;
import com.ge.dspnet.umf.publish.impl.PublishConfigImpl;
import com.ge.dspnet.umf.publish.impl.PublishImpl;

import java.util.Dictionary;

/**
 * Static entry points that give api callers instances without naming the impl classes.
 */
public final class PublishFactory
{
	/**
	 * Create a IPublish instance from the given configuration.
	 *
	 * @param factory
	 * @param publishConfig
	 * @return IPublish instance.
	 * @throws CoreException
	 */
	public static IPublish createPublish(
			IEntityFactory factory,
			IPublishConfig publishConfig)
					throws CoreException
	{
		// Factory and config are passed straight through; no validation happens here.
		return new PublishImpl(factory, publishConfig);
	}

	/**
	 * Creates a IPublishConfig instance from the given configuration file.
	 *
	 * @param serviceId the service id
	 * @param configFileName the configuration file name of the publish
	 * @param endpointConfig the endpoint configuration
	 * @return IPublishConfig instance
	 * @throws CoreException
	 */
	public static IPublishConfig createPublishConfig(String serviceId, String configFileName, IEndpointConfig endpointConfig) throws CoreException
	{
		// Loads the file into a dictionary, then runs the same validation as the dictionary
		// overload. A missing topic name, data type or type support fails during this call.
		return new PublishConfigImpl(serviceId, configFileName, endpointConfig);
	}

	/**
	 * Creates a IPublishConfig instance from the given configuration dictionary.
	 *
	 * @param serviceId the service id
	 * @param dictionary the publish configuration properties
	 * @param endpointConfig the endpoint configuration
	 * @return IPublishConfig instance
	 * @throws CoreException
	 */
	public static IPublishConfig createPublishConfig(String serviceId, Dictionary<?, ?> dictionary, IEndpointConfig endpointConfig) throws CoreException
	{
		// endpointConfig may be null. The default deployment type and empty QoS profile names are
		// then used.
		return new PublishConfigImpl(serviceId, dictionary, endpointConfig);
	}
}
