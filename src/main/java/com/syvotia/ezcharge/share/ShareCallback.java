/*
 * Hands a network response to the owning ShareContent's handler along with the request code the
 * callback was created with, so one callback class can serve any request code.
 */
package com.syvotia.ezcharge.share;

import app.net.ResponseCallback;

import org.a.a_2;

final class ShareCallback implements ResponseCallback {
    final ShareContent owner;
    final int requestCode;
    ShareCallback(ShareContent owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    /**
     * On response.
     *
     * @param response the response
     */
    @Override
    public void onResponse(a_2 response) {
        owner.handler.handleResponse(requestCode, response);
    }
}
