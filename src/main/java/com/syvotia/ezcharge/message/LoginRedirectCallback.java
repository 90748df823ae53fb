/*
 * Dialog action that starts LoginActivity from the ResponseHandler's context, then finishes the
 * screens held in static fields and finally the context activity itself.
 */
package com.syvotia.ezcharge.message;

import android.content.Intent;

import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.dialog2.DialogCallback;
import com.syvotia.ezcharge.page_charge.ChargerActivity;
import com.syvotia.ezcharge.page_charge.UsingChargingActivity;
import com.syvotia.ezcharge.page_main.MainActivity;

final class LoginRedirectCallback implements DialogCallback {
    final MessageHandler owner;

    LoginRedirectCallback(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Login is started first, from the same context activity that is finished last.
        Intent intent = new Intent(owner.owner.context, LoginActivity.class);
        ((AppCompatFrameworkActivity) owner.owner.context).startActivity(intent);
        // Each static reference is finished only if it is set and not already finishing; the three
        // checks are independent, so any subset of these screens may be open.
        if (UsingChargingActivity.instance != null) {
            if (!UsingChargingActivity.instance.isFinishing()) {
                UsingChargingActivity.instance.finish();
            }
        }
        if (ChargerActivity.activity != null) {
            if (!ChargerActivity.activity.isFinishing()) {
                ChargerActivity.activity.finish();
            }
        }
        if (MainActivity.instance != null) {
            if (!MainActivity.instance.isFinishing()) {
                MainActivity.instance.finish();
            }
        }
        ((AppCompatFrameworkActivity) owner.owner.context).finish();
    }

}
