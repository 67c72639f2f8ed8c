/*
 * Builds publish settings from a property dictionary, or from a config file loaded into one, plus
 * an optional endpoint configuration, validating the topic fields and deriving two
 * QualityOfService objects. The constructor stores the endpoint config and then runs
 * loadConfigurations, which reads the domain id, topic name, qos properties and type names and
 * builds the main qos. It builds a fixed metadata qos only when both metadata type names are
 * non-blank. updateQosTransportConfig layers transports and endpoint port and certificate settings
 * onto each qos after it is built. setEndpointConfig later swaps the endpoint config and rebuilds
 * both qos objects, but only when the effective deployment type changes.
 */
package com.ge.dspnet.umf.publish.impl;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.EndpointDeploymentType;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;
import com.ge.dspnet.umf.core.shared.AbstractServiceConfig;
import com.ge.dspnet.umf.core.shared.QualityOfService;
import com.ge.dspnet.umf.publish.api.IPublishConfig;

import java.util.Dictionary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublishConfigImpl extends AbstractServiceConfig implements IPublishConfig
{
	private static Logger _logger = LoggerFactory.getLogger(PublishConfigImpl.class);
	/**
	 * Source of the logged and thrown message texts, looked up by key.
	 */
	private final static UmfpublishResources _resources = UmfpublishResources.getInstance();

	/**
	 * May be null; the builders below then fall back to DEFAULT_TYPE, no initial peers, no
	 * data-writer reuse and empty profile strings, and skip the endpoint transport and certificate
	 * settings.
	 */
	private IEndpointConfig endpointConfig;
	/**
	 * Overwritten by loadConfigurations; setTopicDomainId rejects negatives, so it stays at zero
	 * or above.
	 */
	private int topicDomainId = 0;
	private String topicName;
	/**
	 * Each setQos call replaces this with a new object, so a reference taken earlier through
	 * getQos keeps the old settings.
	 */
	private QualityOfService qos;
	private String topicType;
	private String topicTypeSupport;

	/**
	 * Built only when the topic has metadata, or on a deployment-type change in setEndpointConfig;
	 * otherwise it stays null.
	 */
	private QualityOfService metadataQos;
	/**
	 * True only when both the metadata type and the metadata type support are non-null and
	 * non-blank after trimming.
	 */
	private boolean bTopicHasMetadata;
	private String metadataType;
	private String metadataTypeSupport;

	/**
	 *
	 * @param serviceId
	 * @param configFileName
	 * @param endpointConfig
	 * @throws CoreException
	 */
	public PublishConfigImpl(String serviceId, String configFileName, IEndpointConfig endpointConfig)
	{
		// loadConfigFile runs inside the this(...) call before any constructor body, so it must be
		// static; its dictionary then follows the same path as the dictionary constructor.
		this(serviceId, loadConfigFile(serviceId, configFileName), endpointConfig);
	}

	/**
	 *
	 * @param serviceId
	 * @param publishDictionary
	 * @param endpointConfig
	 * @throws CoreException
	 */
	public PublishConfigImpl(String serviceId, Dictionary<?, ?> publishDictionary, IEndpointConfig endpointConfig)
	{
		// The raw cast drops the wildcard type so the dictionary can be passed to the superclass
		// constructor.
		super(serviceId, (Dictionary) publishDictionary);
		// Assigned before loadConfigurations because building the qos and its transports reads the
		// endpoint config; assigning it afterwards would build everything with the null fallbacks.
		this.endpointConfig = endpointConfig;
		loadConfigurations();
	}

	/**
	 * Loads the metatype property configurations
	 *
	 * @throws CoreException
	 */
	@Override
	protected void loadConfigurations()
	{
		// A negative domain id or an empty topic name throws CoreException here, ending
		// construction before any qos is built; since this method declares no checked exceptions,
		// CoreException must be unchecked.
		setTopicDomainId(loadDomainId(PROPKEY_TOPIC_DOMAIN_ID, 0));
		setTopicName(getStringValue(PROPKEY_TOPIC_NAME));

		QualityOfServiceType qosType = QualityOfServiceType.getQualityOfServiceType(getStringValue(PROPKEY_QOS_TYPE));
		String lifespanDuration = getStringValue(PROPKEY_QOS_LIFESPAN_DURATION);
		String historyDepth = getStringValue(PROPKEY_QOS_HISTORY_DEPTH);
		String asyncPublishMode = getStringValue(PROPKEY_QOS_ASYNC_PUBLISH_MODE);

		// History depth only applies to KEEP_LAST_RELIABLE_TRANSIENT_LOCAL; for example any other
		// type with historyDepth "5" logs this warning, and setQos then drops the 5.
		if (!QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL.equals(qosType) && !isNullOrEmpty(historyDepth))
		{
			String msg = _resources.getString("PublishConfigImpl.qos.historyDepth.profileInvalid", new Object[] { QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL.toString() });
			_logger.warn(msg);
		}

		EndpointDeploymentType deploymentType;
		String initialPeers[];
		boolean reuseDataWriter;

		// Without an endpoint config: default deployment type, no initial peers and no data-writer
		// reuse.
		if (endpointConfig == null)
		{
			deploymentType = EndpointDeploymentType.DEFAULT_TYPE;
			initialPeers = null;
			reuseDataWriter = false;
		}
		else
		{
			deploymentType = endpointConfig.getDeploymentType();
			initialPeers = endpointConfig.getInitialPeers();
			reuseDataWriter = endpointConfig.isReuseDataWriter();
		}

		// Missing values fall back to lifespan -1 (which setQos skips, keeping the
		// QualityOfService default), history depth 1 and synchronous publishing. Non-empty numbers
		// go through Integer.parseInt, so a value like "10s" throws NumberFormatException;
		// Boolean.parseBoolean gives true for "TRUE" and false for anything but a case-insensitive
		// "true".
		setQos(qosType,
				deploymentType,
				isNullOrEmpty(lifespanDuration) ? -1 : Integer.parseInt(lifespanDuration),
				isNullOrEmpty(historyDepth) ? 1 : Integer.parseInt(historyDepth),
				isNullOrEmpty(asyncPublishMode) ? false : Boolean.parseBoolean(asyncPublishMode),
				initialPeers,
				reuseDataWriter,
				endpointConfig == null ? "" : endpointConfig.getQosUrlProfile(),
				endpointConfig == null ? "" : endpointConfig.getQosLibraryName(),
				endpointConfig == null ? "" : endpointConfig.getQosProfileName());
		// Must follow setQos, because setQos replaces qos with a fresh object and would discard
		// transport settings applied before it.
		updateQosTransportConfig(qos, getStringValue(PROPKEY_QOS_TRANSPORTS));

		// Both data type names are required; either one empty throws CoreException, after the main
		// qos is already built.
		setTopicType(getStringValue(PROPKEY_TOPIC_DATA_TYPE));
		setTopicTypeSupport(getStringValue(PROPKEY_TOPIC_DATA_TYPE_SUPPORT));

		String type = getStringValue(PROPKEY_TOPIC_METADATA_TYPE);
		String typeSupport = getStringValue(PROPKEY_TOPIC_METADATA_TYPE_SUPPORT);

		// Example: type "X" with typeSupport "  " gives false, so no metadata qos is built and
		// metadataType stays null.
		bTopicHasMetadata = type != null && type.trim().length() > 0 && typeSupport != null && typeSupport.trim().length() > 0;

		if (bTopicHasMetadata)
		{
			// The metadata qos shares the deployment type, peers, writer reuse, profiles and
			// transports of the main qos, but not its type, lifespan, history depth or async mode.
			setMetadataQos(deploymentType,
					initialPeers,
					reuseDataWriter,
					endpointConfig == null ? "" : endpointConfig.getQosUrlProfile(),
					endpointConfig == null ? "" : endpointConfig.getQosLibraryName(),
					endpointConfig == null ? "" : endpointConfig.getQosProfileName());
			updateQosTransportConfig(metadataQos, getStringValue(PROPKEY_QOS_TRANSPORTS));
			setMetadataType(type);
			setMetadataTypeSupport(typeSupport);
		}

		// The summary string is built only when debug logging is on, which avoids the
		// concatenation otherwise.
		if (_logger.isDebugEnabled()) _logger.debug(this.toString());
	}

	/**
	 * Lists the identity, topic, type and transport fields, then one of two qos sections chosen
	 * below.
	 */
	@Override
	public String toString()
	{
		StringBuilder string = new StringBuilder("Publish Config: \n\t umfId=" + umfId +
				"\n\t serviceId=" + serviceId +
				"\n\t topicDomainId=" + topicDomainId +
				"\n\t topicName=" + topicName +
				"\n\t reuseDataWriter=" + qos.isReuseDataWriter() +
				"\n\t topicType=" + topicType +
				"\n\t topicTypeSupport=" + topicTypeSupport +
				"\n\t topicHasMetadata=" + bTopicHasMetadata +
				"\n\t metadataType=" + metadataType +
				"\n\t metadataTypeSupport=" + metadataTypeSupport +
				"\n\t writerTransport=" + qos.getTransferTransports());
		// With no URL profile set, the individual qos values and the deployment type are printed;
		// otherwise the URL profile, profile name and library name are printed.
		if ((qos == null) || (qos.getUrlProfile() == null) || qos.getUrlProfile().isEmpty())
		{
			String deploymentTypeName = endpointConfig == null ? EndpointDeploymentType.DEFAULT_TYPE.toString() : endpointConfig.getDeploymentType().toString();
			string.append("\n\t qosType=" + qos.getQualityOfServiceType().name() +
					"\n\t qosLifespanDuration=" + qos.getLifespanDuration() +
					"\n\t qosHistoryDepth=" + qos.getHistoryDepth() +
					"\n\t qosAsyncPublishMode=" + qos.getAsyncPublishMode() +
					"\n\t endpointDeploymentType=" + deploymentTypeName);
		}
		else
		{
			string.append("\n\t qos.urlProfile=" + qos.getUrlProfile() +
					"\n\t qos.profileName=" + qos.getProfileName() +
					"\n\t qos.libraryName=" + qos.getLibraryName());
		}
		return string.toString();
	}

	@Override
	public IEndpointConfig getEndpointConfig()
	{
		return this.endpointConfig;
	}

	/**
	 * Sets the endpoint configuration, rebuilding the qos settings when the
	 * deployment type changes.
	 *
	 * @param endpointConfig
	 */
	protected void setEndpointConfig(IEndpointConfig endpointConfig)
	{
		// A null config and a null deployment type both count as DEFAULT_TYPE, so replacing a null
		// config with one whose type is DEFAULT_TYPE or null rebuilds nothing.
		EndpointDeploymentType oldType = this.endpointConfig == null ? EndpointDeploymentType.DEFAULT_TYPE : this.endpointConfig.getDeploymentType();
		if (oldType == null) oldType = EndpointDeploymentType.DEFAULT_TYPE;
		EndpointDeploymentType newType = endpointConfig == null ? EndpointDeploymentType.DEFAULT_TYPE : endpointConfig.getDeploymentType();
		if (newType == null) newType = EndpointDeploymentType.DEFAULT_TYPE;
		// Stored before rebuilding because updateQosTransportConfig reads this.endpointConfig for
		// discovery transports, bind ports and certificates.
		this.endpointConfig = endpointConfig;

		// Only a deployment-type change triggers a rebuild; a change to peers, data-writer reuse,
		// profiles or certificates alone leaves both qos objects as they were.
		if (!oldType.equals(newType))
		{
			int duration;
			int depth;
			boolean asyncPublishMode;

			String initialPeers[];
			boolean reuseDataWriter;

			// Lifespan, depth and async mode are carried over from the current qos rather than
			// reread from the properties; with no qos yet they take the same defaults as
			// loadConfigurations.
			if (qos == null)
			{
				duration = -1;
				depth = 1;
				asyncPublishMode = false;
			}
			else
			{
				duration = qos.getLifespanDuration();
				depth = qos.getHistoryDepth();
				asyncPublishMode = qos.getAsyncPublishMode();
			}
			if (endpointConfig == null)
			{
				initialPeers = null;
				reuseDataWriter = false;
			}
			else
			{
				initialPeers = endpointConfig.getInitialPeers();
				reuseDataWriter = endpointConfig.isReuseDataWriter();
			}

			// The qos type is reread from the properties, while the other values come from the
			// current qos and the new endpoint config.
			setQos(QualityOfServiceType.getQualityOfServiceType(getStringValue(PROPKEY_QOS_TYPE)),
					newType,
					duration,
					depth,
					asyncPublishMode,
					initialPeers,
					reuseDataWriter,
					endpointConfig == null ? "" : endpointConfig.getQosUrlProfile(),
					endpointConfig == null ? "" : endpointConfig.getQosLibraryName(),
					endpointConfig == null ? "" : endpointConfig.getQosProfileName());
			updateQosTransportConfig(qos, getStringValue(PROPKEY_QOS_TRANSPORTS));

			// Unlike loadConfigurations, this rebuilds the metadata qos even when the topic has no
			// metadata, so getMetadataQos can return non-null afterwards.
			setMetadataQos(newType,
					initialPeers,
					reuseDataWriter,
					endpointConfig == null ? "" : endpointConfig.getQosUrlProfile(),
					endpointConfig == null ? "" : endpointConfig.getQosLibraryName(),
					endpointConfig == null ? "" : endpointConfig.getQosProfileName());
			updateQosTransportConfig(metadataQos, getStringValue(PROPKEY_QOS_TRANSPORTS));
		}
	}
	/**
	 * Get the publish domain id
	 *
	 * @return
	 */
	@Override
	public int getTopicDomainId()
	{
		return this.topicDomainId;
	}

	/**
	 * Sets the publish domain id
	 *
	 * @param id
	 */
	protected void setTopicDomainId(int id) throws CoreException
	{
		// Zero is accepted; only negative ids are logged and thrown.
		if (id < 0)
		{
			String errorMessage = _resources.getString("PublishConfigImpl.domainIdInvalid");
			_logger.error(errorMessage);
			throw new CoreException(errorMessage);
		}
		this.topicDomainId = id;
	}

	/**
	 * Get the publish topic name
	 *
	 * @return
	 */
	@Override
	public String getTopicName()
	{
		return this.topicName;
	}

	/**
	 * Sets the publish topic name
	 *
	 * @param topicName
	 */
	protected void setTopicName(String topicName) throws CoreException
	{
		// Only null or zero length is rejected; a name made of spaces passes.
		if (topicName == null || topicName.length() == 0)
		{
			String errorMessage = _resources.getString("PublishConfigImpl.topicNameIsNull");
			_logger.error(errorMessage);
			throw new CoreException(errorMessage);
		}
		this.topicName = topicName;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ge.dspnet.umf.publish.api.IPublishConfig#getQos()
	 */
	@Override
	public QualityOfService getQos()
	{
		return this.qos;
	}

	protected void setQos(QualityOfServiceType qosType, EndpointDeploymentType deploymentType, int lifespanDuration, int historyDepth, boolean asyncPublishMode, String[] initialPeers, boolean reuseDataWriter, String urlProfile, String libraryName, String profileName)
	{
		// A null type uses the QualityOfService no-argument constructor, and the history-depth
		// check below then sees whatever type that object holds.
		this.qos = qosType == null ? new QualityOfService() : new QualityOfService(qosType);
		// Only PEER_TO_PEER passes true; any other or null deployment type passes false, along
		// with the peers array, which may be null.
		qos.setMulticastDiscoveryAndInitialPeers(EndpointDeploymentType.PEER_TO_PEER.equals(deploymentType), initialPeers);  //setting the variable for qos based on argument
		// A negative lifespan such as the -1 default leaves the qos lifespan unset, while zero is
		// applied.
		if (lifespanDuration >= 0)
		{
			qos.setLifespanDuration(lifespanDuration);
		}

		// If the QOS type for the config file is
		// KEEP_LAST_RELIABLE_TRANSIENT_LOCAL then set the history
		// depth on the qos.
		if (qos.getQualityOfServiceType().equals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL))
		{
			// For any other type the historyDepth argument is dropped, leaving the
			// QualityOfService default.
			qos.setHistoryDepth(historyDepth);
		}

		qos.setAsyncPublishMode(asyncPublishMode);
		qos.setReuseDataWriter(reuseDataWriter);
		qos.setUrlProfile(urlProfile);
		qos.setLibraryName(libraryName);
		qos.setProfileName(profileName);
	}

	/**
	 * Get the metadata quality of service object
	 *
	 * @return      metadata quality of service
	 */
	public QualityOfService getMetadataQos()
	{
		return this.metadataQos;
	}

	/**
	 * @param deploymentType
	 * @param initialPeers
	 * @param reuseDataWriter
	 */
	protected void setMetadataQos(EndpointDeploymentType deploymentType, String[] initialPeers, boolean reuseDataWriter, String urlProfile, String libraryName, String profileName)
	{
		// The metadata qos type is fixed and its lifespan, history depth and publish mode stay at
		// their defaults, whatever the publish properties say.
		metadataQos = new QualityOfService(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL);
		metadataQos.setMulticastDiscoveryAndInitialPeers(EndpointDeploymentType.PEER_TO_PEER.equals(deploymentType), initialPeers);
		metadataQos.setReuseDataWriter(reuseDataWriter);
		metadataQos.setUrlProfile(urlProfile);
		metadataQos.setLibraryName(libraryName);
		metadataQos.setProfileName(profileName);
	}

	protected void updateQosTransportConfig(QualityOfService aQos, String writerTransportsProperty)
	{
		// Transfer transports are set on every call, even from an empty property; the message key
		// and property key are passed to the inherited parser.
		aQos.setTransferTransports(parseTransportTypesProperty(writerTransportsProperty, _resources, "PublishConfigImpl.qos.writer.transport.invalid", PROPKEY_QOS_TRANSPORTS));
		// Without an endpoint config, the discovery transports, bind ports and certificate and key
		// material keep whatever the QualityOfService already holds.
		if (endpointConfig != null)
		{
			aQos.setDiscoveryTransports(endpointConfig.getDiscoveryTransports());
			aQos.setTcpBindServerPort(endpointConfig.getTcpServerBindPort());
			aQos.setTlsBindServerPort(endpointConfig.getTlsServerBindPort());
			aQos.setCaCerts(endpointConfig.getCaCerts());
			aQos.setPeerCertChain(endpointConfig.getPeerCertChain());
			aQos.setPrivateKey(endpointConfig.getPeerPrivKey());
		}
	}

	/**
	 * Get the topic type
	 *
	 * @return      topicType
	 */
	@Override
	public String getTopicDataType()
	{
		return this.topicType;
	}

	/**
	 * Sets the topic type
	 *
	 * @param String topicType
	 * @throws CoreException
	 */
	protected void setTopicType(String topicType) throws CoreException
	{
		if (topicType == null || topicType.length() == 0)
		{
			String errorMessage = _resources.getString("PublishConfigImpl.topicTypeIsNull");
			_logger.error(errorMessage);
			throw new CoreException(errorMessage);
		}
		this.topicType = topicType;
	}

	/**
	 * Get the topic type support
	 *
	 * @return      topicTypeSupport
	 */
	@Override
	public String getTopicDataTypeSupport()
	{
		return this.topicTypeSupport;
	}

	/**
	 * Sets the topic type support
	 *
	 * @param String topicTypeSupport
	 * @throws CoreException
	 */
	protected void setTopicTypeSupport(String topicTypeSupport) throws CoreException
	{
		// Required like the data type; it is set after it, so an empty data type is reported
		// first.
		if (topicTypeSupport == null || topicTypeSupport.length() == 0)
		{
			String errorMessage = _resources.getString("PublishConfigImpl.topicTypeSupportIsNull");
			_logger.error(errorMessage);
			throw new CoreException(errorMessage);
		}
		this.topicTypeSupport = topicTypeSupport;
	}

	/**
	 * Indicates if the publication topic is flagged with metadata.
	 *
	 * @return True if publication topic has a metadata type and supported
	 *         type that are not null or blank.
	 */
	@Override
	public boolean topicHasMetadata()
	{
		return this.bTopicHasMetadata;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ge.dspnet.umf.publish.api.IPublishConfig#getTopicMetadataType()
	 */
	@Override
	public String getTopicMetadataType()
	{
		return this.metadataType;
	}

	/**
	 * Sets the topic metadata type
	 *
	 * @param String metadataType
	 */
	protected void setMetadataType(String metadataType) throws CoreException
	{
		// Stored without validation; loadConfigurations only calls this after checking that the
		// value is non-blank.
		this.metadataType = metadataType;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ge.dspnet.umf.publish.api.IPublishConfig#
	 * getTopicMetadataTypeSupport()
	 */
	@Override
	public String getTopicMetadataTypeSupport()
	{
		return this.metadataTypeSupport;
	}

	/**
	 * Sets the topic metadata type support
	 *
	 * @param String metadataTypeSupport
	 * @throws CoreException
	 */
	protected void setMetadataTypeSupport(String metadataTypeSupport) throws CoreException
	{
		// Stored without validation, under the same non-blank check in loadConfigurations as the
		// metadata type.
		this.metadataTypeSupport = metadataTypeSupport;
	}

}
