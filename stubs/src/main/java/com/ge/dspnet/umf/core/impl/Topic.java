/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.impl;

import com.ge.dspnet.umf.core.api.ITopic;
import com.ge.dspnet.umf.core.api.ITopicWriter;
import com.ge.dspnet.umf.core.api.ITopicWriterDataWithMetadata;
import com.ge.dspnet.umf.core.api.internal.IAccessWriterMetadata;
import com.ge.dspnet.umf.core.api.internal.ITopicWriterMetadata;
import com.ge.dspnet.umf.core.shared.QualityOfService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A topic held in memory with the writers created on it.
 */
public class Topic implements ITopic
{
	private final TopicType type;
	private final int domainId;
	private final String name;
	private final QualityOfService qos;
	private final String typeSupport;
	private final List<ITopicWriter> writers = new CopyOnWriteArrayList<>();

	public Topic(TopicType type, int domainId, String name, QualityOfService qos, String typeSupport)
	{
		this.type = type;
		this.domainId = domainId;
		this.name = name;
		this.qos = qos;
		this.typeSupport = typeSupport;
	}

	@Override
	public ITopicWriter createTopicWriter()
	{
		ITopicWriter writer = type == TopicType.METADATA ? new MetadataWriter() : type == TopicType.DATA_WITH_METADATA ? new DataWithMetadataWriter() : new Writer();
		writers.add(writer);
		return writer;
	}

	@Override
	public void deleteTopicWriter(ITopicWriter writer)
	{
		writers.remove(writer);
	}

	@Override
	public String toString()
	{
		return type + " topic " + name + " domain=" + domainId + " typeSupport=" + typeSupport + " qosType=" + qos.getQualityOfServiceType() + " writers=" + writers.size();
	}

	public class Writer implements ITopicWriter
	{
		@Override
		public String toString()
		{
			return "writer on " + name;
		}
	}

	public class MetadataWriter extends Writer implements ITopicWriterMetadata
	{
		private String endpointId;

		@Override
		public void setEndpointId(String endpointId)
		{
			this.endpointId = endpointId;
		}

		@Override
		public String toString()
		{
			return super.toString() + " endpointId=" + endpointId;
		}
	}

	public class DataWithMetadataWriter extends Writer implements ITopicWriterDataWithMetadata, IAccessWriterMetadata
	{
		private ITopicWriterMetadata metadataWriter;

		@Override
		public ITopicWriterMetadata getTopicWriterMetadata()
		{
			return metadataWriter;
		}

		@Override
		public void setTopicWriterMetadata(ITopicWriterMetadata metadataWriter)
		{
			this.metadataWriter = metadataWriter;
		}

		@Override
		public String toString()
		{
			return super.toString() + ", metadata " + metadataWriter;
		}
	}
}
