package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

/**
 * Reads a SUBACK for one subscription: the identifier and a single granted-QoS byte.
 */
public class SubAckPacket extends Packet {
    private int messageId;
    private int grantedQos;

    public SubAckPacket() {
        super(MqttPacketType.SUBACK);
    }

    public SubAckPacket(PacketHeader header) {
        super(header);
    }

    /**
     * Assumes a one-byte remaining length, so the identifier is at offsets 2 and 3 and the QoS at
     * 4. Fewer than 5 bytes gives null.
     */
    public Packet decode(byte[] data, int remainingLength) {
        if (data.length < 5) {
            return null;
        }
        this.messageId = (data[2] & 0xff) * 256 + (data[3] & 0xff);
        // Sign-extended: a 0x80 failure byte is stored as -128.
        this.grantedQos = data[4];
        return this;
    }

    @Override
    public byte[] encodeBody() {
        throw new UnsupportedOperationException("SUBACK无需编码，作为客户端不完成编码过程");
    }

    @Override
    public int bodyLength() {
        return 3;
    }
}
