/*
 * Response handler for the usage upload that ChargeRecordListener sends; it keeps that listener as
 * parent, and its onResponse body is empty.
 */
package com.syvotia.ezcharge.charging;

import app.net.ResponseCallback;

import org.a.a_2;

final class UploadResultCallback implements ResponseCallback {
    final ChargeRecordListener parent;

    UploadResultCallback(ChargeRecordListener chargeRecordListener) {
        this.parent = chargeRecordListener;
    }

    @Override
    public void onResponse(a_2 jsonObject) {
    }
}
