/*
 * Dialog action that asks for both phone permissions again through the activity's context. The
 * answer returns under code 100, where only the first permission's result decides.
 */
package com.syvotia.ezcharge.framework;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class PhonePermissionCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    PhonePermissionCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppCompatFrameworkActivity activity = (AppCompatFrameworkActivity) this.activity.context;
        AppCompatFrameworkActivity.requestPhonePermission(this.activity.context);
    }
}
