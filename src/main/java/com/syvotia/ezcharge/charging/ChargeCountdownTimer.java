/*
 * Counts down the charging confirmation window for a ChargeStarter: each tick shows the whole
 * seconds left on the charger page, and finishing marks the close as exceptional and hands a new
 * ChargeCloser to the activity.
 */
package com.syvotia.ezcharge.charging;

import android.os.CountDownTimer;

import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_charge.ChargerActivity;

/**
 * 充電倒數計時器
 */

final class ChargeCountdownTimer extends CountDownTimer {
    final ChargeStarter starter;

    ChargeCountdownTimer(ChargeStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onFinish() {
        // Set before the close so that CloseChargeCallback sends a ChargerActivity caller to the
        // lock-device page.
        ChargeFlags.setExceptionClose(true);

        if (starter.context instanceof ChargerActivity) {
            ((AppCompatFrameworkActivity) starter.context).handleEvent(new ChargeCloser());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 29,400 ms left shows as "29 s".
        if (starter.context instanceof ChargerActivity) {
            ((ChargerActivity) starter.context).remainingSecText.setText((millisUntilFinished / 1000) + " s");
        }
    }
}
