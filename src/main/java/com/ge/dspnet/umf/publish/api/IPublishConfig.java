package com.ge.dspnet.umf.publish.api;

import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.IServiceConfig;
import com.ge.dspnet.umf.core.shared.QualityOfService;

public interface IPublishConfig extends IServiceConfig
{
	/**
	 * The OSGI Configuration Property keys
	 */
	public static final String PROPKEY_QOS_TYPE = "qualityOfServiceType";
	/**
	 * Comma-delimited transport names. The same value sets the transports for both the data QoS
	 * and the metadata QoS.
	 */
	public static final String PROPKEY_QOS_TRANSPORTS = "dataTransports";
	public static final String PROPKEY_QOS_LIFESPAN_DURATION = "qos.lifespanDuration";
	/**
	 * Takes effect only with KEEP_LAST_RELIABLE_TRANSIENT_LOCAL. With any other type, a value here
	 * is logged as a warning and ignored.
	 */
	public static final String PROPKEY_QOS_HISTORY_DEPTH = "qos.historyDepth";
	public static final String PROPKEY_QOS_ASYNC_PUBLISH_MODE = "qos.asyncPublishMode";
	public static final String PROPKEY_TOPIC_DOMAIN_ID = "topic.domainId";
	public static final String PROPKEY_TOPIC_NAME = "topic.name";
	public static final String PROPKEY_TOPIC_DATA_TYPE = "topic.dataType";
	public static final String PROPKEY_TOPIC_DATA_TYPE_SUPPORT = "topic.dataTypeSupport";
	public static final String PROPKEY_TOPIC_METADATA_TYPE = "topic.metadataType";
	public static final String PROPKEY_TOPIC_METADATA_TYPE_SUPPORT = "topic.metadataTypeSupport";

	/**
	 *
	 * @return The topic domain id associated with this publication.
	 */
	public int getTopicDomainId();

	/**
	 *
	 * @return The topic name to be published.
	 */
	public String getTopicName();

	/**
	 *
	 * @return QualityOfService - The quality of service config associated
	 *         with this publication.
	 */
	public QualityOfService getQos();

	public String getTopicDataType();
	public String getTopicDataTypeSupport();

	/**
	 * True only when the metadata type and its support type are both non-blank. Otherwise the two
	 * metadata getters return null.
	 */
	public boolean topicHasMetadata();
	public String getTopicMetadataType();
	public String getTopicMetadataTypeSupport();

	/**
	 * Get the Endpoint configuration
	 *
	 * @return      the endpoint configuration
	 */
	public IEndpointConfig getEndpointConfig();
}
