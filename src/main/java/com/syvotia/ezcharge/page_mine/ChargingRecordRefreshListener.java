/*
 * On every click, calls fetchPage on the charging record activity with the same fixed arguments,
 * 1000 and 1.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ChargingRecordRefreshListener implements View.OnClickListener {
  final ChargingRecordActivity activity;

  ChargingRecordRefreshListener(ChargingRecordActivity ownerInstance) {
    activity = ownerInstance;
  }

  @Override
  public void onClick(View v) {
    activity.fetchPage(1000, 1);
  }
}
