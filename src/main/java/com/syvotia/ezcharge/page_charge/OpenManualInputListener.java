/*
 * Switches from the QR scanner to the manual input page, finishing the scanner so Back from manual
 * input does not return to it.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.view.View;

final class OpenManualInputListener implements View.OnClickListener {
	final QrScanningActivity activity;

	OpenManualInputListener(QrScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context,
				ManualInputMacActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
