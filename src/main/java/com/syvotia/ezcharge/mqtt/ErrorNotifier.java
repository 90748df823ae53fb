/*
 * Runnable posted to client.handler that passes one exception to listener.onError, checking the
 * listener again when it runs.
 */
package com.syvotia.ezcharge.mqtt;

class ErrorNotifier implements Runnable {
    final MqttClient client;
    private Exception error;

    public ErrorNotifier(MqttClient client, Exception error) {
        this.client = client;
        this.error = error;
    }

    @Override
    public void run() {
        if (client.listener != null) {
            client.listener.onError(error);
        }
    }
}
