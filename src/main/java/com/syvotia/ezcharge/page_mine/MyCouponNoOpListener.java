/*
 * Click listener with an empty onClick; the coupon activity it holds is never read.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class MyCouponNoOpListener implements View.OnClickListener {
    final MyCouponActivity activity;

    MyCouponNoOpListener(final MyCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
