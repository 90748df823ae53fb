/*
 * Dialog button handler that dismisses the dialog, then finishes the capture handler's host
 * activity with RESULT_OK and a RESULT extra of "0".
 */
package com.syvotia.ezcharge.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final CaptureHandler handler;

    NegativeClickListener(CaptureHandler captureHandler) {
        this.handler = captureHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent intent = new Intent();
        // The result code is RESULT_OK either way; the "0" extra is what separates this button
        // from the positive one's "1".
        intent.putExtra("RESULT", "0");
        handler.hostActivity.setResult(Activity.RESULT_OK, intent);
        handler.hostActivity.finish();
    }

}
