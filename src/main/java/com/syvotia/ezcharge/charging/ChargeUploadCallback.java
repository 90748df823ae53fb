/*
 * Handles each getSwitchInfo answer during polling. It takes the first record's message entry,
 * rebuilt from its string form, down to switchInfo. Only if value, electricCurrent, power and
 * voltage are all present does it build one upload body. That body goes to sendUr0005 on every
 * answer and to sendUr0017 until UploadDoneCallback sets the starter's uploadDone. A missing key
 * or empty record list ends the handling quietly, and a c_2 is printed.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

import app.net.ApiRequests;

final class ChargeUploadCallback implements MessageCallback {
    final ChargeStarter starter;

    ChargeUploadCallback(ChargeStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onMessage(a_2 message) {
        d records = null;
        a_2 switchInfo = null;
        a_2 jsonObject = null;

        if (message != null && message.has("record")) {
            try {
                records = (d) message.o("record");

                if (records != null && records.length() > 0) {
                    a_2 firstRecord = (a_2) records.k(0);
                    if (firstRecord.has("message")) {
                        a_2 msg = new a_2(firstRecord.o("message").toString());

                        // extract switchInfo
                        if (msg != null && msg.has("switchInfo")) {
                            switchInfo = (a_2) msg.o("switchInfo");
                            if (switchInfo != null && switchInfo.has("value") && switchInfo.has("electricCurrent") && switchInfo.has("power") && switchInfo.has("voltage")) {
                                // Read from storage on each poll, overwriting the values taken
                                // from ChargerActivity in start.
                                this.starter.batteryOrigin = this.starter.storage.get("batteryOrigin").toString();
                                this.starter.batteryHealth = this.starter.storage.get("batteryHealth").toString();

                                jsonObject = new a_2();
                                jsonObject.s("uid", starter.storage.get("uid"));
                                jsonObject.s("device_id", AppConfig.accountToken);
                                jsonObject.s("device_mac", starter.deviceMac);
                                // Any value whose string form is not "1" counts as off; for
                                // example "0" and "true" both give off.
                                jsonObject.s("charger_status", switchInfo.o("value").toString().equals("1") ? "on" : "off");
                                jsonObject.s("mah", switchInfo.o("electricCurrent").toString());
                                jsonObject.s("power_rate", switchInfo.o("power").toString());
                                jsonObject.s("electricity", switchInfo.o("voltage").toString());
                                jsonObject.s("mcid", starter.storage.get("mcid"));
                                // 60 matches the 60,000 ms poll period set in
                                // ChargeStarter.startPolling.
                                jsonObject.aj("time_interval", 60);
                                // start_percent is the stored batteryStart, which ChargeCloser
                                // empties when it closes with a connection.
                                jsonObject.s("start_percent", this.starter.storage.get("batteryStart"));
                                jsonObject.s("end_percent", this.starter.batteryOrigin);
                                jsonObject.s("battery_health", this.starter.batteryHealth);

                                // upload charger info every 60 secs
                                ApiRequests.sendUr0005(jsonObject, new UploadNoopCallback(this));

                                // sendUr0017 repeats on every poll until a response sets
                                // uploadDone. start resets it.
                                if (!this.starter.uploadDone) {
                                    // upload until the first success
                                    ApiRequests.sendUr0017(jsonObject, new UploadDoneCallback(this));
                                }
                            }
                        }
                    }
                }
            } catch (c_2 je) {
                je.printStackTrace();
            }
        }
    }
}
