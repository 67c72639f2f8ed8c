/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.shared;

import com.ge.dspnet.umf.core.api.QualityOfServiceType;
import com.ge.dspnet.umf.core.api.TransportType;

import java.util.Set;

/**
 * The quality of service a topic is created with.
 */
public class QualityOfService
{
	private final QualityOfServiceType qualityOfServiceType;
	private boolean multicastDiscovery = true;
	private String[] initialPeers;
	private int lifespanDuration = -1;
	private int historyDepth = 1;
	private boolean asyncPublishMode;
	private boolean reuseDataWriter;
	private String urlProfile;
	private String libraryName;
	private String profileName;
	private Set<TransportType> transferTransports;
	private Set<TransportType> discoveryTransports;
	private int tcpBindServerPort;
	private int tlsBindServerPort;
	private String caCerts;
	private String peerCertChain;
	private String privateKey;

	public QualityOfService()
	{
		this(QualityOfServiceType.Simple);
	}

	public QualityOfService(QualityOfServiceType qualityOfServiceType)
	{
		this.qualityOfServiceType = qualityOfServiceType;
	}

	public QualityOfServiceType getQualityOfServiceType()
	{
		return qualityOfServiceType;
	}

	/**
	 * @param peerToPeer discovery through the initial peers only, no multicast
	 */
	public void setMulticastDiscoveryAndInitialPeers(boolean peerToPeer, String[] initialPeers)
	{
		this.multicastDiscovery = !peerToPeer;
		this.initialPeers = initialPeers;
	}

	public boolean isMulticastDiscovery()
	{
		return multicastDiscovery;
	}

	public String[] getInitialPeers()
	{
		return initialPeers;
	}

	public int getLifespanDuration()
	{
		return lifespanDuration;
	}

	public void setLifespanDuration(int lifespanDuration)
	{
		this.lifespanDuration = lifespanDuration;
	}

	public int getHistoryDepth()
	{
		return historyDepth;
	}

	public void setHistoryDepth(int historyDepth)
	{
		this.historyDepth = historyDepth;
	}

	public boolean getAsyncPublishMode()
	{
		return asyncPublishMode;
	}

	public void setAsyncPublishMode(boolean asyncPublishMode)
	{
		this.asyncPublishMode = asyncPublishMode;
	}

	public boolean isReuseDataWriter()
	{
		return reuseDataWriter;
	}

	public void setReuseDataWriter(boolean reuseDataWriter)
	{
		this.reuseDataWriter = reuseDataWriter;
	}

	public String getUrlProfile()
	{
		return urlProfile;
	}

	public void setUrlProfile(String urlProfile)
	{
		this.urlProfile = urlProfile;
	}

	public String getLibraryName()
	{
		return libraryName;
	}

	public void setLibraryName(String libraryName)
	{
		this.libraryName = libraryName;
	}

	public String getProfileName()
	{
		return profileName;
	}

	public void setProfileName(String profileName)
	{
		this.profileName = profileName;
	}

	public Set<TransportType> getTransferTransports()
	{
		return transferTransports;
	}

	public void setTransferTransports(Set<TransportType> transferTransports)
	{
		this.transferTransports = transferTransports;
	}

	public Set<TransportType> getDiscoveryTransports()
	{
		return discoveryTransports;
	}

	public void setDiscoveryTransports(Set<TransportType> discoveryTransports)
	{
		this.discoveryTransports = discoveryTransports;
	}

	public int getTcpBindServerPort()
	{
		return tcpBindServerPort;
	}

	public void setTcpBindServerPort(int tcpBindServerPort)
	{
		this.tcpBindServerPort = tcpBindServerPort;
	}

	public int getTlsBindServerPort()
	{
		return tlsBindServerPort;
	}

	public void setTlsBindServerPort(int tlsBindServerPort)
	{
		this.tlsBindServerPort = tlsBindServerPort;
	}

	public String getCaCerts()
	{
		return caCerts;
	}

	public void setCaCerts(String caCerts)
	{
		this.caCerts = caCerts;
	}

	public String getPeerCertChain()
	{
		return peerCertChain;
	}

	public void setPeerCertChain(String peerCertChain)
	{
		this.peerCertChain = peerCertChain;
	}

	public String getPrivateKey()
	{
		return privateKey;
	}

	public void setPrivateKey(String privateKey)
	{
		this.privateKey = privateKey;
	}
}
