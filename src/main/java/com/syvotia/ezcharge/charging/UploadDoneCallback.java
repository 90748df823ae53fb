/*
 * Any response to sendUr0017, whatever it holds, sets uploadDone so later polls stop sending that
 * request.
 */
package com.syvotia.ezcharge.charging;

import app.net.ResponseCallback;

import org.a.a_2;

final class UploadDoneCallback implements ResponseCallback {
    final ChargeUploadCallback parent;

    UploadDoneCallback(ChargeUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(a_2 result) {
        parent.starter.uploadDone = true;
    }
}
