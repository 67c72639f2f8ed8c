/*
 * Tests that PublishFactory builds a publish configuration from a prefixed configuration
 * dictionary or from a properties file. They check the parsed topic settings, the data and
 * metadata quality of service, the exact refusal message for each bad value, and how history depth
 * behaves when no QoS type is set. sensorDictionary is a complete, valid baseline. The other
 * tests, including those in other test classes through static import, change one key of it at a
 * time, so any failure comes from that key alone.
 */
package com.ge.dspnet.umf.publish.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ge.dspnet.umf.core.api.CoreException;
import com.ge.dspnet.umf.core.api.QualityOfServiceType;
import com.ge.dspnet.umf.core.api.TransportType;
import com.ge.dspnet.umf.core.shared.QualityOfService;
import com.ge.dspnet.umf.publish.impl.PublishConfigImpl;
import com.ge.dspnet.umf.publish.impl.PublishService;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.EnumSet;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PublishConfigTest
{
	/**
	 * JUnit makes a fresh directory before each test and deletes it afterwards, so configFromFile
	 * leaves no file behind.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A configuration dictionary: each key gets the service's prefix, as in the metatype ids.
	 */
	public static Hashtable<String, Object> dictionary(Object... keysAndValues)
	{
		// Arguments alternate key and value, so the count must be even: an odd count throws
		// ArrayIndexOutOfBoundsException at keysAndValues[i + 1].
		Hashtable<String, Object> dictionary = new Hashtable<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			dictionary.put(PublishService.NAME + "." + keysAndValues[i], keysAndValues[i + 1]);
		}
		return dictionary;
	}

	public static Hashtable<String, Object> sensorDictionary()
	{
		// The values mix Integer, String and Boolean types, and the test expects each to be
		// accepted, for example history depth "5" read as 5. The transports include a lower-case
		// "shmem" and an unknown name, and the expected result {UDPv4, SHMEM} means case is
		// ignored and the unknown name is dropped.
		Hashtable<String, Object> dictionary = dictionary(IPublishConfig.PROPKEY_TOPIC_DOMAIN_ID, 3,
				IPublishConfig.PROPKEY_TOPIC_NAME, "Sensor",
				IPublishConfig.PROPKEY_TOPIC_DATA_TYPE, "SensorData",
				IPublishConfig.PROPKEY_TOPIC_DATA_TYPE_SUPPORT, "SensorDataTypeSupport",
				IPublishConfig.PROPKEY_TOPIC_METADATA_TYPE, "SensorMeta",
				IPublishConfig.PROPKEY_TOPIC_METADATA_TYPE_SUPPORT, "SensorMetaTypeSupport",
				IPublishConfig.PROPKEY_QOS_TYPE, "keep_last_reliable_transient_local",
				IPublishConfig.PROPKEY_QOS_LIFESPAN_DURATION, 30,
				IPublishConfig.PROPKEY_QOS_HISTORY_DEPTH, "5",
				IPublishConfig.PROPKEY_QOS_ASYNC_PUBLISH_MODE, Boolean.TRUE,
				IPublishConfig.PROPKEY_QOS_TRANSPORTS, "UDPv4, shmem, carrier-pigeon");
		// The PID is put without the service prefix, and the test below expects it back unchanged
		// from getUmfId.
		dictionary.put("service.pid", "com.ge.dspnet.umf.publish~sensor");
		return dictionary;
	}

	@Test
	public void configFromDictionaryFillsConfigAndBothQos()
	{
		IPublishConfig config = PublishFactory.createPublishConfig(PublishService.NAME, sensorDictionary(), null);

		assertEquals("com.ge.dspnet.umf.publish~sensor", config.getUmfId());
		assertEquals(3, config.getTopicDomainId());
		assertEquals("Sensor", config.getTopicName());
		assertEquals("SensorData", config.getTopicDataType());
		assertEquals("SensorDataTypeSupport", config.getTopicDataTypeSupport());
		assertTrue(config.topicHasMetadata());
		assertEquals("SensorMeta", config.getTopicMetadataType());
		assertEquals("SensorMetaTypeSupport", config.getTopicMetadataTypeSupport());

		QualityOfService qos = config.getQos();
		assertEquals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL, qos.getQualityOfServiceType());
		assertEquals(30, qos.getLifespanDuration());
		assertEquals(5, qos.getHistoryDepth());
		assertTrue(qos.getAsyncPublishMode());
		// The unknown third transport name is expected to be skipped without refusing the whole
		// configuration.
		assertEquals(EnumSet.of(TransportType.UDPv4, TransportType.SHMEM), qos.getTransferTransports());
		// No endpoint configuration is supplied, so multicast discovery is expected to stay on.
		assertTrue(qos.isMulticastDiscovery());

		// The metadata QoS is reached only through the implementation class. It is expected to
		// share the configured type and transports but not the lifespan: -1 here, where the data
		// QoS has 30.
		QualityOfService metadataQos = ((PublishConfigImpl) config).getMetadataQos();
		assertEquals(QualityOfServiceType.KEEP_LAST_RELIABLE_TRANSIENT_LOCAL, metadataQos.getQualityOfServiceType());
		assertEquals(-1, metadataQos.getLifespanDuration());
		assertEquals(EnumSet.of(TransportType.UDPv4, TransportType.SHMEM), metadataQos.getTransferTransports());
	}

	@Test
	public void configFromFile() throws Exception
	{
		File file = folder.newFile("publish.properties");
		try (Writer writer = new FileWriter(file))
		{
			// Only the four required topic keys are written: there is no metadata type, no QoS key
			// and no service.pid.
			writer.write("com.ge.dspnet.umf.publish.topic.domainId=7\n"
					+ "com.ge.dspnet.umf.publish.topic.name=FileTopic\n"
					+ "com.ge.dspnet.umf.publish.topic.dataType=FileData\n"
					+ "com.ge.dspnet.umf.publish.topic.dataTypeSupport=FileDataTypeSupport\n");
		}
		IPublishConfig config = PublishFactory.createPublishConfig(PublishService.NAME, file.getPath(), null);

		// With no service.pid in the file, the UMF id is expected to fall back to the service
		// name.
		assertEquals(PublishService.NAME, config.getUmfId());
		assertEquals(7, config.getTopicDomainId());
		assertEquals("FileTopic", config.getTopicName());
		assertEquals("FileDataTypeSupport", config.getTopicDataTypeSupport());
		assertFalse(config.topicHasMetadata());
		assertEquals(QualityOfServiceType.Simple, config.getQos().getQualityOfServiceType());
		// A missing transports property is expected to give an empty set, not null.
		assertTrue(config.getQos().getTransferTransports().isEmpty());
	}

	@Test
	public void missingOrInvalidValuesAreRefusedWithTheirMessage()
	{
		// An empty string counts as not configured, a domain id of -1 is refused, and an unknown
		// QoS type name is quoted in the message.
		assertRefused("No topic name is configured.", IPublishConfig.PROPKEY_TOPIC_NAME, "");
		assertRefused("No topic data type is configured.", IPublishConfig.PROPKEY_TOPIC_DATA_TYPE, "");
		assertRefused("No topic data type support is configured.", IPublishConfig.PROPKEY_TOPIC_DATA_TYPE_SUPPORT, "");
		assertRefused("The topic domain id must not be negative.", IPublishConfig.PROPKEY_TOPIC_DOMAIN_ID, -1);
		assertRefused("Unknown quality of service type: Fastest", IPublishConfig.PROPKEY_QOS_TYPE, "Fastest");
	}

	private static void assertRefused(String message, String key, Object value)
	{
		Hashtable<String, Object> dictionary = sensorDictionary();
		dictionary.put(PublishService.NAME + "." + key, value);
		// assertThrows returns the thrown exception, so the message text is compared exactly:
		// rewording a message breaks this test.
		assertEquals(message, assertThrows(CoreException.class, () -> PublishFactory.createPublishConfig(PublishService.NAME, dictionary, null)).getMessage());
	}

	@Test
	public void historyDepthIsIgnoredWithTheDefaultQosType()
	{
		Hashtable<String, Object> dictionary = sensorDictionary();
		// Removing the type key is expected to give Simple. The configured depth of 5 is then
		// expected to be ignored, giving 1, while the lifespan of 30 still applies.
		dictionary.remove(PublishService.NAME + "." + IPublishConfig.PROPKEY_QOS_TYPE);
		IPublishConfig config = PublishFactory.createPublishConfig(PublishService.NAME, dictionary, null);

		assertEquals(QualityOfServiceType.Simple, config.getQos().getQualityOfServiceType());
		assertEquals(1, config.getQos().getHistoryDepth());
		assertEquals(30, config.getQos().getLifespanDuration());
	}
}
