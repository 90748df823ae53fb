/*
 * Models the MQTT fixed header: packet type, DUP, QoS and RETAIN in the first byte, plus the
 * decoded remaining length. encodeBody emits only that first byte, and Packet.toBytes adds the
 * length encoding. decode does not change the object it is called on; it returns a new header,
 * which Packet.parse uses to pick a decoder.
 */
package com.syvotia.ezcharge.mqtt.packet;

import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;

public class PacketHeader extends Packet {
    // 协议类型
    private MqttPacketType type;
    // 是否保留消息
    private boolean retain;
    // Qos等级
    private QoS qos = QoS.AT_MOST_ONCE;
    // 是否重复
    private boolean dup;
    // 控制报文的剩余长度
    private int remainingLength;

    /**
     * 构造头部协议
     */
    public PacketHeader() {

    }

    public PacketHeader(MqttPacketType type, boolean retain, QoS qos, boolean dup) {
        this.type = type;
        this.retain = retain;
        this.qos = qos;
        this.dup = dup;
    }

    /**
     * varHeaderLen is not read. The result is a fresh object, and this one is left untouched.
     */
    public PacketHeader decode(byte[] data, int varHeaderLen) {
        byte FixedHead = data[0];
        PacketHeader header = new PacketHeader();
        // The high nibble of byte 0 is the type; bits 3, 2-1 and 0 are DUP, QoS and RETAIN.
        MqttPacketType type = MqttPacketType.valueOf(FixedHead >> 4 & 0x0F);
        Boolean dup = (FixedHead & 0x08) > 0;
        QoS qos = QoS.valueOf((FixedHead & 0x06) >> 1);
        Boolean retain = (FixedHead & 0x01) > 0;

        header.setType(type);
        header.setRetain(retain);
        header.setQos(qos);
        header.setDup(dup);

        // 下面是剩余长度可变字段的计算公式
        int index = 0;
        int remaining = 0;
        int multiplier = 1;
        // Little-endian base-128: each byte adds its low 7 bits times 128^k. For example, 0xC1
        // 0x02 gives 65 + 2*128 = 321. The loop stops on a clear top bit, after 4 bytes or at the
        // end of the array.
        do {
            index++;
            remaining += (data[index] & 127) * multiplier;
            multiplier *= 128;
        } while ((data[index] & 128) != 0 && index < 4 && index + 1 < data.length);

        header.setRemainingLength(remaining);
        return header;
    }

    public void setQos(QoS qos) {
        this.qos = qos;
    }

    public void setRetain(boolean retain) {
        this.retain = retain;
    }

    public void setRemainingLength(int length) {
        this.remainingLength = length;
    }

    public void setDup(boolean dup) {
        this.dup = dup;
    }

    public void setType(MqttPacketType type) {
        this.type = type;
    }

    public MqttPacketType getType() {
        return type;
    }

    public int getRemainingLength() {
        return remainingLength;
    }

    public QoS getQos() {
        return qos;
    }

    /**
     * For example, type 3 with QoS 1 and retain set gives 0x30 | 0x02 | 0x01 = 0x33. The remaining
     * length is added by Packet.toBytes, not here.
     */
    public byte[] encodeBody() {
        // 头部编码
        byte first = (byte) (type.val << 4);
        // 消息重复
        first |= (dup ? 0x8 : 0x0);
        // Qos等级
        first |= (qos.val) << 1;
        // 保留消息
        first |= (retain ? 0x1 : 0x0);

        // 控制报文的剩余长度
        // 暂不处理
        return new byte[]{first};
    }

    /**
     * Reports the decoded remaining length, which for a decoded header is the size of the rest of
     * the frame.
     */
    public int bodyLength() {
        return remainingLength;
    }

}
