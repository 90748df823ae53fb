/*
 * Hooks that a client's listener receives through tasks posted to client.handler.
 */
package com.syvotia.ezcharge.mqtt;

import com.syvotia.ezcharge.mqtt.packet.Packet;

public interface MqttCallback {
    void onMessage(Packet packet);

    void onError(Exception error);

    void onDisconnected();
}
