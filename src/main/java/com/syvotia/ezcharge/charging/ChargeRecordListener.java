package com.syvotia.ezcharge.charging;

import app.net.ApiRequests;

import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

/**
 * Builds a charge upload from a device status message. Nothing is sent unless every check on the
 * way down passes.
 */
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
                if (array != null && array.l() > 0) {
                    a_2 record = (a_2) array.k(0);
                    // The "message" entry is turned into its string form, and a new a_2 is built
                    // from that string.
                    a_2 jsonObject2 = new a_2(record.o("message").toString());
                    if (jsonObject2 != null && jsonObject2.am("switchInfo")) {
                        a_2 jsonObject3 = (a_2) jsonObject2.o("switchInfo");
                        // The four keys tested here are exactly the four read below for the
                        // upload.
                        if (jsonObject3 != null && jsonObject3.am("value") && jsonObject3.am("electricCurrent") && jsonObject3.am("power") && jsonObject3.am("voltage")) {
                            // These are stored on the owner rather than in locals, so the owner
                            // keeps the values from the last upload.
                            this.owner.batteryOrigin = this.owner.storage.get("batteryOrigin").toString();
                            this.owner.batteryHealth = this.owner.storage.get("batteryHealth").toString();
                            a_2 jsonObject4 = new a_2();
                            jsonObject4.s("uid", this.owner.storage.get("uid"));
                            jsonObject4.s("device_mac", this.owner.deviceMac);
                            // Only the string "1" gives "on". Any other value, such as "0" or
                            // "true", gives "off".
                            jsonObject4.s("charger_status", "1".equals(jsonObject3.o("value").toString()) ? "on" : "off");
                            jsonObject4.s("mah", jsonObject3.o("electricCurrent").toString());
                            jsonObject4.s("power_rate", jsonObject3.o("power").toString());
                            jsonObject4.s("electricity", jsonObject3.o("voltage").toString());
                            jsonObject4.s("mcid", this.owner.storage.get("mcid"));
                            jsonObject4.aj("time_interval", 60);
                            // start_percent is the level the charge began at, end_percent the
                            // batteryOrigin value read above.
                            jsonObject4.s("start_percent", this.owner.storage.get("batteryStart"));
                            jsonObject4.s("end_percent", this.owner.batteryOrigin);
                            jsonObject4.s("battery_health", this.owner.batteryHealth);
                            ApiRequests.sendUr0005(jsonObject4, new UploadResultCallback(this));
                        }
                    }
                }

            } catch (c_2 e) {
                // The message is dropped here with no upload.
                e.printStackTrace();
            }
        }
    }
}
