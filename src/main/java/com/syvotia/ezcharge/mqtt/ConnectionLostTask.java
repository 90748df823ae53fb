package com.syvotia.ezcharge.mqtt;

/**
 * Tells the client's listener the connection was lost; does nothing when no listener is set.
 */
class ConnectionLostTask implements Runnable {
    final MqttClient connection;

    ConnectionLostTask(MqttClient connection) {
        this.connection = connection;
    }

    public void run() {
        if (this.connection.listener != null) {
            this.connection.listener.onDisconnected();
        }
    }
}
