/*
 * Tests the publisher that PublishFactory creates over the in-memory EntityFactory. The tests
 * cover which topics are made with and without a metadata type, how data and metadata writers are
 * created and deleted together, and the messages for null arguments, repeated initialisation and
 * use after destroy. Topics and writers are checked through their toString text, so these
 * assertions depend on the exact formats of the in-memory Topic and its writers.
 */
package com.ge.dspnet.umf.publish.api;

import static com.ge.dspnet.umf.publish.api.PublishConfigTest.sensorDictionary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.ITopicWriter;
import com.ge.dspnet.umf.core.api.ITopicWriterDataWithMetadata;
import com.ge.dspnet.umf.core.impl.EntityFactory;
import com.ge.dspnet.umf.publish.impl.PublishImpl;
import com.ge.dspnet.umf.publish.impl.PublishService;

import java.util.Hashtable;

import org.junit.Test;

public class PublishTest
{
	/**
	 * JUnit builds a new test instance for each test method, so every test starts with an empty
	 * topic list.
	 */
	private final EntityFactory factory = new EntityFactory();

	/**
	 * Switches the data QoS type to Simple. Without metadata, only the metadata type key is
	 * removed and the metadata type-support key stays, so the single DATA topic expected below
	 * shows that the metadata type alone decides.
	 */
	private static IPublishConfig config(boolean withMetadata)
	{
		Hashtable<String, Object> dictionary = sensorDictionary();
		dictionary.put(PublishService.NAME + "." + IPublishConfig.PROPKEY_QOS_TYPE, "Simple");
		if (!withMetadata)
		{
			dictionary.remove(PublishService.NAME + "." + IPublishConfig.PROPKEY_TOPIC_METADATA_TYPE);
		}
		return PublishFactory.createPublishConfig(PublishService.NAME, dictionary, null);
	}

	@Test
	public void publisherCreatesItsTopics()
	{
		IPublish publish = PublishFactory.createPublish(factory, config(true));

		// The data topic is expected to be created first, so it is index 0.
		assertSame(factory.getTopics().get(0), publish.getTopic());
		// The metadata topic takes a "_metadata" suffix and keeps
		// KEEP_LAST_RELIABLE_TRANSIENT_LOCAL although the data QoS was set to Simple.
		assertEquals("[DATA_WITH_METADATA topic Sensor domain=3 typeSupport=SensorDataTypeSupport qosType=Simple writers=0, "
				+ "METADATA topic Sensor_metadata domain=3 typeSupport=SensorMetaTypeSupport qosType=KEEP_LAST_RELIABLE_TRANSIENT_LOCAL writers=0]",
				factory.getTopics().toString());

		// A separate factory keeps the plain topic out of the list that was checked above.
		EntityFactory plainFactory = new EntityFactory();
		PublishFactory.createPublish(plainFactory, config(false));
		assertEquals("[DATA topic Sensor domain=3 typeSupport=SensorDataTypeSupport qosType=Simple writers=0]", plainFactory.getTopics().toString());
	}

	@Test
	public void topicWritersAreCreatedAndDeletedWithTheirMetadataWriter()
	{
		IPublish publish = PublishFactory.createPublish(factory, config(true));
		ITopicWriter writer = publish.createTopicWriter();

		assertTrue(writer instanceof ITopicWriterDataWithMetadata);
		// The metadata writer is expected to carry the configuration's UMF id, the service.pid, as
		// its endpoint id.
		assertEquals("writer on Sensor, metadata writer on Sensor_metadata endpointId=com.ge.dspnet.umf.publish~sensor", writer.toString());
		// Creating one data writer is expected to add a writer on both topics, and deleting it to
		// remove both.
		assertTrue(factory.getTopics().stream().allMatch(topic -> topic.toString().endsWith("writers=1")));

		publish.deleteTopicWriter(writer);
		assertTrue(factory.getTopics().stream().allMatch(topic -> topic.toString().endsWith("writers=0")));

		// This reuses the same factory, adding a third topic, so the check goes through
		// plain.getTopic() rather than through the whole list.
		IPublish plain = PublishFactory.createPublish(factory, config(false));
		ITopicWriter plainWriter = plain.createTopicWriter();
		assertFalse(plainWriter instanceof ITopicWriterDataWithMetadata);
		plain.deleteTopicWriter(plainWriter);
		assertTrue(plain.getTopic().toString().endsWith("writers=0"));
	}

	@Test
	public void publisherRefusesMissingPartsAndMisuse()
	{
		IPublishConfig config = config(true);
		assertEquals("IEntityFactory null.", assertThrows(CoreException.class, () -> PublishFactory.createPublish(null, config)).getMessage());
		assertEquals("IPublishConfig null.", assertThrows(CoreException.class, () -> PublishFactory.createPublish(factory, null)).getMessage());

		PublishImpl publish = (PublishImpl) PublishFactory.createPublish(factory, config);
		// createPublish has already initialised the publisher, so a second initPublisher call must
		// be refused.
		assertEquals("The publisher is set up already: initPublisher may be called once only.",
				assertThrows(CoreException.class, () -> publish.initPublisher(factory, config)).getMessage());

		publish.destroy();
		// After destroy the publisher holds no topic, and creating a writer is refused.
		assertEquals("Null topic, initPublisher never called.", assertThrows(CoreException.class, publish::createTopicWriter).getMessage());
	}
}
