/*
 * Routes one network answer to the reset-password activity's presenter, tagged with the request id
 * fixed when this callback was built.
 */
package com.syvotia.ezcharge;

final class ResetPasswordResponseCallback implements app.net.ResponseCallback {
    final ResetPasswordActivity activity;
    final int requestId;

    ResetPasswordResponseCallback(ResetPasswordActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(org.a.a_2 response) {
        activity.resetPresenter.handleResponse(requestId, response);
    }
}
