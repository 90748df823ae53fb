/*
 * Passes a click straight to the detail activity's openShopInfo method; the activity is fixed when
 * the listener is built.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ChargingRecordDetailRefreshListener implements View.OnClickListener {
    final ChargingRecordDetailActivity activity;

    ChargingRecordDetailRefreshListener(final ChargingRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openShopInfo();
    }
}
