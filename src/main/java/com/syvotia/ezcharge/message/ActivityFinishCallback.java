/*
 * Dialog action that finishes the ResponseHandler's context, reached through owner.owner; that
 * context must be an Activity, or the cast throws.
 */
package com.syvotia.ezcharge.message;

import android.app.Activity;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class ActivityFinishCallback implements DialogCallback {
    final MessageHandler owner;

    ActivityFinishCallback(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ((Activity) owner.owner.context).finish();
    }
}
