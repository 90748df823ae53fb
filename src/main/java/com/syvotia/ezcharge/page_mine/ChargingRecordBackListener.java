/*
 * Click listener that finishes the owning ChargingRecordActivity on any click of the view it is
 * set on.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ChargingRecordBackListener implements View.OnClickListener {
  final ChargingRecordActivity activity;

  ChargingRecordBackListener(ChargingRecordActivity ownerInstance) {
    activity = ownerInstance;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
