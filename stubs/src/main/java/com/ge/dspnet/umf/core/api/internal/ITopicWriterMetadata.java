/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api.internal;

import com.ge.dspnet.umf.core.api.ITopicWriter;

public interface ITopicWriterMetadata extends ITopicWriter
{
	public void setEndpointId(String endpointId);
}
