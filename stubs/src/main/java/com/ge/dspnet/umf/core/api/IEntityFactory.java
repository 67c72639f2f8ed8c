/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

import com.ge.dspnet.umf.core.shared.QualityOfService;

public interface IEntityFactory
{
	public ITopic createTopic(ITopic.TopicType type, int domainId, String name, QualityOfService qos, String typeSupport) throws CoreException;
}
