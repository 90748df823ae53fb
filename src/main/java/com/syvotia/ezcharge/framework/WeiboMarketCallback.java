package com.syvotia.ezcharge.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class WeiboMarketCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    WeiboMarketCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // OK opens the store listing for Weibo. Without an app that handles market: links,
        // startActivity throws ActivityNotFoundException, and the dialog just closes.
        Uri uri = Uri.parse("market://details?id=com.sina.weibo");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
