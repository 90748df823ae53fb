/*
 * Dialog action that asks for the camera permission again through the activity's context. The
 * answer returns to onRequestPermissionsResult under code 104, where a denial finishes the
 * activity.
 */
package com.syvotia.ezcharge.framework;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class CameraPermissionCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    CameraPermissionCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppCompatFrameworkActivity activity = (AppCompatFrameworkActivity) this.activity.context;
        AppCompatFrameworkActivity.requestCameraPermission(this.activity.context);
    }
}
