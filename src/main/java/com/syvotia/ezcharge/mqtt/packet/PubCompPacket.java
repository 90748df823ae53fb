package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

/**
 * QoS2 完成帧，客户端无需编码
 */
public class PubCompPacket extends Packet {


    private int messageId;

    public PubCompPacket() {
        super(MqttPacketType.PUBCOMP);
    }

    public PubCompPacket(PacketHeader header) {
        super(header);
    }

    /**
     * Reads the identifier from offsets 2 and 3, assuming a one-byte remaining length. remainingLength is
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
        throw new UnsupportedOperationException("PUBCOMP无需编码，作为客户端不完成编码过程");
    }

    @Override
    public int bodyLength() {
        return 2;
    }
}
