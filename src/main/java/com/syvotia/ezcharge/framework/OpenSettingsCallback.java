/*
 * Dialog action that opens this app's system settings page through the activity's openAppSettings.
 */
package com.syvotia.ezcharge.framework;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class OpenSettingsCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    OpenSettingsCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.openAppSettings();
    }
}
