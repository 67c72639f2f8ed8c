/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

/**
 * The pub/sub transports a writer or the discovery may use.
 */
public enum TransportType
{
	UDPv4, UDPv6, SHMEM, TCPv4, TLSv4
}
