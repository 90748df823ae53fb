/*
 * Callback through which MqttConnection hands each event object it builds to a listener.
 */
package com.syvotia.ezcharge.messaging;

import org.a.a_2;

public interface MessageCallback {
    void onMessage(a_2 jsonObject);
}
