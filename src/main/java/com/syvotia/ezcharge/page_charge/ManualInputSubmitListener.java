/*
 * Submit handler that leaves all checking and any follow-up to the activity's validateMac method.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class ManualInputSubmitListener implements View.OnClickListener {
	final ManualInputMacActivity activity;

	ManualInputSubmitListener(ManualInputMacActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.validateMac();
	}
}
