/*
 * PINGREQ carries no body, so toBytes emits only its header byte and a zero length.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

/**
 * 心跳连接
 */
public class PingReqPacket extends Packet {
    public PingReqPacket() {
        super(MqttPacketType.PINGREQ);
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
