/*
 * Reserve button of the wait dialog: restarts the wait with a 60 s countdown instead of closing
 * the charge.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class WaitRepeatListener implements DialogCallback {
    final WaitToChargeHandler waiter;

    WaitRepeatListener(WaitToChargeHandler waiter){
        this.waiter = waiter;
    }

    @Override
    public void onAction() {
        waiter.restartWait();
    }
}
