/*
 * Base of every packet: it holds the fixed header and turns a packet into bytes. It also picks the
 * decoder for incoming frames. parse reads the first byte through PacketHeader.decode and
 * dispatches on the type value to a subclass decoder. toBytes asks each subclass for bodyLength
 * and encodeBody, and the two must agree because the length prefix comes from bodyLength.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.codec.MqttEncoder;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;
import java.io.IOException;

public abstract class Packet {
    private PacketHeader header;

    /**
     * Leaves header null. PacketHeader's constructors reach this one, so a header object has no
     * header of its own.
     */
    public Packet() {
    }

    public Packet(MqttPacketType type) {
        // Outgoing packets start with dup and retain false and QoS AT_MOST_ONCE. Subclasses such
        // as SubscribePacket change the QoS afterwards through getHeader.
        header = new PacketHeader(type, false, QoS.AT_MOST_ONCE, false);
    }

    public Packet(PacketHeader fixedHeader) {
        header = fixedHeader;
    }

    // 解码方法
    public static Packet parse(byte[] data) {
        Packet r = null;
        // A frame needs at least the type byte and one remaining-length byte; anything shorter
        // gives null.
        if ((data == null) || (data.length < 2)) {
            System.out.println(1);
            return null;
        }
        // 解码头部
        PacketHeader decode = new PacketHeader().decode(data, 2);
        // Only server-to-client types are handled. For other values r stays null, so callers must
        // check for null.
        switch (decode.getType().val) {
            case 2:
                // CONNACK
                r = new ConnAckPacket(decode).decode(data, 2);
                break;
            case 3:
                // PUBLISH
                r = new PublishPacket(decode).decode(data, decode.getRemainingLength());
                break;
            case 4:
                //PUBACK
                r = new PubAckPacket(decode).decode(data, decode.getRemainingLength());
                break;
            case 5:
                // PUBREC
                r = new PubRecPacket(decode).decode(data, decode.getRemainingLength());
                break;
            case 7:
                // PUBCOMP
                r = new PubCompPacket(decode).decode(data, decode.getRemainingLength());
                break;
            case 9:
                // SUBACK
                r = new SubAckPacket(decode).decode(data, decode.getRemainingLength());
                break;
            case 11:
                // UNSUBACK
                r = new UnsubAckPacket(decode).decode(data, decode.getRemainingLength());
                break;
            case 13:
                // PINGRESP
                r = new PingRespPacket(decode);
                break;
            default:
                System.out.println(3);
                break;
        }
        return r;
    }

    public PacketHeader getHeader() {
        return header;
    }

    public byte[] toBytes() throws IOException {
        byte[] headerByte = getHeader().encodeBody();
        // The length prefix is computed from bodyLength before encodeBody runs, so a mismatch
        // yields a frame whose length disagrees with its body.
        byte[] lengthByte = MqttEncoder.encodeRemainingLength(bodyLength());
        byte[] bodyByte = encodeBody();
        // A null body, as from PINGREQ or DISCONNECT, gives just the header byte and the length
        // bytes.
        return bodyByte == null ? MqttEncoder.concat(headerByte, lengthByte) : MqttEncoder.concat(headerByte, new byte[][]{lengthByte, bodyByte});
    }

    public abstract byte[] encodeBody() throws IOException;

    public abstract int bodyLength();

}
