/*
 * On click, finishes the MyCouponInfoActivity passed in, returning to whatever screen lies beneath
 * it.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class MyCouponInfoBackListener implements View.OnClickListener {
    final MyCouponInfoActivity activity;

    MyCouponInfoBackListener(final MyCouponInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
