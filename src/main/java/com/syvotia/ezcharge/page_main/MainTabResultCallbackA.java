/*
 * Response callback that forwards each response, tagged with the request code fixed at
 * construction, to activity.startupTasks.handleResponse. The request code is what tells
 * startupTasks which request answered.
 */
package com.syvotia.ezcharge.page_main;

import app.net.ResponseCallback;

import org.a.a_2;

final class MainTabResultCallbackA implements ResponseCallback {
    final MainActivity activity;
    final int requestCode;

    MainTabResultCallbackA(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(a_2 data) {
        activity.startupTasks.handleResponse(this.requestCode, data);
    }
}
