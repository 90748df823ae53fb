/*
 * PINGRESP from the server; it has no body. Packet.parse builds it from the decoded header alone,
 * and encoding gives an empty body.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

/**
 * 服务器响应心跳包
 */
public class PingRespPacket extends Packet {
    public PingRespPacket() {
        super(MqttPacketType.PINGRESP);
    }

    public PingRespPacket(PacketHeader header) {
        super(header);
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
