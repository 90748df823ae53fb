/*
 * Single MQTT client, shared through getInstance once initialize has built it. connect copies the
 * MqttConfig into the stored ConnectPacket, queues it and starts ConnectTask, which opens the
 * socket and starts WriteLoop and ReadLoop. Every outgoing packet passes through sendQueue, so
 * packets are written one at a time, in queue order, on the WriteLoop thread. ReadLoop splits
 * incoming bytes with readPacket, listener callbacks are posted to handler, and heartbeats come
 * from an AlarmManager broadcast that scheduleHeartbeat arms.
 */
package com.syvotia.ezcharge.mqtt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syvotia.ezcharge.mqtt.packet.ConnectPacket;
import com.syvotia.ezcharge.mqtt.packet.DisconnectPacket;
import com.syvotia.ezcharge.mqtt.packet.Packet;
import com.syvotia.ezcharge.mqtt.packet.PingReqPacket;
import com.syvotia.ezcharge.mqtt.packet.PublishPacket;
import com.syvotia.ezcharge.mqtt.packet.SubscribePacket;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 用于与MQTT云服务进行连接并交换数据。
 */
public class MqttClient {

    private static MqttClient instance;
    /**
     * Milliseconds between heartbeats. Starts at 300000 to match the default keep-alive of 300 s
     * and is replaced by connect.
     */
    private static long heartbeatInterval = 5 * 60 * 1000;

    String host = "183.230.40.39";
    int port = 6002;
    Context context;

    // 存储发包
    LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<>();

    // MQTT连接数据包
    private ConnectPacket connectOptions;

    Socket socket;
    /**
     * Set true by both loops on every pass and false when either loop ends; error callbacks are
     * posted only while it is true.
     */
    boolean connected;
    /**
     * new Handler() binds to the Looper of the thread that builds the client. So initialize must
     * run on a thread with a Looper, and every posted callback runs on that thread.
     */
    Handler handler = new Handler();
    MqttCallback listener;

    private MqttClient(Context context, String host, int port, String clientId, String password, String username) {
        // Keeping the application context means the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();

        this.host = host;
        this.port = port;

        connectOptions = new ConnectPacket();
        connectOptions.setHasPassword(true);
        connectOptions.setHasUsername(true);
        connectOptions.setRetain(false);
        connectOptions.setWillQos(QoS.AT_MOST_ONCE);
        connectOptions.setWillFlag(false);
        connectOptions.setCleanSession(true);
        connectOptions.setReserved(false);
        connectOptions.setKeepAlive(300);   // 默认保活时间为5分钟

        connectOptions.setClientId(clientId);
        connectOptions.setPassword(password);
        connectOptions.setUsername(username);
    }

    public static void initialize(Context context, String host, int port, String clientId, String password, String username) {
        MqttClient.instance = new MqttClient(context, host, port, clientId, password, username);
    }

    public static MqttClient getInstance() {
        if (instance == null) {
            // MqttService.onCreate calls getInstance, so initialize must run before the service is
            // started.
            throw new RuntimeException("必须先初始化MqttClient.innitialize()");
        }

        return instance;
    }

    // 解析MQTTData: one whole packet, the fixed header byte, the remaining length (7 bits a byte,
    // a set high bit means another follows) and that many bytes; null at the end of the stream
    final byte[] readPacket(DataInputStream in) throws IOException {
        int first = in.read();
        if (first == -1) {
            // null is returned only for a clean end before a packet begins, which lets ReadLoop
            // stop. A stream that ends inside a packet makes readUnsignedByte or readFully throw
            // EOFException.
            return null;
        }
        ByteArrayOutputStream arr = new ByteArrayOutputStream();
        arr.write(first);
        int length = 0, multiplier = 1, b;
        do {
            b = in.readUnsignedByte();
            arr.write(b);
            // Example: length bytes 0xC1 then 0x02 give (0xC1 & 127) * 1 = 65 plus 2 * 128 = 256,
            // a remaining length of 321.
            length += (b & 127) * multiplier;
            multiplier *= 128;
        } while ((b & 128) != 0);
        byte[] body = new byte[length];
        in.readFully(body);
        arr.write(body);
        return arr.toByteArray();
    }

    public void setListener(MqttCallback listener) {
        this.listener = listener;
    }

    public void connect(MqttConfig options) {

        // MQTT连接参数赋值
        connectOptions.setRetain(options.isRetained());
        connectOptions.setWillQos(options.getQos());
        connectOptions.setWillFlag(options.isReconnect());
        connectOptions.setCleanSession(options.isCleanSession());
        connectOptions.setKeepAlive(options.getKeepAlive());

        // Converts keep-alive seconds to milliseconds, so 120 gives a heartbeat interval of 120000
        // ms.
        heartbeatInterval = options.getKeepAlive() * 1000;

        // 准备消息上行连接
        try {
            // Queued before ConnectTask starts WriteLoop, so on an empty queue CONNECT is the
            // first packet the server receives.
            sendQueue.put(connectOptions);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 准备数据下行连接
        new Thread(new ConnectTask(this)).start();
    }

    public void disconnect() {
        MqttService.stop(context);  // 停止定时发送心跳服务

        // DISCONNECT goes out after nothing else: WriteLoop sends it, then closes the socket.
        sendQueue.clear();
        DisconnectPacket disconnect = new DisconnectPacket();
        sendQueue.offer(disconnect);
    }

    // 发送订阅请求
    public void send(SubscribePacket subscribePacket) {
        // offer returns at once on this unbounded queue; WriteLoop writes the packet later, after
        // everything queued before it.
        sendQueue.offer(subscribePacket);
    }

    // 发送数据消息
    public void sendPublish(PublishPacket packet) {
        sendQueue.offer(packet);
    }

    // 发送心跳
    public void sendPing() {
        PingReqPacket ping = new PingReqPacket();
        sendQueue.offer(ping);
    }

    // 周期性发送心跳包/数据（保持连接）
    public void scheduleHeartbeat(Context context) {
        // Same action that MqttService.onStartCommand broadcasts.
        Intent intent = new Intent("mqtt.MQTT.intent.ACTION_HEARTBEAT");

        // 启动定时器，定时发送心跳广播
        PendingIntent newPi =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // the cancel in setHeartbeatAlarm drops any earlier alarm. The new alarm is one-shot at
        // the current heartbeatInterval, so each later heartbeat needs another call here.
        setHeartbeatAlarm(context, heartbeatInterval, newPi);
    }

    // 设置心跳闹钟
    public void setHeartbeatAlarm(Context context, long interval, PendingIntent pi) {
        // 1、获取闹钟管理对象
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 2、获取当前时间
        long triggerAt = System.currentTimeMillis();

        // 3、取消已有闹钟
        am.cancel(pi);

        // 4、在指定间隔后触发一次, waking a sleeping device
        am.set(AlarmManager.RTC_WAKEUP, triggerAt + interval, pi);
    }
}
