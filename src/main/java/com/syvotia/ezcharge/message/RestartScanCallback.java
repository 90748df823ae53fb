/*
 * Dialog action that asks the ResponseHandler to restart the scanner preview with no delay; it
 * does nothing outside a QrScanningActivity.
 */
package com.syvotia.ezcharge.message;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class RestartScanCallback implements DialogCallback {
    final MessageHandler owner;

    RestartScanCallback(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.owner.restartScanning();
    }
}
