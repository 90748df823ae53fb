/*
 * DISCONNECT has no body, so toBytes sends only the header byte followed by a zero remaining
 * length.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

/**
 * 断开连接
 */
public class DisconnectPacket extends Packet {
    public DisconnectPacket() {
        super(MqttPacketType.DISCONNECT);
    }

    @Override
    public byte[] encodeBody() {
        return null;
    }

    @Override
    public int bodyLength() {
        return 0;
    }
}
