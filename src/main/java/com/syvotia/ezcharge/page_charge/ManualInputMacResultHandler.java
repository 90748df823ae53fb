/*
 * Handles replies for the manual MAC entry page. A code-1000 success whose record f(0) entry holds
 * device_id, serial, device_mac, wifi_status and charger_status opens ChargerActivity with those
 * five values as extras and stores device_id in AppConfig.accountToken. Error replies with a
 * String errorCode are posted to the inherited handler as a map under code 997, and others go to
 * the superclass.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

import java.util.HashMap;
import java.util.Map;

class ManualInputMacResultHandler extends ResponseHandler {
    final ManualInputMacActivity activity;
    Intent chargerIntent;

    public ManualInputMacResultHandler(ManualInputMacActivity context, Context ac) {
        super(ac);
        activity = context;
    }

    @Override
    public void sendErrorMessage(int what, a_2 obj) {
        try {
            Message msg = new Message();

            // A c_2 thrown while reading errorCode or message is printed, and the error then still
            // reaches the superclass.
            if (obj.has("errorCode") && !obj.isNull("errorCode")) {
                if (obj.o("errorCode") instanceof String) {
                    msg.what = 997;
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
    public void onSuccess(int what, a_2 message) {
        switch (what) {
            case 1000:
                // A null message or any exception while reading the reply or starting the activity
                // is printed and swallowed, so a bad reply opens nothing.
                try {
                    d records = message.p("record");
                    if (records.length() > 0) {
                        a_2 rRecord = records.f(0);
                        if (rRecord != null && rRecord.has("device_id") && rRecord.has("serial")
                                && rRecord.has("device_mac") && rRecord.has("wifi_status") && rRecord.has("charger_status")) {

                            // Unlike the QR scanning handler, this one does not finish its page
                            // before ChargerActivity starts.
                            chargerIntent = new Intent(activity.context, ChargerActivity.class);

                            chargerIntent.putExtra("device_id", rRecord.m("device_id"));
                            chargerIntent.putExtra("serial",rRecord.m("serial"));
                            chargerIntent.putExtra("device_mac", rRecord.m("device_mac"));
                            chargerIntent.putExtra("wifi_status",rRecord.m("wifi_status"));
                            chargerIntent.putExtra("charger_status", rRecord.m("charger_status"));
                            AppConfig.accountToken = rRecord.m("device_id").toString();
                            activity.startActivity(chargerIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
