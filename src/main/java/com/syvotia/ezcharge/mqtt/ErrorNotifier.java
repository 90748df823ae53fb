package com.syvotia.ezcharge.mqtt;

class ErrorNotifier implements Runnable {
    final MqttClient client;
    private Exception e;

    public ErrorNotifier(MqttClient client, Exception e) {
        this.client = client;
        this.e = e;
    }

    @Override
    public void run() {
        if (client.listener != null) {
            client.listener.onError(e);
        }
    }
}
