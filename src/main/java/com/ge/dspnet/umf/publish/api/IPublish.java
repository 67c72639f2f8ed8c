/*
 * Declares a publishing service that exposes its entity factory, publish configuration and topic,
 * and creates and deletes the topic writers used to send data on that topic.
 */
package com.ge.dspnet.umf.publish.api;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEntityFactory;
import com.ge.dspnet.umf.core.api.ITopic;
import com.ge.dspnet.umf.core.api.ITopicWriter;

public interface IPublish
{
	/**
	 * The service persistent ID for the configuration of this service.
	 */
	public static final String SERVICE_PID = "com.ge.dspnet.umf.publish";

	public IEntityFactory getFactory();
	public IPublishConfig getPublishConfig();
	public ITopic getTopic();
	public ITopicWriter createTopicWriter() throws CoreException;
	public void deleteTopicWriter(ITopicWriter theTopicWriter) throws CoreException;
}
