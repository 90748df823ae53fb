/*
 * Countdown for the wait-to-charge screen: each tick shows the whole seconds left in the owner's
 * ChargerActivity, and on expiry it marks the charge finished in ChargeFlags and hands that
 * activity a ChargeCloser event.
 */
package com.syvotia.ezcharge.charging;

import android.os.CountDownTimer;

import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.page_charge.ChargerActivity;

final class ChargeCountdownTimer2 extends CountDownTimer {

    final WaitToChargeHandler owner;

    ChargeCountdownTimer2(WaitToChargeHandler waitToChargeHandler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = waitToChargeHandler;
    }

    @Override
    public void onFinish() {
        // The flag is raised before the type check, so it is set even when the context is not a
        // ChargerActivity.
        ChargeFlags.setFinished(true);
        if (this.owner.context instanceof ChargerActivity) {
            ((ChargerActivity) this.owner.context).handleEvent(new ChargeCloser());
        }
    }

    /**
     * Seconds are truncated by integer division, so 59,800 ms left shows "59 s".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((ChargerActivity) this.owner.context).remainingSecText.setText((millisUntilFinished / 1000) + " s");
    }

}
