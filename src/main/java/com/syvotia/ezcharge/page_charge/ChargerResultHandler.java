/*
 * Turns replies for the charger page into actions on ChargerActivity. onSuccess forwards a
 * non-null code-1000 reply to activity.statusHelper.handler. shouldHandle, given a code-1000
 * message carrying such a reply, saves the record's connection fields to prefs, builds an
 * MqttConnection from them and stops tracking. Error replies whose errorCode is a String are
 * repackaged as a map under code 999, and every other error goes to the superclass.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.message.ResponseHandler;
import com.syvotia.ezcharge.messaging.MqttConnection;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

import java.util.HashMap;
import java.util.Map;

class ChargerResultHandler extends ResponseHandler {
    final ChargerActivity activity;

    public ChargerResultHandler(ChargerActivity context, Context ac) {
        super(ac);
        activity = context;
    }

    @Override
    public void sendErrorMessage(int what, a_2 obj) {
        try {
            Message msg = new Message();
            // Only a present, non-null errorCode that is a String takes the 999 path; a missing,
            // null or non-String code, or a thrown c_2, falls through to super.sendErrorMessage.
            if (obj.has("errorCode") && !obj.isNull("errorCode")) {
                if (obj.o("errorCode") instanceof String) {
                    msg.what = 999;
                    Map<String, String> data = new HashMap<>();
                    data.put("errorCode", obj.o("errorCode").toString());
                    data.put("message", obj.o("message").toString());
                    msg.obj = data;
                    super.handler.sendMessage(msg);
                    return;
                }
            }
        } catch (c_2 ex) {
            ex.printStackTrace();
        }
        super.sendErrorMessage(what, obj);
    }

     @Override
    public boolean shouldHandle(Message message) {
        switch (message.what) {
            case 1000:
                if (message.obj != null) {
                    a_2 data = (a_2) message.obj;
                    try {
                        d record = data.p("record");
                        // Nothing is saved unless record has a nonzero length and the f(0) entry
                        // holds all four keys, so a reply missing any one of them leaves prefs
                        // untouched.
                        if (record.length() > 0) {
                            a_2 rRecord = record.f(0);
                            if (rRecord != null && rRecord.has("mcid") && rRecord.has("auth_info") && rRecord.has("device_id") && rRecord.has("mqtt_title")) {
                                activity.prefs.putString("mcid", rRecord.m("mcid"));
                                activity.prefs.putString("auth_info", rRecord.m("auth_info"));
                                activity.prefs.putString("device_id", rRecord.m("device_id"));
                                activity.prefs.putString("mqtt_title", rRecord.m("mqtt_title"));
                                activity.prefs.putString("device_mac", activity.deviceMac);

                                // device_id and auth_info are read back from prefs, so the puts
                                // above must run first; auth_info goes through decodeAuthInfo
                                // before it is used.
                                activity.chargeController = new MqttConnection(activity.context, activity.prefs.getString("device_id"), "92398", activity.prefs.decodeAuthInfo(activity.prefs.getString("auth_info")));

                                // The new connection is published through AppConfig.mqttConnection.
                                AppConfig.mqttConnection = activity.chargeController;

                                activity.stopTracking();
                            }
                        }
                    } catch (c_2 ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
        // Whatever happened above, the message still reaches the superclass and its result is
        // returned.
        return super.shouldHandle(message);
    }

    @Override
    public void onSuccess(int eventCode, a_2 message) {
        Message msg = new Message();
        msg.what = eventCode;
        switch (eventCode) {
            case 1000:
                // A null reply is dropped, and codes other than 1000 do nothing.
                if (message == null) return;
                msg.obj = message;
                activity.statusHelper.handler.sendMessage(msg);
                break;
        }
    }
}
