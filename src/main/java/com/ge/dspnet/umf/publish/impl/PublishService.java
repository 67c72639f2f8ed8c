/*
 * OSGi declarative-services component that exposes PublishImpl as an IPublish service and
 * activates only when a configuration exists. The container binds the entity factory and the UMF
 * config through the reference setters. activate then builds the publish config from the component
 * properties and the bound endpoint config. No topic is created at activation: the first
 * createTopicWriter call runs initPublisher with the bound factory. deactivate clears the
 * publisher through destroy.
 */
package com.ge.dspnet.umf.publish.impl;

import aQute.bnd.annotation.component.Activate;
import aQute.bnd.annotation.component.Component;
import aQute.bnd.annotation.component.ConfigurationPolicy;
import aQute.bnd.annotation.component.Deactivate;
import aQute.bnd.annotation.component.Reference;

import com.ge.dspnet.umf.config.api.IUmfconfig;
import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.IEndpointConfig;
import com.ge.dspnet.umf.core.api.IEntityFactory;
import com.ge.dspnet.umf.core.api.ITopicWriter;
import com.ge.dspnet.umf.publish.api.IPublish;
import com.ge.dspnet.umf.publish.api.PublishFactory;
import com.ge.dspnet.umf.publish.api.internal.IMetatypeConfig;

import java.util.Dictionary;
import java.util.concurrent.TimeUnit;

import org.osgi.service.component.ComponentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component( name=PublishService.NAME, 
            provide=IPublish.class, 
            configurationPolicy=ConfigurationPolicy.require,
            designateFactory=IMetatypeConfig.class )
public class PublishService
        extends PublishImpl
        implements IPublish
        {
        private     static Logger         _logger        = LoggerFactory.getLogger( PublishService.class ) ;

                    public  static final String NAME         = "com.ge.dspnet.umf.publish" ;
                    /**
                     * Kept in this class until the first writer request, when it is passed to
                     * initPublisher.
                     */
                    private         IEntityFactory     factory ;
                    private         IUmfconfig         umfconfig ;

        @Activate
        public void activate(
                ComponentContext ctx )
            {
            Dictionary<?, ?> dictionary = ctx.getProperties();
            // With no properties no config is stored, and a later createTopicWriter then fails in
            // initPublisher with a CoreException.
            if (dictionary != null)
                {
                if (_logger.isDebugEnabled())
                    {
                    _logger.debug( NAME + " activate():\n\t" + dictionary + "\n\tthis.umfconfig=" + (umfconfig == null ? null : umfconfig.getEndpointConfig()) ) ;
                    }
                // The endpoint config is null when no UMF config is bound yet; setUmfconfig fills
                // it in later.
                super.setPublishConfig(
                        PublishFactory.createPublishConfig(
                            NAME,
                            dictionary,
                            umfconfig == null ? null : umfconfig.getEndpointConfig() ) ) ;
                }
            }

            @Override
            public ITopicWriter createTopicWriter()
                    throws CoreException
                {
                // Lazy initialization: topics are created on the first writer request, using the
                // bound factory and the config stored by activate.
                if (super.getTopic() == null)
                    super.initPublisher( this.factory, super.getPublishConfig() ) ;

                ITopicWriter topicWriter = super.createTopicWriter() ;

                // Pause briefly after the writer is created.
                try { TimeUnit.MILLISECONDS.sleep( 500 ); } catch( InterruptedException ie ) { ; }

                // An interrupt only ends the 500 ms pause early; the writer is still returned.
                return topicWriter ;
                }

        @Deactivate
        public void deactivate(
                ComponentContext ctx )
            {
            // destroy clears the base-class references, but the bound factory and umfconfig fields
            // here remain set.
            super.destroy() ;
            }

        @Reference
            public void setEntityFactory( IEntityFactory factory )
                {
                this.factory = factory ;
                }

            /**
             * While no topic exists, clearing the factory makes the next lazy initialization fail
             * with "IEntityFactory null." until a new factory is bound.
             */
            public void unsetEntityFactory( IEntityFactory factory )
                {
                this.factory = null ;
                }

        @Reference
            public void setUmfconfig( IUmfconfig umfConfig )
                {
                this.umfconfig = umfConfig ;
                // Once activate has built the config, the new endpoint config is pushed into it;
                // before activation, activate reads the stored field instead.
                if (super.getPublishConfig() != null)
                    {
                    IEndpointConfig endpointConfig = umfConfig == null ? null : umfConfig.getEndpointConfig() ;
                    ((PublishConfigImpl)super.getPublishConfig()).setEndpointConfig( endpointConfig ) ;
                    }
                }

            public void unsetUmfconfig( IUmfconfig umfConfig )
                {
                this.umfconfig = null ;
                // Detaches the endpoint config from an already built config, which must be a
                // PublishConfigImpl for the cast.
                if (super.getPublishConfig() != null)
                    {
                    ((PublishConfigImpl)super.getPublishConfig()).setEndpointConfig( null ) ;
                    }
                }
        }// end-PublishService
