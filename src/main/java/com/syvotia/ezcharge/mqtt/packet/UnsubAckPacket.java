package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

/**
 * 退订确认
 */
public class UnsubAckPacket extends Packet {

    private int messageId;

    public UnsubAckPacket() {
        super(MqttPacketType.UNSUBACK);
    }

    public UnsubAckPacket(PacketHeader header) {
        super(header);
    }

    /**
     * Identifier is read at offsets 2 and 3, assuming a one-byte remaining length. remainingLength is
     * unused. Fewer than 4 bytes gives null.
     */
    public Packet decode(byte[] data, int remainingLength) {
        if (data.length < 4) {
            return null;
        }
        this.messageId = (data[2] & 0xff) * 256 + (data[3] & 0xff);
        return this;
    }

    /**
     * Only decoded; toBytes throws.
     */
    @Override
    public byte[] encodeBody() {
        throw new UnsupportedOperationException("UNSUBACK无需编码，作为客户端不完成编码过程");
    }

    @Override
    public int bodyLength() {
        return 2;
    }
}
