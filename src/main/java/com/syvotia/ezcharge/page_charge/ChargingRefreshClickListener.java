/*
 * Click handler that asks the owning fragment's activity to open the shop info page; the clicked
 * view is ignored.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class ChargingRefreshClickListener implements View.OnClickListener {
	final CompleteChargeResultHandler fragment;

	ChargingRefreshClickListener(CompleteChargeResultHandler fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.activity.openShopInfo();
	}
}
