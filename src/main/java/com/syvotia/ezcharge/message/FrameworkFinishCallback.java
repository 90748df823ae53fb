/*
 * Dialog action for the close-app message: it finishes only the ResponseHandler's context as an
 * AppCompatFrameworkActivity and does no other cleanup.
 */
package com.syvotia.ezcharge.message;

import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.dialog2.DialogCallback;

final class FrameworkFinishCallback implements DialogCallback {
    final MessageHandler owner;

    FrameworkFinishCallback(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ((AppCompatFrameworkActivity) owner.owner.context).finish();
    }
}
