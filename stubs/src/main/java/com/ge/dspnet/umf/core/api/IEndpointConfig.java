/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

import java.util.Set;

public interface IEndpointConfig
{
	public EndpointDeploymentType getDeploymentType();
	public String[] getInitialPeers();
	public boolean isReuseDataWriter();
	public String getQosUrlProfile();
	public String getQosLibraryName();
	public String getQosProfileName();
	public Set<TransportType> getDiscoveryTransports();
	public int getTcpServerBindPort();
	public int getTlsServerBindPort();
	public String getCaCerts();
	public String getPeerCertChain();
	public String getPeerPrivKey();
}
