/*
 * Opens the charging record page from the charging fragment; the fragment's activity is not
 * finished, so Back returns to the charging view.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.view.View;

import com.syvotia.ezcharge.page_mine.ChargingRecordActivity;

final class UsingChargingRecordListener implements View.OnClickListener {
	final FragmentUsingCharging fragment;

	UsingChargingRecordListener(FragmentUsingCharging fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.context,
				ChargingRecordActivity.class);
		fragment.startActivity(intent);
	}
}
