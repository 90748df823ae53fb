/*
 * Click handler with the same effect as the refresh listener: it opens the shop info page through
 * the fragment's activity.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class ChargingRetryClickListener implements View.OnClickListener {
	final CompleteChargeResultHandler fragment;

	ChargingRetryClickListener(CompleteChargeResultHandler fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.activity.openShopInfo();
	}
}
