/*
 * Closes the coupon list screen whenever the bound view is clicked, via finish on the stored
 * activity.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class MyCouponBackListener implements View.OnClickListener {
    final MyCouponActivity activity;

    MyCouponBackListener(final MyCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
