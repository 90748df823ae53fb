/*
 * Encodes outgoing PUBLISH packets and decodes incoming ones. decode skips the remaining-length
 * bytes, reads the length-prefixed topic, then the identifier when QoS is above 0, and copies the
 * rest as the payload. encodeBody writes the same layout, and bodyLength must add up the same
 * bytes for Packet.toBytes.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.codec.MqttEncoder;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发布消息
 * 发布消息采用byte[]类型存储消息，接收消息时将该类型消息，再转换为任意自定义类型
 */
public class PublishPacket extends Packet {

    private String topic;
    private byte[] payload;
    private int payloadType=0;//消息体的数据有效类型  0，原始字节流，其他转换为相应类型
    /**
     * Included only when the header QoS is not AT_MOST_ONCE; decode overwrites it with the
     * received identifier.
     */
    private int messageId = 0x01;

    public PublishPacket() {
        super(MqttPacketType.PUBLISH);
    }

    /**
     * 解码方法
     *
     * @param header 头信息
     */
    public PublishPacket(PacketHeader header) {
        super(header);
    }

    /**
     * Only the header QoS is changed; dup and retain stay false.
     */
    public PublishPacket(String topic, byte[] payload, QoS qos) {
        super(MqttPacketType.PUBLISH);
        this.topic = topic;
        this.payload = payload;
        getHeader().setQos(qos);
    }

    /**
     * remainingLength is the remaining length. Returns null whenever a computed length runs past the
     * array.
     */
    public Packet decode(byte[] data, int remainingLength) {
        // Index 1 starts the remaining-length field. The loop leaves i on its last byte, the one
        // with a clear top bit.
        int i = 1;
        while (i < data.length && (data[i] & 0x80) != 0) {
            i++;
        }
        if (i + 2 >= data.length) {
            return null;
        }
        // Two-byte big-endian topic length, j. The topic bytes follow from i + 3.
        int j = (data[(i + 1)] & 0xff) * 256 + (data[(i + 2)] & 0xff);
        if (j < 0 || i + 3 + j > data.length) {
            return null;
        }
        // Uses the platform default charset.
        this.topic = new String(data, i + 3, j);
        if (getHeader().getQos() == QoS.AT_MOST_ONCE) {
            // The payload is what remains after the topic and its 2-byte length. For example,
            // remaining length 10 with topic "a/b" (j = 3) at QoS 0 gives 5 payload bytes, copied
            // from index 7.
            int length = remainingLength - j - 2;
            if (length < 0 || i + 3 + j + length > data.length) {
                return null;
            }
            this.payload = new byte[length];
            i += 3;
            System.arraycopy(data, i + j, this.payload, 0, this.payload.length);
        } else {
            // QoS 1 and 2 also carry a 2-byte identifier, so 4 bytes are taken off besides the
            // topic.
            int length = remainingLength - j - 4;
            if (length < 0 || i + 5 + j > data.length || i + 5 + j + length > data.length) {
                return null;
            }
            this.payload = new byte[length];
            this.messageId = (data[(i + 3 + j)] & 0xff) * 256 + (data[(i + 4 + j)] & 0xff);
            // the payload follows both identifier bytes
            i += 5;
            System.arraycopy(data, i + j, this.payload, 0, this.payload.length);
        }
        return this;
    }

    @Override
    public byte[] encodeBody() throws IOException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        // 主题
        dataOut.writeUTF(topic);

        // 消息标识符
        if (getHeader().getQos() != QoS.AT_MOST_ONCE) {
            // Must match the 2 that bodyLength adds for QoS above 0.
            dataOut.writeShort(messageId);
        }

        // 消息体
        if (payloadType == 0){
            dataOut.write(this.payload);
        }else {
            // This branch writes one type byte and then a 2-byte-length string, which is the 3
            // extra bytes bodyLength counts.
            dataOut.writeByte(this.payloadType);
            dataOut.writeUTF(new String(this.payload));
        }

        return byteOut.toByteArray();
    }

    @Override
    public int bodyLength() {
        // A null payload throws NullPointerException here, before encodeBody runs.
        int i = this.payload.length;
        i += MqttEncoder.encodeUtf8String(this.topic).length;
        i += (getHeader().getQos() == QoS.AT_MOST_ONCE ? 0 : 2);
        i += (this.payloadType == 0 ? 0 : 3);
        return i;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTopic() {
        return topic;
    }
}
