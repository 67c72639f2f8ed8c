/*
 * Holds the topics behind one publisher and hands out writers for them. initPublisher must run
 * once before any writer is made: it checks the factory and config, creates the data topic, and,
 * when the config says the topic has metadata, also creates a companion metadata topic.
 * createTopicWriter builds a writer on the data topic and, in the metadata case, first builds a
 * metadata writer and attaches it to the data writer; deleteTopicWriter removes both from their
 * topics. destroy only drops the stored references, which lets initPublisher run again afterwards.
 */
package com.ge.dspnet.umf.publish.impl;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEntityFactory;
import com.ge.dspnet.umf.core.api.ITopic;
import com.ge.dspnet.umf.core.api.ITopicWriter;
import com.ge.dspnet.umf.core.api.ITopicWriterDataWithMetadata;
import com.ge.dspnet.umf.core.api.internal.IAccessWriterMetadata;
import com.ge.dspnet.umf.core.api.internal.ITopicWriterMetadata;
import com.ge.dspnet.umf.publish.api.IPublish;
import com.ge.dspnet.umf.publish.api.IPublishConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublishImpl
        implements IPublish 
{
    /**
     * Shared message helper; here it is used for the localized re-initialization error.
     */
    private final static UmfpublishResources _resource = UmfpublishResources.getInstance() ;
    private     static Logger _logger = LoggerFactory.getLogger( PublishImpl.class ) ;

    private IEntityFactory entityFactory;
    /**
     * A non-null data topic marks the publisher as initialized: initPublisher refuses to run
     * again, and createTopicWriter refuses to run before it is set.
     */
    private ITopic         dataTopic;
    /**
     * Set only when the config reports metadata and null otherwise; createTopicWriter and
     * deleteTopicWriter test it to decide whether to handle metadata writers.
     */
    private ITopic         metadataTopic;
    private IPublishConfig publishConfig;

    /**
     * Leaves the publisher uninitialized, so initPublisher must be called before
     * createTopicWriter; PublishService does this lazily.
     */
    public PublishImpl()
    {
         ;
    }

    /**
     * Initializes at once; any CoreException from initPublisher propagates to the caller.
     */
    public PublishImpl(
            IEntityFactory factory,
            IPublishConfig publishConfig )
    {
        this.initPublisher( factory, publishConfig ) ;
    }

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#initPublisher(com.ge.dspnet.umf.core.api.IEntityFactory, com.ge.dspnet.umf.publish.api.IPublishConfig)
     */
    public void initPublisher(
            IEntityFactory factory,
            IPublishConfig publishConfig )
        throws CoreException
    {
        // Rejects a second initialization while a data topic exists, so an existing topic is never
        // replaced; destroy must run first.
        if (this.dataTopic != null)
            {
            String error = _resource.getString("PublishImpl.factory.setup.error");
            _logger.error( error );
            throw new CoreException( error );
            }

        if (factory == null)
            {
            throw new CoreException( "IEntityFactory null." ) ;
            }
        this.entityFactory = factory ;

        // Stores the config only after its null check, because the topic creation below reads
        // every setting from this field.
        this.setPublishConfig( publishConfig ) ;

        // If the factory returns null, the factory and config stay stored but dataTopic stays
        // null, so a later initPublisher call is still allowed.
        this.dataTopic = entityFactory.createTopic(
                                                this.publishConfig.topicHasMetadata()
                                                    ? ITopic.TopicType.DATA_WITH_METADATA
                                                    : ITopic.TopicType.DATA, 
                                                this.publishConfig.getTopicDomainId(), 
                                                this.publishConfig.getTopicName(),
                                                this.publishConfig.getQos(),
                                                this.publishConfig.getTopicDataTypeSupport() ) ;
        if (this.dataTopic == null)
            {
            _logger.error( "Unable to create topic." );
            throw new CoreException( "Unable to create topic." ) ;
            }
        if (this.publishConfig.topicHasMetadata())
            {
            // The metadata topic uses the same domain and the data topic name plus "_metadata", so
            // "temp" gives "temp_metadata". Its QoS is read from PublishConfigImpl, so the config
            // must be that class here.
            this.metadataTopic = entityFactory.createTopic(
                                                    ITopic.TopicType.METADATA, 
                                                    this.publishConfig.getTopicDomainId(), 
                                                    this.publishConfig.getTopicName() + "_metadata",
                                                    ((PublishConfigImpl)this.publishConfig).getMetadataQos(),
                                                    this.publishConfig.getTopicMetadataTypeSupport() ) ;
            // When this fails, the data topic is already set, so a further initPublisher call is
            // rejected until destroy runs.
            if (this.metadataTopic == null)
                {
                _logger.error( "Unable to create metadata topic." );
                throw new CoreException( "Unable to create metadata topic." ) ;
                }
            }
    }// end-initPublisher()

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#destroy()
     */
    public void destroy()
    {
        if (_logger.isDebugEnabled())
            {
            _logger.debug( "Publish destroy." ) ;
            }
        // Nothing is deleted from the topics here; only the references are cleared, and writers
        // already handed out are not touched.
        this.metadataTopic = null ;
        this.dataTopic     = null ;
        this.entityFactory = null ;
        this.publishConfig = null ;
    }

    /**
     * Rejects null so initPublisher can read publishConfig without further checks; it is protected
     * so a subclass can store the config before any topic exists.
     */
    protected void setPublishConfig( IPublishConfig publishConfig )
        throws CoreException
        {
        if (publishConfig == null)
            {
            throw new CoreException( "IPublishConfig null." ) ;
            }
        this.publishConfig = publishConfig ;
        }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // After destroy this prints "null" as the config.
        return "\nPublish: " + this.publishConfig ;
    }

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#getFactory()
     */
    @Override
    public IEntityFactory getFactory()
    {
        return this.entityFactory ;
    }

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#getPublishConfig()
     */
    @Override
    public IPublishConfig getPublishConfig()
    {
        return this.publishConfig ;
    }

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#getTopic()
     */
    @Override
    public ITopic getTopic()
    {
        return this.dataTopic ;
    }

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#createTopicWriter()
     */
    @Override
    public ITopicWriter createTopicWriter()
            throws CoreException
    {
        // A null data topic means initPublisher never ran or destroy has since cleared it.
        if (this.dataTopic == null)
            {
            throw new CoreException( "Null topic, initPublisher never called." ) ;
            }
        ITopicWriterMetadata metaTopicWriter = null ;
        // The metadata writer is created first so it can be attached to the data writer below, and
        // it is stamped with the config's UMF id as its endpoint id.
        if (this.metadataTopic != null)
            {
            metaTopicWriter = (ITopicWriterMetadata) this.metadataTopic.createTopicWriter() ;
            metaTopicWriter.setEndpointId( this.publishConfig.getUmfId() ) ;
            }
        ITopicWriter topicWriter = this.dataTopic.createTopicWriter() ;
        if (topicWriter == null)
            {
            _logger.error( "Unable to create topic writer." );
            throw new CoreException( "Unable to create topic writer." ) ;
            }
        // In the metadata case the data writer must also implement IAccessWriterMetadata for this
        // cast to succeed.
        if (this.metadataTopic != null)
            ((IAccessWriterMetadata)topicWriter).setTopicWriterMetadata( metaTopicWriter );
        return topicWriter ;
    }// end-createTopicWriter()

    /* (non-Javadoc)
     * @see com.ge.dspnet.umf.publish.api.IPublish#deleteTopicWriter(com.ge.dspnet.umf.core.api.ITopicWriter)
     */
    @Override
    public void deleteTopicWriter( ITopicWriter topicWriter )
        throws CoreException
    {
        // A null writer or an uninitialized publisher makes the call a no-op.
        if (topicWriter != null && this.dataTopic != null)
            {
            // Only metadata-capable writers carry a companion writer, and that companion is
            // removed from the metadata topic before the data writer is removed.
            if (topicWriter instanceof ITopicWriterDataWithMetadata )
                {
                ITopicWriterMetadata metaTopicWriter = ((IAccessWriterMetadata)topicWriter).getTopicWriterMetadata() ;
                if (metaTopicWriter != null && this.metadataTopic != null)
                    this.metadataTopic.deleteTopicWriter( metaTopicWriter );
                }
            this.dataTopic.deleteTopicWriter( topicWriter );
            }
    }
}
