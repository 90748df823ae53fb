/*
 * Response callback that passes each response, with the request code fixed at construction, to
 * fragment.responseHandler.handleResponse.
 */
package com.syvotia.ezcharge.page_main;

import app.net.ResponseCallback;

import org.a.a_2;

final class NearByResultCallback implements ResponseCallback {
    final FragmentGetNearByMe fragment;
    final int requestCode;

    NearByResultCallback(FragmentGetNearByMe fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponse(a_2 data) {
        fragment.responseHandler.handleResponse(requestCode, data);
    }
}
