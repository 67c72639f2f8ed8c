package com.ge.dspnet.umf.publish.api.internal;

import aQute.bnd.annotation.metatype.Meta;

import com.ge.dspnet.umf.core.api.QualityOfServiceType;

/**
 * Configuration for com.ge.dspnet.publish
 */
@Meta.OCD(name = "%component.name", factory = true)
public interface IMetatypeConfig
{
	/**
	 * The unique id of the domain being used by this service.
	 *
	 * @return topicDomainId
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.topic.domainId", name = "%topicDomainId.name", description = "%topicDomainId.description", required = false, deflt = "0", min = "0")
	int topicDomainId();

	/**
	 * The name of the Topic used by Connext service.
	 *
	 * @return topicName
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.topic.name", name = "%topicName.name", description = "%topicName.description", required = true, deflt = "")
	String topicName();

	/**
	 * The Java type of the data being used.
	 *
	 * @return dataType
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.topic.dataType", name = "%topicDataType.name", description = "%topicDataType.description", required = true, deflt = "")
	String topicDataType();

	/**
	 * The Java Support type of the data being used.
	 *
	 * @return dataTypeSupport
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.topic.dataTypeSupport", name = "%topicDataTypeSupport.name", description = "%topicDataTypeSupport.description", required = false,
			deflt = "")
	String topicDataTypeSupport();

	/**
	 * The Java Metadata type of the data being used.
	 *
	 * @return metadataDataType
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.topic.metadataType", name = "%topicMetadataType.name", description = "%topicMetadataType.description", required = false,
			deflt = "")
	String topicMetadataType();

	/**
	 * The Java Metadata Support type of the data being used.
	 *
	 * @return metadataTypeSupport
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.topic.metadataTypeSupport", name = "%topicMetadataTypeSupport.name", description = "%topicMetadataTypeSupport.description", required = false,
			deflt = "")
	String topicMetadataTypeSupport();

	/**
	 * Name of quality of service type to be applied
	 *
	 * @return qosName
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.qualityOfServiceType", name = "%qosType.name", description = "%qosType.description", required = false, deflt = "Simple")
	QualityOfServiceType qosType();

	/**
	 * Sets the history depth for the "KEEP_LAST_RELIABLE_TRANSIENT_LOCAL" qos
	 * type.
	 *
	 * @return qosHistoryDepth
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.qos.historyDepth", name = "%qosHistoryDepth.name", description = "%qosHistoryDepth.description", required = false, deflt = "1")
	int qosHistoryDepth();

	/**
	 * Sets a finite lifespan duration for the lifetime of the data
	 * being shared.
	 * The default value for this parameter is -1 which indicates infinite
	 * lifespan.
	 *
	 * @return qosLifespanDuration
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.qos.lifespanDuration", name = "%qosLifespanDuration.name", description = "%qosLifespanDuration.description", required = false, deflt = "-1")
	int qosLifespanDuration();

	/**
	 * Sets the asynchronous publish mode for the data being shared.
	 * If not "true", the data is sent synchronously.
	 *
	 * @return qosAsyncPublishMode
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.qos.asyncPublishMode", name = "%qosAsyncPublishMode.name", description = "%qosAsyncPublishMode.description", required = false, deflt = "false")
	String qosAsyncPublishMode();

	/**
	 * String of comma delimited pub/sub transport names.
	 *
	 * @return dataTransports
	 */
	@Meta.AD(id = "com.ge.dspnet.umf.publish.dataTransports", name = "%dataTransports.name", description = "%dataTransports.description", required = false, deflt = "")
	String dataTransports();

}
