/*
 * Receives MqttClient callbacks for its MqttConnection and turns them into events for the owner's
 * current callback. Errors and disconnects become notifyDisconnect notices, and CONNACK, PUBLISH,
 * SUBACK, PINGRESP, PUBACK and PUBCOMP packets become dispatchEvent calls or debug toasts. It
 * writes the owner's payload and timestamp fields, which dispatchEvent reads for INFORECEIVE.
 */
package com.syvotia.ezcharge.messaging;

import android.widget.Toast;

import com.syvotia.ezcharge.session.SessionState;
import com.syvotia.ezcharge.settings.AppSettings;
import com.syvotia.ezcharge.mqtt.MqttCallback;
import com.syvotia.ezcharge.mqtt.packet.ConnAckPacket;
import com.syvotia.ezcharge.mqtt.packet.Packet;
import com.syvotia.ezcharge.mqtt.packet.PublishPacket;
import com.syvotia.ezcharge.mqtt.packet.type.MqttPacketType;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MqttEventListener implements MqttCallback {

    final MqttConnection owner;

    MqttEventListener(MqttConnection mqttConnection) {
        this.owner = mqttConnection;
    }

    @Override
    public void onError(Exception exception) {
        // Shows a toast, and the callback gets the disconnect notice.
        Toast.makeText(this.owner.context, "connectionLost", 0).show();
        // the current callback hears that the connection is gone
        this.owner.notifyDisconnect("disconnect", this.owner.callback);
    }

    /**
     * Sends the same notice as onError, without the toast.
     */
    @Override
    public void onDisconnected() {
        this.owner.notifyDisconnect("disconnect", this.owner.callback);
    }

    /**
     * Branches are tried in order, and packet types not listed are ignored.
     */
    @Override
    public void onMessage(Packet packet) {
        if (packet.getHeader().getType() == MqttPacketType.CONNACK) {
            ConnAckPacket connAckPacket = (ConnAckPacket) packet;
            this.owner.dispatchEvent("CONNACK", packet, this.owner.callback);
        } else if (packet.getHeader().getType() == MqttPacketType.PUBLISH) {
            // A PUBLISH header on a packet of another class is dropped without any event.
            if (packet instanceof PublishPacket) {
                PublishPacket publishPacket = (PublishPacket) packet;
                // payload must be set before dispatchEvent runs, because that method reads the
                // message text from this field rather than from the packet.
                this.owner.payload = publishPacket.getPayload();
                this.owner.timestamp = new Date(System.currentTimeMillis());
                this.owner.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) this.owner.timestamp);
                if (this.owner.debugEnabled) {
                    this.owner.showToast("透传数据\t\t" + ((String) this.owner.timestamp) + "\n\nTopic: " + publishPacket.getTopic() + "\n\nData: " + new String((byte[]) this.owner.payload, 0, ((byte[]) this.owner.payload).length));
                }
                this.owner.dispatchEvent("INFORECEIVE", packet, this.owner.callback);
            }
        } else if (packet.getHeader().getType() == MqttPacketType.SUBACK) {
            this.owner.dispatchEvent("SUBACK", packet, this.owner.callback);
        } else if (packet.getHeader().getType() == MqttPacketType.PINGRESP) {
            this.owner.dispatchEvent("PINGRESP", packet, this.owner.callback);
        } else if (packet.getHeader().getType() == MqttPacketType.PUBACK && SessionState.getInstance().getState() == 1) {
            // This branch comes before the plain PUBACK one, so a PUBACK arriving while
            // SessionState is 1 resets it to 0 and yields at most a debug toast, never an INFOSEND
            // event. With the state then 0, the next PUBACK falls through to the later branch.
            SessionState.getInstance().setState(0);
            String formatRecords = this.owner.formatRecords(SessionState.getInstance().getRecords());
            this.owner.payload = new Date(System.currentTimeMillis());
            this.owner.payload = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) this.owner.payload);
            if (this.owner.debugEnabled) {
                this.owner.showToast("上传数据成功\t\t" + ((String) this.owner.payload) + "\n\n数据: " + formatRecords);
            }
        } else if (packet.getHeader().getType() == MqttPacketType.PUBACK || packet.getHeader().getType() == MqttPacketType.PUBCOMP) {
            // Reached for PUBCOMP and for PUBACK when SessionState is not 1. The toast and the
            // INFOSEND event describe the current topic, qos and message in AppSettings, not the
            // acknowledged packet.
            String topic = AppSettings.getInstance().getTopic();
            int qos = AppSettings.getInstance().getQos();
            this.owner.payload = AppSettings.getInstance().getMessage();
            this.owner.timestamp = new Date(System.currentTimeMillis());
            this.owner.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) this.owner.timestamp);
            if (this.owner.debugEnabled) {
                this.owner.showToast("消息发布成功\t\t" + ((String) this.owner.timestamp) + "\n\n主题Topic: " + topic + ",  Qos: " + qos + ",  消息: " + ((String) this.owner.payload));
            }
            // Passing the AppSettings instance as object matches the cast that dispatchEvent makes
            // for INFOSEND.
            this.owner.dispatchEvent("INFOSEND", AppSettings.getInstance(), this.owner.callback);
        }
    }

}
