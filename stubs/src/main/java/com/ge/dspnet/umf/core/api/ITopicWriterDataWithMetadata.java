/* Stand-in for the UMF core bundle, written from the callers in com.ge.dspnet.umf.publish. */
package com.ge.dspnet.umf.core.api;

public interface ITopicWriterDataWithMetadata extends ITopicWriter
{
}
