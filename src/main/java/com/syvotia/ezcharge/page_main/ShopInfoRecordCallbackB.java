/*
 * Same forwarding as ShopInfoRecordCallbackA: every response reaches
 * activity.presenter.handleResponse together with this callback's stored request code.
 */
package com.syvotia.ezcharge.page_main;

import app.net.ResponseCallback;

import org.a.a_2;

final class ShopInfoRecordCallbackB implements ResponseCallback {
    final ShopInfoActivity activity;
    final int requestCode;

    ShopInfoRecordCallbackB(ShopInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(a_2 data) {
        activity.presenter.handleResponse(this.requestCode, data);
    }
}
