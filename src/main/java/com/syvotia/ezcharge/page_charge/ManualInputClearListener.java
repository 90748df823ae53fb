/*
 * Empties the manual input page's macInput text field when clicked; nothing else on the page is
 * reset.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class ManualInputClearListener implements View.OnClickListener {
	final ManualInputMacActivity activity;

	ManualInputClearListener(ManualInputMacActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.macInput.setText("");
	}
}
