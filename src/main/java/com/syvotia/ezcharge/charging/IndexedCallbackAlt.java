/*
 * Behaves like IndexedCallback: it passes each response and its construction-time index to the
 * ChargeCloser's closeCallback.handleResponse.
 */
package com.syvotia.ezcharge.charging;

import app.net.ResponseCallback;

import org.a.a_2;

final class IndexedCallbackAlt implements ResponseCallback {
    final ChargeCloser owner;
    final int index;

    IndexedCallbackAlt(ChargeCloser chargeCloser, int i) {
        this.owner = chargeCloser;
        this.index = i;
    }

    @Override
    public void onResponse(a_2 jsonObject) {
        this.owner.closeCallback.handleResponse(this.index, jsonObject);
    }
}
