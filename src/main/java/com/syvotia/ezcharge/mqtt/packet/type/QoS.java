/*
 * Maps the MQTT QoS levels 0 to 3 to constants, with a lookup from the integer code.
 */
package com.syvotia.ezcharge.mqtt.packet.type;

/**
 * 服务质量取值
 */
public enum QoS {
    AT_MOST_ONCE(0),// 消息发送完成一次,即发即弃
    AT_LEAST_ONCE(1),// 消息发送成功至少1次
    EXACTLY_ONCE(2),// 消息发送成功且仅1次
    RESERVE(3);// 保留

    public final int val;

    QoS(int val) {
        this.val = val;
    }

    /**
     * Searches all constants in order; any value outside 0 to 3 throws IllegalArgumentException.
     */
    public static QoS valueOf(int val) {
        for (QoS qos : QoS.values())
            if (qos.val == val) return qos;

        throw new IllegalArgumentException("Qos值无效: " + val);
    }
}
