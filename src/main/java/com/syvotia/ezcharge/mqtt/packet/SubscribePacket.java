/*
 * Builds a SUBSCRIBE request for a single topic. The body is the identifier, the length-prefixed
 * topic and one requested-QoS byte.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.codec.MqttEncoder;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 消息订阅
 */
public class SubscribePacket extends Packet {

    private int messageId = 0x01;

    /**
     * Requested subscription QoS written in the body; this is separate from the header QoS set in
     * the constructor.
     */
    private QoS qos;

    private String topic;

    public SubscribePacket() {
        super(MqttPacketType.SUBSCRIBE);
    }

    /**
     * 订阅消息
     *
     * @param topic 主题
     * @param qos   Qos
     */
    public SubscribePacket(String topic, QoS qos) {
        super(MqttPacketType.SUBSCRIBE);
        // SUBSCRIBE's fixed-header flags must be 0010 (MQTT 3.1.1, 3.8.1-1)
        getHeader().setQos(QoS.AT_LEAST_ONCE);
        this.qos = qos;
        this.topic = topic;
    }


    @Override
    public byte[] encodeBody() throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        // 消息标识符
        dataOut.writeShort(messageId);
        // 主题
        dataOut.writeUTF(topic);
        // qos
        dataOut.write((byte) qos.val);
        return byteOut.toByteArray();
    }

    @Override
    public int bodyLength() {
        int i = 0;
        i += MqttEncoder.encodeUtf8String(topic).length;
        // The 3 is the 2-byte identifier plus the single QoS byte.
        return i + 3;
    }
}
