package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.dialog.ChargeFlags;

final class PollSwitchTask implements Runnable {
    final ChargeStarter starter;

    PollSwitchTask(ChargeStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        // The charge this poll belongs to is closed once its connection is no longer the app's:
        // the poll ends.
        if (starter.apiClient != AppConfig.mqttConnection) {
            starter.stopPolling();
            return;
        }
        // Asks for switch info only while the state is "on". Otherwise the tick does nothing.
        starter.requestSwitchInfo( ChargeFlags.getSwitchState().equals("on"));
    }
}
