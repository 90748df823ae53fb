/*
 * Closes the charging record detail screen on any click of the bound view, by calling finish on
 * the activity given at construction.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ChargingRecordDetailBackListener implements View.OnClickListener {
    final ChargingRecordDetailActivity activity;

    ChargingRecordDetailBackListener(final ChargingRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
