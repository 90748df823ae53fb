/*
 * Moves from the charge-complete page to the coupon list; the current activity is finished after
 * the launch, so Back from the coupon list does not return to it.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.view.View;

import com.syvotia.ezcharge.page_mine.MyCouponActivity;

final class CompleteChargeToCouponListener implements View.OnClickListener {
	final CompleteChargeActivity activity;

	CompleteChargeToCouponListener(CompleteChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, MyCouponActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
