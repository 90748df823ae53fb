/*
 * Dialog action that finishes the activity it was built with; the main page's exit confirmation
 * uses it for OK.
 */
package com.syvotia.ezcharge.framework;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class FinishCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    FinishCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
