/*
 * Dialog action with the same code as OpenFirstUrlAction. It views the stored JSON's "url" with
 * ACTION_VIEW through handler.activity.context. On c_2 it only prints the stack trace, so nothing
 * opens.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.net.Uri;

import com.syvotia.ezcharge.dialog2.DialogCallback;

import org.a.a_2;
import org.a.c_2;

final class OpenSecondUrlAction implements DialogCallback {
    final ApiErrorHandler handler;
    final a_2 json;

    OpenSecondUrlAction(ApiErrorHandler handler, a_2 json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void onAction() {
        try {
            final String url = this.json.o("url").toString();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.handler.activity.context.startActivity(intent);
        } catch (c_2 e) {
            e.printStackTrace();
        }
    }
}
