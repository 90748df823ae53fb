/*
 * Keeps a HeartbeatReceiver registered for as long as the service lives. ReadLoop starts the
 * service on CONNACK and MqttClient.disconnect stops it.
 */
package com.syvotia.ezcharge.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class MqttService extends Service {

    MqttClient client;
    private HeartbeatReceiver receiver;

    public MqttService() {
        receiver = new HeartbeatReceiver(this);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MqttService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, MqttService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Throws if MqttClient.initialize has not run, which fails service creation.
        client = MqttClient.getInstance();
        receiver.register(this);
    }

    @Override
    public void onDestroy() {
        receiver.unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent i = new Intent("mqtt.MQTT.intent.ACTION_HEARTBEAT");
        // Each start command sends one heartbeat broadcast right away, including a repeat start on
        // a later CONNACK.
        sendBroadcast(i);

        return START_STICKY;    // 若系统将service回收，则重启service，默认将Intent设置为null
    }

}
