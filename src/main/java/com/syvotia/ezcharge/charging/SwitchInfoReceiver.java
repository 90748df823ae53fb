/*
 * Handles the charger's answer to switch 1: a non-empty record list marks the switch on, starts
 * polling, closes the wait dialog and starts the confirmation countdown.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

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
    public void onMessage(a_2 message) {
        if (message != null && message.has("record")) {
            d records = null;
            try {
                records = (d) message.o("record");

                // An empty or missing record leaves the wait dialog open and the switch state
                // unchanged.
                if (records != null && records.length() > 0) {
                    a_2 switchInfo = (a_2) records.k(0);
                    ChargeFlags.setSwitchState("on");

                    // startPolling returns early while a timer exists, so repeated answers do not
                    // add polls.
                    starter.startPolling();

                    starter.loadingDialog.dismiss();
                    starter.handleChargeState(true);
                }
            } catch (c_2 je) {
                je.printStackTrace();
            }
        }
    }
}
