/*
 * Runs when sign-out is confirmed while a charge is on. It sets the charge flag, clears the saved
 * password and passes a ChargeCloser to the activity. It then finishes the charging, charger and
 * main screens that are still open, and finally the activity held as the about-us context.
 */
package com.syvotia.ezcharge.page_mine;

import com.syvotia.ezcharge.charging.ChargeCloser;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog2.DialogCallback;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_charge.ChargerActivity;
import com.syvotia.ezcharge.page_charge.UsingChargingActivity;
import com.syvotia.ezcharge.page_main.MainActivity;

final class SignOutConfirmCallback implements DialogCallback {

    final SignOutClickListener owner;

    SignOutConfirmCallback(SignOutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ChargeFlags.setState(true);
        // the saved password goes, so the next start does not sign in again
        owner.activity.preferenceStore.putString("pass", "");

        owner.activity.handleEvent(new ChargeCloser());

        // Each static instance is checked for null and for finishing, so a screen that is already
        // gone or closing is skipped.
        if (UsingChargingActivity.instance != null && !UsingChargingActivity.instance.isFinishing()) {
            UsingChargingActivity.instance.finish();
        }
        if (ChargerActivity.activity != null && !ChargerActivity.activity.isFinishing()) {
            ChargerActivity.activity.finish();
        }
        if (MainActivity.instance != null && !MainActivity.instance.isFinishing()) {
            MainActivity.instance.finish();
        }

        ((AppCompatFrameworkActivity) owner.activity.context).finish();
    }
}
