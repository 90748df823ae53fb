/*
 * Hands each network response for a QrScanningActivity request to the activity's scanHandler,
 * passing the request code stored at construction so replies can be told apart.
 */
package com.syvotia.ezcharge.page_charge;

import app.net.ResponseCallback;

final class QrScanningResponseCallback implements ResponseCallback {
	final QrScanningActivity activity;
	final int requestCode;

	QrScanningResponseCallback(QrScanningActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResponse(org.a.a_2 jsonResponse) {
		activity.scanHandler.handleResponse(requestCode, jsonResponse);
	}
}
