/*
 * Dialog action for guest users: it finishes the current page, starts login and, if the main
 * page's static instance is set, finishes that page too.
 */
package com.syvotia.ezcharge.framework;

import android.content.Intent;

import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.dialog2.DialogCallback;
import com.syvotia.ezcharge.page_main.MainActivity;

final class LoginRedirectCallback implements DialogCallback {
    final AppCompatFrameworkActivity activity;

    LoginRedirectCallback(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ((AppCompatFrameworkActivity)activity.context).finish();
        Intent intent  = new Intent(activity.context, LoginActivity.class);
        activity.startActivity(intent);
        if (MainActivity.instance != null) MainActivity.instance.finish();
    }
}
