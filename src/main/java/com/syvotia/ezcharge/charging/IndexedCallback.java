/*
 * Forwards each response to the owning ChargeCloser's closeCallback along with the index fixed at
 * construction, so one handleResponse can tell which request replied.
 */
package com.syvotia.ezcharge.charging;

import app.net.ResponseCallback;

import org.a.a_2;

final class IndexedCallback implements ResponseCallback {
    final ChargeCloser owner;
    final int index;


    IndexedCallback(ChargeCloser chargeCloser, int i) {
        this.owner = chargeCloser;
        this.index = i;
    }

    @Override
    public void onResponse(a_2 jsonObject) {
        this.owner.closeCallback.handleResponse(this.index, jsonObject);
    }
}
