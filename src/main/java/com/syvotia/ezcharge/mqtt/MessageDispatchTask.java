package com.syvotia.ezcharge.mqtt;

import com.syvotia.ezcharge.mqtt.packet.Packet;

class MessageDispatchTask implements Runnable {
    final MqttClient connection;
    private Packet message;

    public MessageDispatchTask(MqttClient connection, Packet message) {
        this.connection = connection;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so one cleared in between
        // makes the packet silently dropped.
        if (this.connection.listener != null) {
            this.connection.listener.onMessage(message);
        }
    }
}
