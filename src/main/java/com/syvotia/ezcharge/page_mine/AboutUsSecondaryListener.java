/*
 * Forwards the same way as AboutUsResponseListener: each response goes with its stored request
 * code to the About Us activity's versionCheckCallback.handleResponse.
 */
package com.syvotia.ezcharge.page_mine;

import app.net.ResponseCallback;
import org.a.a_2;

final class AboutUsSecondaryListener implements ResponseCallback {
  final AboutUsActivity activity;
  final int requestCode;

  AboutUsSecondaryListener(AboutUsActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public void onResponse(a_2 response) {
    activity.versionCheckCallback.handleResponse(requestCode, response);
  }
}
