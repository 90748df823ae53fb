/*
 * Opens a fixed web page with an ACTION_VIEW intent, started from the stored context each time
 * onAction runs.
 */
package com.syvotia.ezcharge.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvotia.ezcharge.dialog2.ActionCallback;

final class OpenDownloadPageAction implements ActionCallback {
    final PreferenceStore owner;
    final Context context;
    OpenDownloadPageAction(PreferenceStore owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAction() {

        Uri uri = Uri.parse("https://shouji.baidu.com/software/22352249.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Throws ActivityNotFoundException when nothing on the device handles the intent.
        context.startActivity(intent);
    }
}
