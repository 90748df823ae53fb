/*
 * Same forwarding as MainTabResultCallbackA: every response goes, with the stored request code, to
 * MainActivity's startupTasks.handleResponse.
 */
package com.syvotia.ezcharge.page_main;

import app.net.ResponseCallback;

import org.a.a_2;

final class MainTabResultCallbackB implements ResponseCallback {
    final MainActivity activity;
    final int requestCode;

    MainTabResultCallbackB(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(a_2 data) {
        activity.startupTasks.handleResponse(this.requestCode, data);
    }
}
