package com.syvotia.ezcharge.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Each heartbeat broadcast sends a ping and then schedules the next heartbeat, so every beat
 * re-arms the following one.
 */
class HeartbeatReceiver extends BroadcastReceiver {
    final MqttService service;

    HeartbeatReceiver(MqttService mqttService) {
        this.service = mqttService;
    }

    public void register(Context context) {
        // Listens only for the heartbeat action. Calling unregister without a prior register on
        // the same context throws IllegalArgumentException.
        // Only this app sends it: not exported (required from Android 14 on).
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, new IntentFilter("mqtt.MQTT.intent.ACTION_HEARTBEAT"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, new IntentFilter("mqtt.MQTT.intent.ACTION_HEARTBEAT"));
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        // If sendPing throws, the next heartbeat is never scheduled and the chain stops.
        this.service.client.sendPing();
        this.service.client.scheduleHeartbeat(context);
    }
}
