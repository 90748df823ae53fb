/*
 * Routes one network answer to the login activity's presenter, tagged with the request id fixed
 * when this callback was built.
 */
package com.syvotia.ezcharge;

final class LoginResponseCallback implements app.net.ResponseCallback {
    final LoginActivity activity;
    final int requestId;

    LoginResponseCallback(LoginActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(org.a.a_2 response) {
        activity.loginPresenter.handleResponse(requestId, response);
    }
}
