package com.syvotia.ezcharge.charging;

import android.os.CountDownTimer;

import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.page_charge.ChargerActivity;

final class ChargeCountdownTimer2 extends CountDownTimer {

    final WaitToChargeHandler owner;

    ChargeCountdownTimer2(WaitToChargeHandler waitToChargeHandler, long j, long j2) {
        // j is the total duration and j2 the tick interval, both in milliseconds.
        super(j, j2);
        this.owner = waitToChargeHandler;
    }

    @Override
    public void onFinish() {
        // The flag is set before ChargeCloser is handed over.
        ChargeFlags.setFinished(true);
        if (this.owner.context instanceof ChargerActivity) {
            ((ChargerActivity) this.owner.context).handleEvent(new ChargeCloser());
        }
    }

    /**
     * Integer division truncates, so 59999 ms left shows as "59 s".
     */
    @Override
    public void onTick(long j) {
        ((ChargerActivity) this.owner.context).remainingSecText.setText((j / 1000) + " s");
    }

}
