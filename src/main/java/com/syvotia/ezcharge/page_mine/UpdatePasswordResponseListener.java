/*
 * Passes each password-change reply, together with the request code fixed at construction, to the
 * activity's presenter.handleResponse, so one handler can serve more than one request code.
 */
package com.syvotia.ezcharge.page_mine;

import app.net.ResponseCallback;
import org.a.a_2;

final class UpdatePasswordResponseListener implements ResponseCallback {
  final UpdatePasswordActivity activity;
  final int requestCode;

  UpdatePasswordResponseListener(UpdatePasswordActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public void onResponse(a_2 response) {
    activity.presenter.handleResponse(requestCode, response);
  }
}
