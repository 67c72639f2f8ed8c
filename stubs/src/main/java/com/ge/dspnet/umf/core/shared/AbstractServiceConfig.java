/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.shared;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IServiceConfig;
import com.ge.dspnet.umf.core.api.TransportType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A service configuration whose properties are named "&lt;serviceId&gt;.&lt;key&gt;".
 */
public abstract class AbstractServiceConfig implements IServiceConfig
{
	private static Logger _logger = LoggerFactory.getLogger(AbstractServiceConfig.class);

	protected String umfId;
	protected String serviceId;
	private Dictionary<String, ?> dictionary;

	/**
	 * Does not load the configurations: the subclass calls loadConfigurations() when it is ready.
	 */
	public AbstractServiceConfig(String serviceId, Dictionary<String, ?> dictionary)
	{
		this.serviceId = serviceId;
		this.dictionary = dictionary;
		Object pid = dictionary.get("service.pid");
		this.umfId = pid == null ? serviceId : pid.toString();
	}

	protected abstract void loadConfigurations();

	@Override
	public String getUmfId()
	{
		return umfId;
	}

	/**
	 * @return the value of "&lt;serviceId&gt;.&lt;key&gt;" as a string, null when absent
	 */
	protected String getStringValue(String key)
	{
		Object value = dictionary.get(serviceId + "." + key);
		return value == null ? null : value.toString();
	}

	protected static boolean isNullOrEmpty(String value)
	{
		return value == null || value.trim().isEmpty();
	}

	protected int loadDomainId(String key, int defaultId)
	{
		String value = getStringValue(key);
		try
		{
			return isNullOrEmpty(value) ? defaultId : Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			throw new CoreException(serviceId + "." + key + " is not a number: " + value);
		}
	}

	/**
	 * Reads a Java properties file, with the same keys as a configuration dictionary.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static Dictionary<String, ?> loadConfigFile(String serviceId, String fileName)
	{
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(fileName))
		{
			properties.load(in);
		}
		catch (IOException e)
		{
			throw new CoreException(serviceId + ": cannot read config file " + fileName + ": " + e.getMessage());
		}
		return (Dictionary) properties;
	}

	/**
	 * Parses comma-delimited transport names; an unknown name is logged with the
	 * message of messageKey ({0} the name, {1} the property) and skipped.
	 */
	protected static Set<TransportType> parseTransportTypesProperty(String value, AbstractResourceHelper resources, String messageKey, String propertyKey)
	{
		Set<TransportType> transports = EnumSet.noneOf(TransportType.class);
		if (isNullOrEmpty(value))
		{
			return transports;
		}
		for (String name : value.trim().split("\\s*,\\s*"))
		{
			TransportType found = null;
			for (TransportType type : TransportType.values())
			{
				if (type.name().equalsIgnoreCase(name))
				{
					found = type;
				}
			}
			if (found == null)
			{
				_logger.warn(resources.getString(messageKey, new Object[] { name, propertyKey }));
			}
			else
			{
				transports.add(found);
			}
		}
		return transports;
	}
}
