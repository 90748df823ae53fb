/*
 * Replaces the lock-device page with the QR scanner; calling finish first still lets the following
 * startActivity run, since finish only schedules the close.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.view.View;

final class LockDeviceToQrListener implements View.OnClickListener {
	final LockDeviceActivity activity;

	LockDeviceToQrListener(LockDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		Intent intent = new Intent(activity.context, QrScanningActivity.class);
		activity.startActivity(intent);
	}
}
