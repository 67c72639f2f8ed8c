/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.impl;

import aQute.bnd.annotation.component.Component;

import com.ge.dspnet.umf.core.api.IEntityFactory;
import com.ge.dspnet.umf.core.api.ITopic;
import com.ge.dspnet.umf.core.shared.QualityOfService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates topics in memory, with no DDS bus behind them.
 */
@Component(name = "com.ge.dspnet.umf.core.entityFactory", provide = IEntityFactory.class)
public class EntityFactory implements IEntityFactory
{
	private final List<ITopic> topics = new CopyOnWriteArrayList<>();

	@Override
	public ITopic createTopic(ITopic.TopicType type, int domainId, String name, QualityOfService qos, String typeSupport)
	{
		ITopic topic = new Topic(type, domainId, name, qos, typeSupport);
		topics.add(topic);
		return topic;
	}

	/**
	 * @return the topics created so far
	 */
	public List<ITopic> getTopics()
	{
		return topics;
	}
}
