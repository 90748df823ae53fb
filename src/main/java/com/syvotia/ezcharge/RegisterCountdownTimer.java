/*
 * Drives the register screen's verification-code countdown, with total length and tick interval
 * given by its creator. Each tick clears the image tint and shows the remaining seconds; finishing
 * restores the sky-blue tint and the original label, then nulls the activity's countDownTimer so
 * RegisterHandler can start a new one.
 */
package com.syvotia.ezcharge;

import android.os.CountDownTimer;

final class RegisterCountdownTimer extends CountDownTimer {
    final RegisterHandler registerHandler;

    RegisterCountdownTimer(RegisterHandler registerHandler, long millisInFuture,
                           long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registerHandler = registerHandler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        registerHandler.registerActivity.verifyCodeImage
                .setColorFilter(registerHandler.registerActivity.getResources()
                        .getColor(R.color.transparent));
        // Integer division truncates, so 59,500 ms remaining shows 59s.
        registerHandler.registerActivity.verifyCodeText
                .setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        registerHandler.registerActivity.verifyCodeImage
                .setColorFilter(registerHandler.registerActivity.getResources()
                        .getColor(R.color.colorSkyBlue));
        registerHandler.registerActivity.verifyCodeText
                .setText(registerHandler.registerActivity.getString(R.string.title_verification_code));
        registerHandler.registerActivity.countDownTimer = null;
    }
}
