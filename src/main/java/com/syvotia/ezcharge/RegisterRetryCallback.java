/*
 * Routes one network answer to the register activity's presenter, tagged with the request id fixed
 * when this callback was built.
 */
package com.syvotia.ezcharge;

final class RegisterRetryCallback implements app.net.ResponseCallback {
    final RegisterActivity activity;
    final int requestId;

    RegisterRetryCallback(RegisterActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(org.a.a_2 response) {
        activity.registerPresenter.handleResponse(requestId, response);
    }
}
