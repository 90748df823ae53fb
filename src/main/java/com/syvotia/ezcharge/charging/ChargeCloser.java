/*
 * Ends a charging session. start records the device, the switch topic and the shared MQTT
 * connection, creates a CloseChargeCallback whose handler takes the results coded 1000 and 1001,
 * and runs closeCharge. closeCharge marks the switch off, clears the session key and account token
 * and sends the stop-code request. Only when a connection exists does it also drop the app's
 * connection, reset the charger to idle, clear the stored usage flags, publish switch 0 to the
 * charger topic and send the start-code request. The 1001 result can set closeDone, which the
 * handling of the 1000 result reads as isGetCoupon.
 */
package com.syvotia.ezcharge.charging;

import android.content.Context;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog.ChargerState;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.messaging.MqttConnection;

import org.a.a_2;

import app.net.ApiRequests;

/**
 * 關閉充電
 */

public class ChargeCloser implements ChargeStrategy {
    // 調用的Activity
    Context context;
    // 設備的mac
    String deviceMac;
    // 儲存偏好
    PreferenceStore storage;
    // MQTT client
    MqttConnection apiClient;
    // 是否取得優惠券
    Boolean closeDone = false;
    // 關閉充電訊息
    CloseChargeCallback closeCallback;
    // 充電器的mqtt訂閱頻道
    String switchTopic;
    // 訊息代碼
    private final int startCode = 1000;
    /**
     * Together with startCode, these are the Message.what values that CloseChargeCallback switches
     * on, so changing either number breaks the match there.
     */
    private final int stopCode = 1001;

    /**
     * 開始關閉充電流程
     */
    private void closeCharge() {
        // reset charger related fields
        ChargeFlags.setSwitchState("off");
        // Cleared before any request; ChargeUploadCallback sends accountToken as device_id, so
        // uploads made after this carry an empty value.
        AppConfig.sessionKey = "";
        AppConfig.accountToken = "";

        // The stop request goes out first and whether or not a connection exists, so its coupon
        // result can still set closeDone when the MQTT steps below are skipped.
        dispatchRequest(stopCode);

        // Without a client, the reset of AppConfig.mqttConnection, the idle state, the flag, the switch 0 publish
        // and the start request are all skipped.
        if (apiClient == null) {
            return;
        }

        // Clearing the shared connection makes any PollSwitchTask whose starter holds a non-null
        // client see a mismatch on its next run and stop its timer.
        AppConfig.mqttConnection = null;
        // 充電器狀態重置
        ChargeFlags.setChargerState(ChargerState.ChargerStateIdle);

        // Resetting isAlreayUsingCharging to N lets ChargeStarter.handleChargeState open the
        // in-use page again in a later session; batteryStart is what ChargeUploadCallback sends as
        // start_percent.
        storage.put("isAlreayUsingCharging", "N");
        storage.put("batteryStart", "");
        // send data via mqtt
        apiClient.publish(switchTopic, "{\"action\" : \"set\", \"switch\" : 0}", new PowerStatusListener(this));

        dispatchRequest(startCode);
    }

    /**
     * Builds the request for the given code: the start code also carries identity and mcid besides
     * uid, device_mac and the exceptional-close flag. Any exception while building or sending is
     * printed and swallowed.
     */
    private void sendRequest(int requestCode) {
        switch (requestCode) {
            case startCode:
                try {
                    a_2 jsonObject = new a_2();
                    jsonObject.s("uid", storage.get("uid"));
                    jsonObject.s("device_mac", deviceMac);
                    jsonObject.s("identity", "client");
                    jsonObject.s("mcid", storage.get("mcid"));
                    // ChargeCountdownTimer sets the flag true and WaitTimeoutListener sets it
                    // false before each hands over a ChargeCloser, so this sends Y after a timeout
                    // and N after the user's own close.
                    jsonObject.s("is_exception_close", ChargeFlags.isExceptionClose() ? "Y" : "N");

                    ApiRequests.sendUr0006(jsonObject, new IndexedCallback(this, requestCode));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case stopCode:
                try {
                    a_2 jsonObject = new a_2();
                    jsonObject.s("uid", storage.get("uid"));
                    jsonObject.s("device_mac", deviceMac);
                    jsonObject.s("is_exception_close", ChargeFlags.isExceptionClose() ? "Y" : "N");

                    ApiRequests.sendUr0019(jsonObject, new IndexedCallbackAlt(this, requestCode));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any code other than the two request codes is ignored.
     */
    private void dispatchRequest(int requestCode) {
        switch (requestCode) {
            case startCode:
                sendRequest(requestCode);
                break;
            case stopCode:
                sendRequest(requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void start(Context context, String deviceMac, PreferenceStore storage) {
        // context
        this.context = context;

        // The charger's command topic: the configured prefix followed by the MAC.
        this.switchTopic = AppConfig.getTopicPrefix() + deviceMac;

        this.deviceMac = deviceMac;

        ChargeFlags.setChargerState(ChargerState.ChargerStateCloseCharge);
        // callback when closing charge
        this.closeCallback = new CloseChargeCallback(this, this.context);
        // preferences
        this.storage = storage;

        // The MQTT client comes from AppConfig.mqttConnection. It is null when there is none.
        apiClient = (AppConfig.mqttConnection != null) ? AppConfig.mqttConnection : null;

        // Reset so a coupon found by an earlier close does not reach isGetCoupon for this one.
        this.closeDone = false;

        closeCharge();
    }
}
