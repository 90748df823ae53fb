/*
 * Every click makes the coupon activity request its data again, always with the fixed arguments
 * 1000 and 1.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class MyCouponRefreshListener implements View.OnClickListener {
    final MyCouponActivity activity;

    MyCouponRefreshListener(final MyCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestData(1000, 1);
    }
}
