/*
 * Options that MqttClient.connect copies into its CONNECT packet. The flags default to false, qos
 * to null and keepAlive to 0 until they are set.
 */
package com.syvotia.ezcharge.mqtt;

import com.syvotia.ezcharge.mqtt.packet.type.QoS;

public class MqttConfig {
    private boolean cleanSession;
    private int keepAlive;
    private boolean reconnect;
    private QoS qos;
    private boolean retained;

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    /**
     * Accepts 120 to 65535 seconds inclusive, so 119 and 65536 both throw. A config whose
     * keepAlive is never set still carries 0.
     */
    public void setKeepAlive(int keepAlive) {
        if (keepAlive > 0xFFFF)
            throw new IllegalArgumentException("保活时间参数错误，不能超过最大值65535秒");
        if (keepAlive < 120)
            throw new IllegalArgumentException("保活时间参数错误，最小值为120秒");

        this.keepAlive = keepAlive;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setQos(QoS qos) {
        this.qos = qos;
    }

    public void setRetained(boolean retain) {
        this.retained = retain;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public QoS getQos() {
        return qos;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public boolean isRetained() {
        return retained;
    }
}
