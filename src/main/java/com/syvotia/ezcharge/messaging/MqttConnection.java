/*
 * Wraps the shared MqttClient. connect is the only place MqttClient.initialize runs, using caller
 * credentials and a broker host and port read from system properties, so subscribe, publish and
 * disconnect come after it. Each of connect, subscribe and publish replaces the single callback
 * field, and MqttEventListener turns client events into dispatchEvent or notifyDisconnect calls
 * aimed at that field, so only the most recent callback hears anything. The payload and timestamp
 * fields are shared with that listener.
 */
package com.syvotia.ezcharge.messaging;

import android.content.Context;
import android.widget.Toast;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.settings.AppSettings;
import com.syvotia.ezcharge.mqtt.MqttCallback;
import com.syvotia.ezcharge.mqtt.MqttClient;
import com.syvotia.ezcharge.mqtt.MqttConfig;
import com.syvotia.ezcharge.mqtt.packet.ConnAckPacket;
import com.syvotia.ezcharge.mqtt.packet.PublishPacket;
import com.syvotia.ezcharge.mqtt.packet.SubscribePacket;
import com.syvotia.ezcharge.mqtt.packet.type.QoS;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

public class MqttConnection {
    private MqttCallback mqttListener;
    String userName;
    String password;
    String clientId;
    String host;
    int port;
    Context context;
    /**
     * Typed Object because it holds different things over time: the byte[] of the last PUBLISH, a
     * settings message, or a formatted time String; dispatchEvent reads it as byte[] for
     * INFORECEIVE.
     */
    Object payload;
    /**
     * Reused the same way: set to a Date, then replaced by its "yyyy-MM-dd HH:mm:ss" String, both
     * here and in MqttEventListener.
     */
    Object timestamp;
    /**
     * Receiver that the listener passes to dispatchEvent and notifyDisconnect; overwritten by
     * connect, subscribe and publish, so an earlier callback stops hearing events.
     */
    MessageCallback callback;
    /**
     * Static, so every instance shares the level; subscribe resets it and publish reads it.
     */
    private static QoS qos = QoS.AT_MOST_ONCE;
    boolean debugEnabled = false;

    /**
     * Host and port come from settings. Only the credentials and client id come from the caller.
     */
    public MqttConnection(Context context, String userName, String password, String clientId) {
        this.mqttListener = new MqttEventListener(this);
        this.context = context;
        // The broker is a setting: -Dezcharge.mqtt.host=127.0.0.1 -Dezcharge.mqtt.port=1883
        this.host = System.getProperty("ezcharge.mqtt.host", "183.230.40.39");
        // Integer.getInteger falls back to the default when the property is absent or not a valid
        // integer.
        this.port = Integer.getInteger("ezcharge.mqtt.port", 6002);
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
    }

    final void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    public void subscribe(String topic, MessageCallback callback) {
        qos = QoS.AT_MOST_ONCE;
        SubscribePacket subscribePacket = new SubscribePacket(topic, qos);
        MqttClient.getInstance().send(subscribePacket);
        // The SUBACK comes back through MqttEventListener, which reports it to whatever callback
        // this field holds at that moment.
        this.callback = callback;
    }

    public void connect(MessageCallback callback) {
        // The order is initialize, attach the listener, then connect. getInstance is used only
        // after initialize. The broker gets the device id (userName here) as the client id, the
        // product id (password here) as the user name and the auth info (clientId here) as the
        // password.
        MqttClient.initialize(this.context, this.host, this.port, this.userName, this.clientId, this.password);
        MqttClient.getInstance().setListener(this.mqttListener);
        MqttConfig config = new MqttConfig();
        config.setCleanSession(true);
        config.setKeepAlive(300);
        config.setReconnect(false);
        config.setQos(QoS.AT_MOST_ONCE);
        config.setRetained(false);
        MqttClient.getInstance().connect(config);
        this.callback = callback;
    }

    public void publish(String topic, String message, MessageCallback callback) {
        // getBytes uses the platform default charset, and the packet goes out at the static qos
        // level that subscribe last set.
        byte[] payload = message.getBytes();
        PublishPacket publishPacket = new PublishPacket(topic, payload, qos);
        MqttClient.getInstance().sendPublish(publishPacket);
        this.callback = callback;
    }

    /**
     * Only the exact action "disconnect" produces a notice: the callback gets an a_2 with that
     * action and a data object holding error code EMQ0001 and the localized dialog_linkoff text.
     * Any other action, null included, does nothing.
     */
    public void notifyDisconnect(String action, MessageCallback callback) {
        if (action != null && action.equals("disconnect")) {
            a_2 jsonObject = new a_2();
            a_2 error = new a_2();

            try {
                jsonObject.s("action", action);
                error.s("errorCode","EMQ0001");
                error.s("Message", context.getString(R.string.dialog_linkoff));
                jsonObject.s("data", error );

                // If a c_2 arises before this line the callback is skipped; the trace is printed
                // and nothing is rethrown.
                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a client event into one a_2 for callback. connectionLost gives an EMQ0002 error under
     * data, while CONNACK, PINGRESP, SUBACK, INFOSEND and INFORECEIVE give the action plus a
     * record d holding one object. Unrecognized names send nothing.
     */
    public void dispatchEvent(String event, Object object, MessageCallback callback) {
        d jsonArray = new d();
        a_2 jsonObject = new a_2();

        // A null event or null object returns before anything is sent, so even connectionLost
        // needs a non-null object.
        if (event == null)
            return;
        else if (object == null)
            return;

        if (event.equals("connectionLost")) {
            jsonObject = new a_2();
            a_2 error = new a_2();

            try {
                jsonObject.s("action", event);
                error.s("errorCode","EMQ0002");
                error.s("Message", context.getString(R.string.dialog_network_error_please_reconnect));
                jsonObject.s("data", error );

                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        } else if (event.equals("CONNACK")) {
            jsonObject = new a_2();
            jsonArray = new d();
            a_2 record = new a_2();

            try {
                jsonObject.s("action", event);
                // object must be a ConnAckPacket here, and its return code is stored under
                // connect.
                record.aj("connect", ((ConnAckPacket) object).getReturnCode());
                jsonArray.b(record);
                jsonObject.s("record", jsonArray);

                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        } else if (event.equals("PINGRESP")) {
            jsonObject = new a_2();
            jsonArray = new d();
            a_2 record = new a_2();

            try {
                jsonObject.s("action", event);
                record.s("connect", context.getString(R.string.dialog_mqtt_heartbeat));
                jsonArray.b(record);
                jsonObject.s("record", jsonArray);

                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        } else if (event.equals("SUBACK")) {
            jsonObject = new a_2();
            jsonArray = new d();
            a_2 record = new a_2();
            try {
                jsonObject.s("action", event);
                record.s("subscribe", "sucess");
                jsonArray.b(record);
                jsonObject.s("record", jsonArray);
                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        } else if (event.equals("INFOSEND")) {
            jsonObject = new a_2();
            jsonArray = new d();
            a_2 record = new a_2();

            try {
                jsonObject.s("action", event);
                this.timestamp = new Date(System.currentTimeMillis());
                this.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) this.timestamp);
                // For INFOSEND, object must be the AppSettings instance; topic, Qos and message
                // come from its current values, not from the acknowledged packet.
                record.s("topic", ((AppSettings) object).getTopic());
                record.aj("Qos", ((AppSettings) object).getQos());
                record.s("message", ((AppSettings) object).getMessage());
                record.s("datetime", timestamp);
                jsonArray.b(record);

                jsonObject.s("record", jsonArray);
                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        } else if (event.equals("INFORECEIVE")) {
            jsonObject = new a_2();
            jsonArray = new d();
            a_2 record = new a_2();

            try {
                jsonObject.s("action", event);
                this.timestamp = new Date(System.currentTimeMillis());
                this.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) this.timestamp);
                record.s("topic", ((PublishPacket) object).getTopic());
                // The text comes from the payload field, not from object, so the caller must store
                // the packet's bytes in payload before dispatching, as MqttEventListener does. The
                // bytes are decoded with the platform default charset.
                record.s("message", new String((byte[]) this.payload, 0, ((byte[]) this.payload).length));
                record.s("datetime", timestamp);
                jsonArray.b(record);

                jsonObject.s("record", jsonArray);
                callback.onMessage(jsonObject);
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }

    public void disconnect() {
        MqttClient.getInstance().disconnect();
    }

    /**
     * Renders a d as brace-wrapped text: each element adds the key from ad().next() and m() of
     * that key. Two elements giving a=1 and b=2 produce \n{\n "a":1, \n "b":2\n} where \n is a
     * line break.
     */
    public String formatRecords(d jsonArray) {
        String result = "";
        // A null d, or one whose l() is not positive, returns "" with no braces.
        if (!(jsonArray == null || jsonArray.l() <= 0)) {
            String entries = "";
            int i = 0;

            try {
                while (i < jsonArray.l()) {
                    a_2 jsonObject = jsonArray.f(i);
                    String key = (String) jsonObject.ad().next();
                    String value = jsonObject.m(key);
                    // The separator goes before every entry but the first, so no trailing comma
                    // appears.
                    if (entries.length() > 0) {
                        entries = entries + ", \n";
                    }
                    i++;
                    entries = entries + " \"" + key + "\":" + value;
                }
            } catch (c_2 e) {
                e.printStackTrace();
            }
            // After a c_2 the entries gathered so far are still wrapped and returned.
            result = "\n{\n" + entries + "\n}";
        }
        return result;
    }
}
