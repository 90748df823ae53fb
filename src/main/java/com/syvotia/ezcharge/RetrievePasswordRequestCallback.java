/*
 * Routes one network answer to the retrieve-password activity's presenter, tagged with the request
 * id fixed when this callback was built.
 */
package com.syvotia.ezcharge;

final class RetrievePasswordRequestCallback implements app.net.ResponseCallback {
    final RetrievePasswordActivity activity;
    final int requestId;

    RetrievePasswordRequestCallback(RetrievePasswordActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(org.a.a_2 response) {
        activity.retrievePresenter.handleResponse(requestId, response);
    }
}
