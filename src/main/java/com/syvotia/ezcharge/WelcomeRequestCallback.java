/*
 * Routes one network answer to the welcome activity's responseHandler, tagged with the request id
 * fixed when this callback was built.
 */
package com.syvotia.ezcharge;

final class WelcomeRequestCallback implements app.net.ResponseCallback {
    final WelcomeActivity activity;
    final int requestId;

    WelcomeRequestCallback(WelcomeActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(org.a.a_2 response) {
        activity.responseHandler.handleResponse(requestId, response);
    }
}
