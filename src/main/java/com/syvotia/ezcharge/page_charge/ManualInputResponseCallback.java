/*
 * Forwards each network response for a ManualInputMacActivity request, with the request code fixed
 * at construction, to that activity's scannerHelper for handling.
 */
package com.syvotia.ezcharge.page_charge;

import app.net.ResponseCallback;

final class ManualInputResponseCallback implements ResponseCallback {
	final ManualInputMacActivity activity;
	final int requestCode;

	ManualInputResponseCallback(ManualInputMacActivity activity,
			int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResponse(org.a.a_2 jsonResponse) {
		activity.scannerHelper.handleResponse(requestCode, jsonResponse);
	}
}
