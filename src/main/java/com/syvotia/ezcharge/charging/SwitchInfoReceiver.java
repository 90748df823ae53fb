package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.messaging.MessageCallback;

import org.jsonlib.JsonArray;
import org.jsonlib.JsonException;
import org.jsonlib.JsonObject;

final class SwitchInfoReceiver implements MessageCallback {
    final ChargeStarter starter;

    SwitchInfoReceiver(ChargeStarter starter) {
        this.starter = starter;
    }

    /**
     * 開啟電源後的回應
     * @param message
     */
    @Override
    public void onMessage(JsonObject message) {
        // Only a non-empty record array counts as switched on. Otherwise the uncancelable wait
        // dialog stays open.
        if (message != null && message.has("record")) {
            JsonArray records = null;
            try {
                records = (JsonArray) message.get("record");

                if (records != null && records.length() > 0) {
                    JsonObject switchInfo = (JsonObject) records.get(0);
                    // The state must be "on" before polling starts, or PollSwitchTask sends
                    // nothing.
                    ChargeFlags.setSwitchState("on");

                    starter.startPolling();

                    starter.loadingDialog.dismiss();
                    starter.handleChargeState(true);
                }
            } catch (JsonException je) {
                je.printStackTrace();
            }
        }
    }
}
