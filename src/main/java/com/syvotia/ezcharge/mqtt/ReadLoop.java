/*
 * Reads whole packets from client.socket on its own thread until end of stream or an I/O error,
 * posting each parsed packet to the listener on client.handler. CONNACK starts MqttService and
 * PUBREC queues a PUBREL. However the loop ends, it queues a DisconnectPacket, so WriteLoop sends
 * DISCONNECT, posts the connection-lost task and stops.
 */
package com.syvotia.ezcharge.mqtt;

import com.syvotia.ezcharge.mqtt.packet.Packet;
import com.syvotia.ezcharge.mqtt.packet.PubRelPacket;
import com.syvotia.ezcharge.mqtt.packet.DisconnectPacket;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * 消息下行任务，异步读取并逐个处理数据包。
 */
public class ReadLoop implements Runnable {

    final MqttClient client;

    public ReadLoop(MqttClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        DataInputStream in = null;

        try {
            while (client.socket != null) {
                in = new DataInputStream(client.socket.getInputStream());   // 接收数据消息（实时）
                client.connected = true;

                byte[] arr = client.readPacket(in);

                if (arr == null) {
                    break;
                }

                // 解析MQTT数据包
                Packet packet = Packet.parse(arr);

                // 消息分发到应用界面 (the dispatch itself skips a client without a listener)
                if (packet != null) {
                    MessageDispatchTask dispatcher = new MessageDispatchTask(Objects.requireNonNull(client), packet);
                    client.handler.post(dispatcher);

                    // 判断服务器响应的数据包
                    MqttPacketType packetType = packet.getHeader().getType();

                    if (packetType == MqttPacketType.CONNACK) { // 服务器确认连接
                        MqttService.start(client.context.getApplicationContext());  // 服务确认连接后，开始执行心跳定时发送任务(连接保活)

                    } else if (packetType == MqttPacketType.PINGRESP) { //    服务器应答心跳
                        // do nothing

                    } else if (packetType == MqttPacketType.PUBREC) {
                        PubRelPacket pubrel = new PubRelPacket();
                        // MQTT requires PUBREL's fixed-header flags to be 0010, the same bits that
                        // QoS 1 sets.
                        pubrel.getHeader().setQos(QoS.AT_LEAST_ONCE);
                        client.sendQueue.offer(pubrel);

                    }
                }
            }
        } catch (IOException e) {
            // If WriteLoop has already ended and cleared connected, this error is not reported.
            if (client.listener != null && client.connected) {
                ErrorNotifier notifier = new ErrorNotifier(Objects.requireNonNull(client), e);
                client.handler.post(notifier);
            }
        } finally {
            // The queue is not cleared, so packets already waiting are written before this
            // DISCONNECT.
            client.sendQueue.offer(new DisconnectPacket());
            client.connected = false;

            if (in != null) {
                try {
                    // Closing a socket's input stream closes the socket itself.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
