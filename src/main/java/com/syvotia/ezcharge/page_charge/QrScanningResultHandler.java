/*
 * Handles replies to the QR page's device request. A code-1001 success whose record f(0) entry
 * holds device_id, serial, device_mac, wifi_status and charger_status finishes the scanning page.
 * It then starts ChargerActivity with those five values as extras and keeps device_id in
 * AppConfig.accountToken. Error replies with a String errorCode go to the inherited handler as a
 * map under code 997, and anything else goes to the superclass.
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

class QrScanningResultHandler extends ResponseHandler {
    final QrScanningActivity activity;
    Intent chargerIntent;

    public QrScanningResultHandler(QrScanningActivity context, Context ac) {
        super(ac);
        activity = context;
    }

    @Override
    public void sendErrorMessage(int what, a_2 obj) {
        try {
            Message msg = new Message();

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
        // Only 1001, the request code QrScanningActivity uses, is acted on; other codes are
        // ignored.
        switch (what) {
            case 1001:
                // A null message or any exception while reading or launching is printed and
                // swallowed.
                try {
                    d records = message.p("record");
                    if (records.length() > 0){
                        a_2 rRecord = records.f(0);
                        if (rRecord != null && rRecord.has("device_id") && rRecord.has("serial")
                                && rRecord.has("device_mac") && rRecord.has("wifi_status") && rRecord.has("charger_status")) {

                            // The scanning page is finished first so it is not left behind
                            // ChargerActivity; startActivity is still called on it afterwards.
                            activity.finish();
                            chargerIntent = new Intent(activity.activityContext, ChargerActivity.class);

                            chargerIntent.putExtra("device_id", rRecord.m("device_id"));
                            chargerIntent.putExtra("serial", rRecord.m("serial"));
                            chargerIntent.putExtra("device_mac", rRecord.m("device_mac"));
                            chargerIntent.putExtra("wifi_status", rRecord.m("wifi_status"));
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
