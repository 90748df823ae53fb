package com.syvotia.ezcharge.mqtt.packet.type;

/**
 * 控制报文类型，固定头部高4位的取值（0与15保留）
 */
public enum MqttPacketType {
    CONNECT(1),
    CONNACK(2),
    PUBLISH(3),
    PUBACK(4),
    PUBREC(5),
    PUBREL(6),
    PUBCOMP(7),
    SUBSCRIBE(8),
    SUBACK(9),
    UNSUBSCRIBE(10),
    UNSUBACK(11),
    PINGREQ(12),
    PINGRESP(13),
    DISCONNECT(14);

    public final int val;

    MqttPacketType(int val) {
        this.val = val;
    }

    /**
     * Maps a wire value back to its type; a reserved or unknown value throws
     * IllegalArgumentException.
     */
    public static MqttPacketType valueOf(int val) {
        for (MqttPacketType type : MqttPacketType.values())
            if (type.val == val) return type;

        throw new IllegalArgumentException("报文类型无效: " + val);
    }
}
