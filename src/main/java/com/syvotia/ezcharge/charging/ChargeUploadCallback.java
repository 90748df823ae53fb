package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.messaging.MessageCallback;

import org.jsonlib.JsonArray;
import org.jsonlib.JsonException;
import org.jsonlib.JsonObject;

import app.net.ApiRequests;

final class ChargeUploadCallback implements MessageCallback {
    final ChargeStarter starter;

    ChargeUploadCallback(ChargeStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onMessage(JsonObject message) {
        JsonArray records = null;
        JsonObject switchInfo = null;
        JsonObject jsonObject = null;

        // Nothing is uploaded unless record[0].message holds a switchInfo with value,
        // electricCurrent, power and voltage.
        if (message != null && message.has("record")) {
            try {
                records = (JsonArray) message.get("record");

                if (records != null && records.length() > 0) {
                    JsonObject firstRecord = (JsonObject) records.get(0);
                    if (firstRecord.has("message")) {
                        // The "message" field is JSON text and is parsed into its own object.
                        JsonObject msg = new JsonObject(firstRecord.get("message").toString());

                        // extract switchInfo
                        if (msg != null && msg.has("switchInfo")) {
                            switchInfo = (JsonObject) msg.get("switchInfo");
                            if (switchInfo != null && switchInfo.has("value") && switchInfo.has("electricCurrent") && switchInfo.has("power") && switchInfo.has("voltage")) {
                                // Read from storage on each poll, overwriting the values taken
                                // from ChargerActivity in start2.
                                this.starter.batteryOrigin = this.starter.storage.get("batteryOrigin").toString();
                                this.starter.batteryHealth = this.starter.storage.get("batteryHealth").toString();

                                jsonObject = new JsonObject();
                                jsonObject.put("uid", starter.storage.get("uid"));
                                jsonObject.put("device_id", AppConfig.accountToken);
                                jsonObject.put("device_mac", starter.deviceMac);
                                // A value of "1" is "on". Anything else is "off".
                                jsonObject.put("charger_status", switchInfo.get("value").toString().equals("1") ? "on" : "off");
                                jsonObject.put("mah", switchInfo.get("electricCurrent").toString());
                                jsonObject.put("power_rate", switchInfo.get("power").toString());
                                jsonObject.put("electricity", switchInfo.get("voltage").toString());
                                jsonObject.put("mcid", starter.storage.get("mcid"));
                                // 60 matches the 60 s poll period.
                                jsonObject.putInt("time_interval", 60);
                                jsonObject.put("start_percent", this.starter.batteryOrigin);
                                jsonObject.put("end_percent", this.starter.batteryOrigin);
                                jsonObject.put("battery_health", this.starter.batteryHealth);

                                // upload charger info every 60 secs
                                ApiRequests.sendUr0005(jsonObject, new UploadNoopCallback(this));

                                // sendUr0017 repeats on every poll until a response sets
                                // uploadDone. start2 resets it.
                                if (!this.starter.uploadDone) {
                                    // upload until the first success
                                    ApiRequests.sendUr0017(jsonObject, new UploadDoneCallback(this));
                                }
                            }
                        }
                    }
                }
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
    }
}
