/*
 * Builds PUBREL for the QoS 2 handshake. Its body is only the two-byte message identifier.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 消息释放 QoS2
 */
public class PubRelPacket extends Packet {
    public PubRelPacket() {
        super(MqttPacketType.PUBREL);
    }
    /**
     * The encoded identifier is this field's value, 1 as initialized.
     */
    private int messageId = 0x01;

    @Override
    public byte[] encodeBody() throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        // 消息唯一标识符
        dataOut.writeShort(messageId);
        return byteOut.toByteArray();
    }

    @Override
    public int bodyLength() {
        // Matches the single writeShort in encodeBody.
        return 2;
    }
}
