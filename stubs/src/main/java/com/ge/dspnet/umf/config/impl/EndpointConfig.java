/* Stand-in for the UMF config bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.config.impl;

import com.ge.dspnet.umf.core.api.EndpointDeploymentType;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.TransportType;
import com.ge.dspnet.umf.core.shared.AbstractResourceHelper;
import com.ge.dspnet.umf.core.shared.AbstractServiceConfig;

import java.util.Dictionary;
import java.util.Set;

/**
 * Reads one property "&lt;serviceId&gt;.&lt;getter's name&gt;" per getter: DEFAULT_TYPE and empty values when not set.
 */
public class EndpointConfig extends AbstractServiceConfig implements IEndpointConfig
{
	private static final AbstractResourceHelper _messages = new AbstractResourceHelper()
	{
	};

	private EndpointDeploymentType deploymentType;
	private String[] initialPeers;
	private boolean reuseDataWriter;
	private String qosUrlProfile;
	private String qosLibraryName;
	private String qosProfileName;
	private Set<TransportType> discoveryTransports;
	private int tcpServerBindPort;
	private int tlsServerBindPort;
	private String caCerts;
	private String peerCertChain;
	private String peerPrivKey;

	public EndpointConfig(String serviceId, Dictionary<String, ?> dictionary)
	{
		super(serviceId, dictionary);
		loadConfigurations();
	}

	@Override
	protected void loadConfigurations()
	{
		String type = value("deploymentType");
		deploymentType = type.isEmpty() ? EndpointDeploymentType.DEFAULT_TYPE : EndpointDeploymentType.valueOf(type);
		String peers = value("initialPeers");
		initialPeers = peers.isEmpty() ? new String[0] : peers.split("\\s*,\\s*");
		reuseDataWriter = Boolean.parseBoolean(value("reuseDataWriter"));
		qosUrlProfile = value("qosUrlProfile");
		qosLibraryName = value("qosLibraryName");
		qosProfileName = value("qosProfileName");
		discoveryTransports = parseTransportTypesProperty(value("discoveryTransports"), _messages, "Unknown discovery transport \"{0}\" in {1}: it is skipped.", "discoveryTransports");
		tcpServerBindPort = port("tcpServerBindPort");
		tlsServerBindPort = port("tlsServerBindPort");
		caCerts = value("caCerts");
		peerCertChain = value("peerCertChain");
		peerPrivKey = value("peerPrivKey");
	}

	private String value(String key)
	{
		String value = getStringValue(key);
		return value == null ? "" : value.trim();
	}

	private int port(String key)
	{
		String port = value(key);
		return port.isEmpty() ? 0 : Integer.parseInt(port);
	}

	@Override
	public EndpointDeploymentType getDeploymentType()
	{
		return deploymentType;
	}

	@Override
	public String[] getInitialPeers()
	{
		return initialPeers;
	}

	@Override
	public boolean isReuseDataWriter()
	{
		return reuseDataWriter;
	}

	@Override
	public String getQosUrlProfile()
	{
		return qosUrlProfile;
	}

	@Override
	public String getQosLibraryName()
	{
		return qosLibraryName;
	}

	@Override
	public String getQosProfileName()
	{
		return qosProfileName;
	}

	@Override
	public Set<TransportType> getDiscoveryTransports()
	{
		return discoveryTransports;
	}

	@Override
	public int getTcpServerBindPort()
	{
		return tcpServerBindPort;
	}

	@Override
	public int getTlsServerBindPort()
	{
		return tlsServerBindPort;
	}

	@Override
	public String getCaCerts()
	{
		return caCerts;
	}

	@Override
	public String getPeerCertChain()
	{
		return peerCertChain;
	}

	@Override
	public String getPeerPrivKey()
	{
		return peerPrivKey;
	}
}
