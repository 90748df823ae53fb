/*
 * Behaves like the refresh listener: any click calls openShopInfo on the detail activity supplied
 * to the constructor.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ChargingRecordDetailRetryListener implements View.OnClickListener {
    final ChargingRecordDetailActivity activity;

    ChargingRecordDetailRetryListener(final ChargingRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openShopInfo();
    }
}
