/*
 * Runs on its own thread to open the socket to client.host and client.port, then starts WriteLoop
 * and ReadLoop on two more threads that share it. A failed connect is posted to the listener on
 * client.handler.
 */
package com.syvotia.ezcharge.mqtt;

import java.io.IOException;
import java.net.Socket;
import java.util.Objects;

/**
 * 开启消息下行与消息上行任务。
 */
class ConnectTask implements Runnable {

    final MqttClient client;

    ConnectTask(MqttClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            client.socket = new Socket(client.host, client.port);   // 此处连接会阻塞线程，需要等待服务器的TCP回应
            // An interrupt during this pause skips starting both loops and is only printed.
            Thread.sleep(1000);

            new Thread(new WriteLoop(Objects.requireNonNull(client))).start();
            new Thread(new ReadLoop(Objects.requireNonNull(client))).start();
        } catch (IOException e) {
            e.printStackTrace();

            // 若网络下断开连接则回调报错信息 (a connect that never succeeded is reported too)
            if (client.listener != null) {
                ErrorNotifier notifier = new ErrorNotifier(Objects.requireNonNull(client), e);
                client.handler.post(notifier);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
