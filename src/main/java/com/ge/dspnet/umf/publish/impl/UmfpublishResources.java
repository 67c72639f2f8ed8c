/*
 * Lazily created singleton that loads the "UmfpublishResources" bundle and hands it to the shared
 * resource helper for message lookups.
 */
package com.ge.dspnet.umf.publish.impl;

import com.ge.dspnet.umf.core.shared.AbstractResourceHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UmfpublishResources
        extends AbstractResourceHelper
        {
        private static final String BUNDLE = "UmfpublishResources";

        private static UmfpublishResources _resource = null ;

        /**
         * Get an instance of the Resource, via the singleton pattern
         * @return the instance
         */
        public static UmfpublishResources getInstance()
            {
            // The instance is built on the first call and reused by every later call.
            if( _resource == null )
                {
                _resource = new UmfpublishResources() ;
                }
            return _resource ;
            }

        /**
         * Constructor -- Get the named Resource Bundle
         */
        protected UmfpublishResources()
            {
            try
                {
                // A missing bundle is ignored, so construction still succeeds and setBundle
                // receives whatever value resources already held.
                super.resources = ResourceBundle.getBundle( BUNDLE );
                }
            catch( MissingResourceException ee )
                {
                }
            setBundle( super.resources, BUNDLE );
            }
        }// end-class
