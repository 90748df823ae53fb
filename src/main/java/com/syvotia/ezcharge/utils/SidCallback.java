/*
 * Hands each keep-alive response to the keeper's SessionHandler under request code 1001, the code
 * that onSuccess checks before storing a new sid.
 */
package com.syvotia.ezcharge.utils;

import app.net.ResponseCallback;

import org.a.a_2;

final class SidCallback implements ResponseCallback {

    final KeepAliveRunnable runnable;

    SidCallback(KeepAliveRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResponse(a_2 response) {
        runnable.keeper.handler.handleResponse(1001, response);
    }

}
