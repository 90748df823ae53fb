/*
 * Closes the lock-device page on click, returning to whatever activity lies beneath it.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class LockDeviceCloseListener implements View.OnClickListener {
	final LockDeviceActivity activity;

	LockDeviceCloseListener(LockDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
