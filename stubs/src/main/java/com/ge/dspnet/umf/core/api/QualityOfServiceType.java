/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

/**
 * The constant names are the metatype's option values, Simple its default.
 */
public enum QualityOfServiceType
{
	Simple, KEEP_LAST_RELIABLE_TRANSIENT_LOCAL;

	/**
	 * @param name a constant's name in any case; null or empty gives null
	 * @throws CoreException when no constant has that name
	 */
	public static QualityOfServiceType getQualityOfServiceType(String name)
	{
		if (name == null || name.trim().isEmpty())
		{
			return null;
		}
		for (QualityOfServiceType type : values())
		{
			if (type.name().equalsIgnoreCase(name.trim()))
			{
				return type;
			}
		}
		throw new CoreException("Unknown quality of service type: " + name);
	}
}
