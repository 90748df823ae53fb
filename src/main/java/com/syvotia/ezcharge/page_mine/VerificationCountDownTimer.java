/*
 * Countdown for the verification-code control on the mobile screen, reached through the handler's
 * activity field. Each tick clears the icon tint to transparent and shows the seconds left. When
 * it finishes, it restores the sky blue tint and the label and sets the activity's countDownTimer
 * to null, the field onDestroy checks before cancelling.
 */
package com.syvotia.ezcharge.page_mine;

import android.os.CountDownTimer;

import com.syvotia.ezcharge.R;

final class VerificationCountDownTimer extends CountDownTimer {
  final UpdateMobileHandler owner;

  VerificationCountDownTimer(UpdateMobileHandler owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.activity.verifyCodeIcon.setColorFilter(owner.activity.getResources().getColor(R.color.colorSkyBlue));
    owner.activity.verifyCodeText.setText(owner.activity.getString(R.string.title_verification_code));
    owner.activity.countDownTimer = null;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    owner.activity.verifyCodeIcon.setColorFilter(owner.activity.getResources().getColor(R.color.transparent));
    // Integer division rounds the seconds down: with 59999 ms left the text reads "59s".
    owner.activity.verifyCodeText.setText(millisUntilFinished / 1000 + "s");
  }
}
