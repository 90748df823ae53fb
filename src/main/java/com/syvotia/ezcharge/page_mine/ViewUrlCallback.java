/*
 * A dialog action that opens the "url" value of the response it was built with, using an
 * ACTION_VIEW intent started from the owner's activity context. A c_2 thrown while reading that
 * value is printed and nothing opens.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.net.Uri;

import com.syvotia.ezcharge.dialog2.DialogCallback;

import org.a.a_2;
import org.a.c_2;

final class ViewUrlCallback implements DialogCallback {

    final VersionCheckCallback owner;
    final a_2 response;

    ViewUrlCallback(VersionCheckCallback owner, a_2 response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onAction() {
        try {
            String url = response.o("url").toString();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            owner.activity.context.startActivity(intent);
        } catch (c_2 e) {
            e.printStackTrace();
        }
    }
}
