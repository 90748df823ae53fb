/*
 * Dialog action that asks for fine location again through the activity's context. The answer
 * returns under code 101, where a denial finishes the activity.
 */
package com.syvotia.ezcharge.framework;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class LocationPermissionCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    LocationPermissionCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppCompatFrameworkActivity activity = (AppCompatFrameworkActivity) this.activity.context;
        AppCompatFrameworkActivity.requestLocationPermission(this.activity.context);
    }
}
