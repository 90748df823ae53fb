/*
 * Response handler for the periodic sendUr0005 upload; responses are ignored, so that upload never
 * changes polling state.
 */
package com.syvotia.ezcharge.charging;

import app.net.ResponseCallback;

import org.a.a_2;

final class UploadNoopCallback implements ResponseCallback {
    final ChargeUploadCallback parent;

    UploadNoopCallback(ChargeUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(a_2 result) {

    }
}
