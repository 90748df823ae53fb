package com.syvotia.ezcharge.message;

import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.dialog2.DialogCallback;

/**
 * Clears messageDialog, which lets the next ENT0000 alert be shown.
 */
final class ClearDialogCallback implements DialogCallback {
    final MessageHandler owner;

    ClearDialogCallback(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ((AppCompatFrameworkActivity) owner.owner.context).messageDialog = null;
    }
}
