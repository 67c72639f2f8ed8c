/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

public interface ITopic
{
	public enum TopicType
	{
		DATA, DATA_WITH_METADATA, METADATA
	}

	public ITopicWriter createTopicWriter() throws CoreException;
	public void deleteTopicWriter(ITopicWriter writer) throws CoreException;
}
