/*
 * Checks how the packet classes encode and parse MQTT fixed headers, remaining lengths, topics,
 * identifiers and CONNECT strings against hand-built byte arrays. It then covers two MqttClient
 * paths: connecting with no listener still starts MqttService once the broker acknowledges, and
 * readPacket splits a stream holding two packets. MqttClient is set up by initialize before
 * getInstance is called.
 */
package com.syvotia.ezcharge.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvotia.ezcharge.mqtt.packet.ConnAckPacket;
import com.syvotia.ezcharge.mqtt.packet.Packet;
import com.syvotia.ezcharge.mqtt.packet.PacketHeader;
import com.syvotia.ezcharge.mqtt.packet.PublishPacket;
import com.syvotia.ezcharge.mqtt.packet.SubscribePacket;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MqttPacketsTest {

  @Test
  public void subscribeCarriesTheFlags0010AndOneFilter() throws Exception {
    byte[] wire = new SubscribePacket("a/b", QoS.AT_MOST_ONCE).toBytes();
    // 0x82 is type 8 with flags 0010. The remaining length 8 is 2 identifier bytes (1), then 2
    // length bytes plus 3 topic bytes, then 1 QoS byte (0).
    assertArrayEquals(new byte[] {(byte) 0x82, 8, 0, 1, 0, 3, 'a', '/', 'b', 0}, wire);
  }

  @Test
  public void publishPutsDupInBit3AndRetainInBit0() throws Exception {
    PublishPacket publish = new PublishPacket("t", "x".getBytes(), QoS.AT_MOST_ONCE);
    publish.getHeader().setRetain(true);
    // 0x30 is PUBLISH at QoS 0, so retain alone gives 0x31 and dup alone gives 0x38.
    assertEquals(0x31, publish.toBytes()[0]);
    publish.getHeader().setRetain(false);
    publish.getHeader().setDup(true);
    assertEquals(0x38, publish.toBytes()[0]);
    // Decoding 0x39 and encoding it again must keep both the dup and the retain bit.
    PacketHeader decoded = new PacketHeader().decode(new byte[] {0x39, 0}, 2);
    assertEquals(0x39, decoded.encodeBody()[0]);
  }

  @Test
  public void publishDecodesTopicAndPayload() {
    byte[] topic = new byte[300];
    Arrays.fill(topic, (byte) 'q');
    byte[] wire = new byte[3 + 2 + 300 + 2];
    wire[0] = 0x30;
    // The remaining length 304 is 2 length bytes, 300 topic bytes and 2 payload bytes, sent as a
    // variable-length integer: 304 % 128 = 48 with the continuation bit set, then 304 / 128 = 2.
    wire[1] = (byte) (0x80 | (304 % 128));
    wire[2] = (byte) (304 / 128);
    // The topic length is 1 * 256 + 44 = 300.
    wire[3] = 1;
    wire[4] = 44;
    System.arraycopy(topic, 0, wire, 5, 300);
    wire[305] = 'o';
    wire[306] = 'k';
    PublishPacket p = (PublishPacket) Packet.parse(wire);
    assertEquals(new String(topic), p.getTopic());
    assertEquals("ok", new String(p.getPayload(), StandardCharsets.UTF_8));
    // A lone first byte with no length byte parses to null.
    assertNull(Packet.parse(new byte[] {0x20}));
    // QoS 1: the payload follows both identifier bytes
    PublishPacket q1 = (PublishPacket) Packet.parse(new byte[] {0x32, 7, 0, 1, 't', 0x01, 0x2C, 'o', 'k'});
    // Here the remaining length 7 is 2 length bytes, the topic t, identifier 0x012C and the 2-byte
    // payload.
    assertEquals("ok", new String(q1.getPayload(), StandardCharsets.UTF_8));
  }

  @Test
  public void connectSendsUsernameThenPasswordAndCountsOnlyFlaggedStrings() throws Exception {
    com.syvotia.ezcharge.mqtt.packet.ConnectPacket connect = new com.syvotia.ezcharge.mqtt.packet.ConnectPacket();
    connect.setClientId("c");
    connect.setUsername("u");
    connect.setPassword("p");
    connect.setHasUsername(true);
    connect.setHasPassword(true);
    byte[] wire = connect.toBytes();
    // Username and password close the packet, each written as a 2-byte length followed by its
    // bytes.
    assertArrayEquals(new byte[] {0, 1, 'u', 0, 1, 'p'}, Arrays.copyOfRange(wire, wire.length - 6, wire.length));
    // a password kept while its flag is off is neither sent nor counted
    connect.setHasPassword(false);
    wire = connect.toBytes();
    // wire[1] is the one-byte remaining length, so it must equal everything after the two header
    // bytes.
    assertEquals(wire.length - 2, wire[1]);
  }

  @Test
  public void anUnsubscribeAcknowledgementReadsItsWholeIdentifier() throws Exception {
    // 0xB0 is UNSUBACK, and the identifier must be read as 0x01 * 256 + 0x90 = 400.
    Packet ack = Packet.parse(new byte[] {(byte) 0xB0, 2, 0x01, (byte) 0x90});
    java.lang.reflect.Field id = ack.getClass().getDeclaredField("messageId");
    id.setAccessible(true);
    assertEquals(400, id.getInt(ack));
  }

  @Test
  public void withoutAListenerTheBrokersAcknowledgementStillStartsTheHeartbeat() throws Exception {
    // The nanoTime suffix gives each run its own client id on the broker.
    MqttClient.initialize(RuntimeEnvironment.getApplication(), "127.0.0.1", 1883, "no-listener-" + System.nanoTime(), "p", "u");
    MqttClient client = MqttClient.getInstance();
    MqttConfig config = new MqttConfig();
    config.setCleanSession(true);
    config.setKeepAlive(120);
    config.setQos(QoS.AT_MOST_ONCE);
    client.connect(config);
    try {
      android.content.Intent started = null;
      // Polls every 50 ms, for up to 20 seconds, for a started service.
      for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
        started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      }
      assertEquals(MqttService.class.getName(), started.getComponent().getClassName());
    } finally {
      client.disconnect();
    }
  }

  @Test
  public void readPacketTakesOnePacketAtATime() throws Exception {
    MqttClient.initialize(RuntimeEnvironment.getApplication(), "127.0.0.1", 1883, "c", "p", "u");
    // A SUBACK for identifier 1 granting QoS 0, followed by a QoS 0 PUBLISH on topic t with
    // payload hi!.
    byte[] suback = {(byte) 0x90, 3, 0, 1, 0};
    byte[] publish = {0x30, 6, 0, 1, 't', 'h', 'i', '!'};
    byte[] both = new byte[suback.length + publish.length];
    System.arraycopy(suback, 0, both, 0, suback.length);
    System.arraycopy(publish, 0, both, suback.length, publish.length);
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(both));
    MqttClient client = MqttClient.getInstance();
    assertArrayEquals(suback, client.readPacket(in));
    assertArrayEquals(publish, client.readPacket(in));
    // Once the stream is used up, readPacket returns null.
    assertNull(client.readPacket(in));
    assertTrue(Packet.parse(new byte[] {0x20, 2, 0, 0}) instanceof ConnAckPacket);
  }
}
