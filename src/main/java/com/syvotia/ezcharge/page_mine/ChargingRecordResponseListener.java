/*
 * Routes each charging record response, together with the request code fixed when this listener
 * was built, to the activity's chargingRecordHandler, so one handler can serve several requests.
 */
package com.syvotia.ezcharge.page_mine;

import app.net.ResponseCallback;
import org.a.a_2;

final class ChargingRecordResponseListener implements ResponseCallback {
  final ChargingRecordActivity activity;
  final int requestCode;

  ChargingRecordResponseListener(ChargingRecordActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public void onResponse(a_2 response) {
    activity.chargingRecordHandler.handleResponse(requestCode, response);
  }
}
