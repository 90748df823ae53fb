package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.dialog.ChargeFlags;

final class PollSwitchTask implements Runnable {
    final ChargeStarter starter;

    PollSwitchTask(ChargeStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        // Asks for switch info only while the state is "on". Otherwise the tick does nothing.
        starter.requestSwitchInfo( ChargeFlags.getSwitchState().equals("on"));
    }
}
