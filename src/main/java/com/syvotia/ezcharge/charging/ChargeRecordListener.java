/*
 * Reacts to device messages for a WaitToChargeHandler by walking to the switchInfo of the first
 * record. Once switchInfo passes am checks for value, electricCurrent, power and voltage, it
 * refreshes the owner's battery fields from storage and uploads one usage entry through
 * ApiRequests.sendUr0005, with UploadResultCallback taking the reply. A message that fails any
 * check sends no upload.
 */
package com.syvotia.ezcharge.charging;

import app.net.ApiRequests;

import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

final class ChargeRecordListener implements MessageCallback {
    final WaitToChargeHandler owner;

    ChargeRecordListener(WaitToChargeHandler waitToChargeHandler) {
        this.owner = waitToChargeHandler;
    }

    @Override
    public void onMessage(a_2 jsonObject) {
        if (jsonObject != null && jsonObject.am("record")) {
            try {
                d array = (d) jsonObject.o("record");
                // The l() > 0 guard keeps k(0) from running when l() is zero, and only index 0 is
                // read.
                if (array != null && array.l() > 0) {
                    a_2 record = (a_2) array.k(0);
                    // The record's message entry is taken as a string and built into a new a_2
                    // before its switchInfo can be read.
                    a_2 message = new a_2(record.o("message").toString());
                    if (message != null && message.am("switchInfo")) {
                        a_2 switchInfo = (a_2) message.o("switchInfo");
                        if (switchInfo != null && switchInfo.am("value") && switchInfo.am("electricCurrent") && switchInfo.am("power") && switchInfo.am("voltage")) {
                            // These writes replace the owner's batteryOrigin and batteryHealth, so
                            // the handler keeps the values from the latest upload.
                            this.owner.batteryOrigin = this.owner.storage.get("batteryOrigin").toString();
                            this.owner.batteryHealth = this.owner.storage.get("batteryHealth").toString();
                            a_2 usage = new a_2();
                            usage.s("uid", this.owner.storage.get("uid"));
                            usage.s("device_mac", this.owner.deviceMac);
                            // Only a value whose string is exactly "1" counts as on, so "0",
                            // "true" or " 1" all give off.
                            usage.s("charger_status", "1".equals(switchInfo.o("value").toString()) ? "on" : "off");
                            // Upload names differ from the source keys: electricCurrent goes out
                            // as mah, power as power_rate and voltage as electricity.
                            usage.s("mah", switchInfo.o("electricCurrent").toString());
                            usage.s("power_rate", switchInfo.o("power").toString());
                            usage.s("electricity", switchInfo.o("voltage").toString());
                            usage.s("mcid", this.owner.storage.get("mcid"));
                            usage.aj("time_interval", 60);
                            // start_percent is the level the charge began at, end_percent the
                            // batteryOrigin value read above.
                            usage.s("start_percent", this.owner.storage.get("batteryStart"));
                            usage.s("end_percent", this.owner.batteryOrigin);
                            usage.s("battery_health", this.owner.batteryHealth);
                            ApiRequests.sendUr0005(usage, new UploadResultCallback(this));
                        }
                    }
                }

            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
