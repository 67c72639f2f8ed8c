/*
 * Tests PublishService when it is driven as SCR would drive it: set the entity factory and the
 * umfconfig, activate with a ComponentContext built as a proxy, create writers, unbind and rebind
 * umfconfig, then deactivate. They check that topics appear only with the first writer and are
 * dropped on deactivate. They also check that endpoint settings reach both the data and the
 * metadata QoS, and that rebinding updates the same configuration object.
 */
package com.ge.dspnet.umf.publish.impl;

import static com.ge.dspnet.umf.publish.api.PublishConfigTest.sensorDictionary;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.dspnet.umf.config.api.IUmfconfig;
import com.ge.dspnet.umf.config.impl.UmfconfigService;
import com.ge.dspnet.umf.core.api.TransportType;
import com.ge.dspnet.umf.core.impl.EntityFactory;
import com.ge.dspnet.umf.core.shared.QualityOfService;

import java.lang.reflect.Proxy;
import java.util.Dictionary;
import java.util.EnumSet;
import java.util.Hashtable;

import org.junit.Test;
import org.osgi.service.component.ComponentContext;

/**
 * Drives PublishService as SCR does: references bound, then activate with the configuration.
 */
public class PublishServiceTest
{
	private final EntityFactory factory = new EntityFactory();
	private final PublishService service = new PublishService();

	private static ComponentContext context(Dictionary<String, Object> properties)
	{
		// Only getProperties returns something. Every other ComponentContext method returns null,
		// which throws NullPointerException where the method's return type is primitive.
		return (ComponentContext) Proxy.newProxyInstance(PublishServiceTest.class.getClassLoader(), new Class<?>[] { ComponentContext.class },
				(proxy, method, args) -> method.getName().equals("getProperties") ? properties : null);
	}

	/**
	 * Keys get UmfconfigService's prefix. With no arguments the properties are empty, so the
	 * endpoint configuration has the default deployment type and empty values.
	 */
	private static IUmfconfig umfconfig(String... keysAndValues)
	{
		Hashtable<String, Object> properties = new Hashtable<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			properties.put(UmfconfigService.NAME + "." + keysAndValues[i], keysAndValues[i + 1]);
		}
		UmfconfigService umfconfig = new UmfconfigService();
		umfconfig.activate(context(properties));
		return umfconfig;
	}

	@Test
	public void topicsAreCreatedOnFirstWriterAndDroppedOnDeactivate()
	{
		service.setEntityFactory(factory);
		service.setUmfconfig(umfconfig());
		service.activate(context(sensorDictionary()));
		// Activation alone creates no topic: getTopic stays null until the first writer is
		// requested.
		assertNull(service.getTopic());

		service.createTopicWriter();
		// Two writers on one service are expected to create the two topics only once, with
		// writers=2 on each.
		service.createTopicWriter();
		assertSame(factory.getTopics().get(0), service.getTopic());
		assertEquals("[DATA_WITH_METADATA topic Sensor domain=3 typeSupport=SensorDataTypeSupport qosType=KEEP_LAST_RELIABLE_TRANSIENT_LOCAL writers=2, "
				+ "METADATA topic Sensor_metadata domain=3 typeSupport=SensorMetaTypeSupport qosType=KEEP_LAST_RELIABLE_TRANSIENT_LOCAL writers=2]",
				factory.getTopics().toString());

		// Deactivation is expected to drop both the topic and the configuration.
		service.deactivate(null);
		assertNull(service.getTopic());
		assertNull(service.getPublishConfig());
	}

	@Test
	public void endpointConfigGoesIntoBothQosAndIsRebuiltWhenItsTypeChanges()
	{
		service.setEntityFactory(factory);
		// The peer list is comma-and-space separated, and the test expects two trimmed entries.
		// Ports are given as strings and expected back as ints.
		service.setUmfconfig(umfconfig("deploymentType", "PEER_TO_PEER", "initialPeers", "127.0.0.1:7400, 127.0.0.1:7410", "reuseDataWriter", "true",
				"qosUrlProfile", "file:qos.xml", "qosLibraryName", "Library", "qosProfileName", "Profile", "discoveryTransports", "UDPv4,TCPv4",
				"tcpServerBindPort", "7400", "tlsServerBindPort", "7401", "caCerts", "ca.pem", "peerCertChain", "chain.pem", "peerPrivKey", "key.pem"));
		service.activate(context(sensorDictionary()));
		PublishConfigImpl config = (PublishConfigImpl) service.getPublishConfig();

		// Each endpoint setting is expected in the data QoS and the metadata QoS alike.
		for (QualityOfService qos : new QualityOfService[] { config.getQos(), config.getMetadataQos() })
		{
			assertFalse(qos.isMulticastDiscovery());
			assertArrayEquals(new String[] { "127.0.0.1:7400", "127.0.0.1:7410" }, qos.getInitialPeers());
			assertTrue(qos.isReuseDataWriter());
			assertEquals("file:qos.xml Library Profile", qos.getUrlProfile() + " " + qos.getLibraryName() + " " + qos.getProfileName());
			assertEquals(EnumSet.of(TransportType.UDPv4, TransportType.TCPv4), qos.getDiscoveryTransports());
			assertEquals(7400, qos.getTcpBindServerPort());
			assertEquals(7401, qos.getTlsBindServerPort());
			assertEquals("ca.pem chain.pem key.pem", qos.getCaCerts() + " " + qos.getPeerCertChain() + " " + qos.getPrivateKey());
		}

		// Unbinding is checked on the same config object fetched before. Its endpoint settings are
		// expected to go, with multicast back on and no certificates, while history depth 5 from
		// the dictionary stays.
		service.unsetUmfconfig(null);
		assertNull(config.getEndpointConfig());
		assertTrue(config.getQos().isMulticastDiscovery());
		assertNull(config.getQos().getCaCerts());
		assertEquals(5, config.getQos().getHistoryDepth());

		// Rebinding with new settings is expected to update that same object, and the dictionary's
		// lifespan of 30 survives the rebuild.
		service.setUmfconfig(umfconfig("deploymentType", "PEER_TO_PEER", "initialPeers", "127.0.0.1:7420", "discoveryTransports", "SHMEM"));
		assertFalse(config.getMetadataQos().isMulticastDiscovery());
		assertArrayEquals(new String[] { "127.0.0.1:7420" }, config.getQos().getInitialPeers());
		assertEquals(EnumSet.of(TransportType.SHMEM), config.getQos().getDiscoveryTransports());
		assertEquals(30, config.getQos().getLifespanDuration());
	}
}
