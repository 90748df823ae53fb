/*
 * Dialog action that finishes the activity's context, cast to AppCompatFrameworkActivity, and then
 * starts the about screen from the coupon info activity. Because finish only requests the close,
 * the start that follows still runs.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;

import com.syvotia.ezcharge.dialog2.DialogCallback;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

final class MyCouponInfoAboutListener implements DialogCallback {
    final MyCouponInfoActivity activity;

    MyCouponInfoAboutListener(final MyCouponInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ((AppCompatFrameworkActivity) this.activity.context).finish();
        Intent intent = new Intent(this.activity.context, AboutUsActivity.class);
        this.activity.startActivity(intent);
    }
}
