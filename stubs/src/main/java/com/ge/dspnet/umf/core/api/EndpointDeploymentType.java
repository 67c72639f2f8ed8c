/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

public enum EndpointDeploymentType
{
	DEFAULT_TYPE, PEER_TO_PEER
}
