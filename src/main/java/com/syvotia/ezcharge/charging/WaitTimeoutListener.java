/*
 * Close button of the wait dialog: from ChargerActivity it clears the exceptional-close flag and
 * hands a ChargeCloser to the activity, so CloseChargeCallback takes its normal result path rather
 * than the lock-device page.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.dialog2.DialogCallback;
import com.syvotia.ezcharge.page_charge.ChargerActivity;

final class WaitTimeoutListener implements DialogCallback {
    final WaitToChargeHandler waiter;

    WaitTimeoutListener(WaitToChargeHandler waiter) {
        this.waiter = waiter;
    }

    @Override
    public void onAction() {
        if (waiter.context instanceof ChargerActivity) {
            ChargeFlags.setExceptionClose(false);

            ((AppCompatFrameworkActivity) waiter.context).handleEvent(new ChargeCloser());
        }
    }
}
