/*
 * Response callback that hands each response, with the request code set at construction, to
 * activity.presenter.handleResponse; the request code tells the presenter which request answered.
 */
package com.syvotia.ezcharge.page_main;

import app.net.ResponseCallback;

import org.a.a_2;

final class ShopInfoRecordCallbackA implements ResponseCallback {
    final ShopInfoActivity activity;
    final int requestCode;

    ShopInfoRecordCallbackA(ShopInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(a_2 data) {
        activity.presenter.handleResponse(this.requestCode, data);
    }
}
