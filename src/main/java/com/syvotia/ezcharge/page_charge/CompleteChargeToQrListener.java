/*
 * Leaves the charge-complete page for the QR scanner, finishing the current activity so it is
 * dropped from the back stack.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.view.View;

final class CompleteChargeToQrListener implements View.OnClickListener {
	final CompleteChargeActivity activity;

	CompleteChargeToQrListener(CompleteChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, QrScanningActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
