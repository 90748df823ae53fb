/*
 * Hands each network response for a ChargerActivity request to its statusHelper, along with the
 * request code fixed at construction, so the helper knows which request answered.
 */
package com.syvotia.ezcharge.page_charge;

import app.net.ResponseCallback;

final class ChargerResponseCallback implements ResponseCallback {
	final ChargerActivity activity;
	final int requestCode;

	ChargerResponseCallback(ChargerActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResponse(org.a.a_2 jsonResponse) {
		activity.statusHelper.handleResponse(requestCode, jsonResponse);
	}
}
