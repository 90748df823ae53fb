/*
 * Click listener whose onClick is empty, so a click on a view carrying it runs no code.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ChargingRecordNoOpListener implements View.OnClickListener {
  final ChargingRecordActivity activity;

  ChargingRecordNoOpListener(ChargingRecordActivity ownerInstance) {
    activity = ownerInstance;
  }

  @Override
  public void onClick(View v) {
  }
}
