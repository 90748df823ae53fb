/*
 * Drives the retrieve-password verification-code countdown, with total length and tick interval
 * given by its creator. Each tick clears the image tint and shows whole seconds left, for example
 * 59s at 59,500 ms. Finishing restores the sky-blue tint and label, then nulls the activity's
 * countDownTimer so a new countdown can start.
 */
package com.syvotia.ezcharge;

import android.os.CountDownTimer;

final class RetrievePasswordCountdownTimer extends CountDownTimer {
    final RetrievePasswordHandler handler;

    RetrievePasswordCountdownTimer(RetrievePasswordHandler handler, long millisInFuture,
                                   long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        handler.activity.verifyCodeImage
                .setColorFilter(handler.activity.getResources().getColor(R.color.transparent));
        handler.activity.verifyCodeText
                .setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        handler.activity.verifyCodeImage
                .setColorFilter(handler.activity.getResources().getColor(R.color.colorSkyBlue));
        handler.activity.verifyCodeText
                .setText(handler.activity.getString(R.string.title_verification_code));
        handler.activity.countDownTimer = null;
    }
}
