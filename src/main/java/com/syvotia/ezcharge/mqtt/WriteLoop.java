/*
 * Sole writer to client.socket: takes packets from sendQueue one at a time, blocking while the
 * queue is empty, and writes and flushes each one before the next. On a DISCONNECT packet it
 * writes the packet if it can, posts a ConnectionLostTask and ends the loop. An I/O error or
 * interrupt is kept in error and reported through ErrorNotifier only while the client still counts
 * as connected.
 */
package com.syvotia.ezcharge.mqtt;

import com.syvotia.ezcharge.mqtt.packet.Packet;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * 消息上行任务，所有消息包通过队列发送。
 */
class WriteLoop implements Runnable {
    final MqttClient client;
    private Exception error;

    WriteLoop(MqttClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        DataOutputStream out = null;

        try {
            while (client.socket != null) {
                out = new DataOutputStream(client.socket.getOutputStream());    // 发送数据消息（实时）
                client.connected = true;

                // 开始等待执行MQTT相关动作
                Packet packet = client.sendQueue.take();
                if (packet.getHeader().getType() == MqttPacketType.DISCONNECT) {  // 发送断开连接
                    try {
                        out.write(packet.toBytes());
                        out.flush();
                    } catch (IOException closed) {
                        // the broker or ReadLoop already ended the connection
                    }
                    if (client.listener != null) {
                        ConnectionLostTask connectionLostTask = new ConnectionLostTask(Objects.requireNonNull(client));
                        client.handler.post(connectionLostTask);
                    }
                    // Leaving by break keeps error null, so no ErrorNotifier follows a DISCONNECT.
                    break;
                }

                // 发送MQTT数据包到服务器
                out.write(packet.toBytes());
                out.flush();
            }
        } catch (IOException e) {
            this.error = e;
        } catch (InterruptedException e) {
            this.error = e;
        } finally {
            if (error != null) {
                if (client.listener != null && client.connected) {
                    ErrorNotifier notifier = new ErrorNotifier(Objects.requireNonNull(client), error);
                    client.handler.post(notifier);
                }
            }

            // 中断连接后，标记为未连接
            client.connected = false;

            if (out != null) {
                try {
                    // Closing the output stream closes the socket, which makes a ReadLoop blocked
                    // in read fail with an IOException.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
