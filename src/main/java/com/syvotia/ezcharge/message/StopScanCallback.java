/*
 * Dialog action that stops scanning through the ResponseHandler; it has no effect unless the
 * context is a QrScanningActivity.
 */
package com.syvotia.ezcharge.message;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class StopScanCallback implements DialogCallback {
    final MessageHandler owner;

    StopScanCallback(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.owner.stopScanning();
    }
}
