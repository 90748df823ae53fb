/*
 * Keeps app-wide session and settings values in mutable static fields that any class can read or
 * overwrite, together with the fixed topic prefixes built from one literal.
 */
package com.syvotia.ezcharge;

import com.syvotia.ezcharge.messaging.MqttConnection;

public class AppConfig {
    public static final Integer passwordMaxLength = 6;
    public static MqttConnection mqttConnection = null;
    public static String sessionKey = "";
    public static String accountToken = "";
    public static Boolean loggedIn = false;
    public static int retryCount = 0;
    public static Boolean autoUpdate = true;
    public static String appVersion = "";
    public static Boolean rememberLogin = false;
    public static Boolean showIdCode = false;

    public static final String getTopicPrefix() {
        return "Acme/1688/";
    }

    /**
     * Builds on getTopicPrefix, so changing that literal moves both prefixes; the result is that
     * prefix followed by state/.
     */
    public static final String getStateTopicPrefix() {
        return getTopicPrefix() + "state/";
    }
}
