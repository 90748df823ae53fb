/*
 * Finishes the QR scanning activity on any click of the view it is attached to.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class QrScanningCloseListener implements View.OnClickListener {
	final QrScanningActivity activity;

	QrScanningCloseListener(QrScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
