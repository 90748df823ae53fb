/*
 * Passes each network response for a CompleteChargeActivity request to its chargePresenter,
 * together with the request code stored at construction, so one presenter can serve several
 * requests.
 */
package com.syvotia.ezcharge.page_charge;

import app.net.ResponseCallback;

final class CompleteChargeResponseCallback implements ResponseCallback {
	final CompleteChargeActivity activity;
	final int requestCode;

	CompleteChargeResponseCallback(CompleteChargeActivity activity,
			int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResponse(org.a.a_2 jsonResponse) {
		activity.chargePresenter.handleResponse(requestCode, jsonResponse);
	}
}
