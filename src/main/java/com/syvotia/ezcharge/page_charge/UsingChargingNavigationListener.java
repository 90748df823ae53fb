/*
 * Handles bottom navigation taps on the charging page, swapping the fragment in
 * fragmentChargingLayout and recording it in the activity's currentFragment. The charging tab
 * depends on the charging state from ChargeFlags; the other two tabs attach their fragment only
 * when it is not already shown, so repeated taps do nothing. Known items return true so the tap
 * counts as selected; other items return false.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_main.FragmentAboutMe;
import com.syvotia.ezcharge.page_main.FragmentGetNearByMe;

final class UsingChargingNavigationListener implements
		BottomNavigationView.OnNavigationItemSelectedListener {
	final UsingChargingActivity activity;

	UsingChargingNavigationListener(UsingChargingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {
		// With state "on" and another fragment shown, the charging fragment is attached. The
		// else-if reduces to "another fragment shown and state off", which opens ChargerActivity
		// and finishes this one; if the charging fragment is already shown, or the state is
		// neither string, nothing changes, yet true is still returned.
		case R.id.qrscanning_charging:
			if ((activity.currentFragment instanceof FragmentUsingCharging) == false
					&& ChargeFlags.getChargingState().equals("on")) {
				activity.currentFragment = FragmentUsingCharging.addToActivity(
						(AppCompatFrameworkActivity) activity.context,
						R.id.fragmentChargingLayout);
			} else if (((activity.currentFragment instanceof FragmentUsingCharging) == false || ChargeFlags
					.getChargingState().equals("on") == false)
					&& ((activity.currentFragment instanceof FragmentUsingCharging) == false)
					&& ChargeFlags.getChargingState().equals("off")) {
				// No charge running: go to the charger page instead
				Intent intent = new Intent(activity.context,
						ChargerActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			return true;
		case R.id.navigation_my_stuff:
			if ((activity.currentFragment instanceof FragmentAboutMe) == false) {
				activity.currentFragment = FragmentAboutMe.attachTo(
						(AppCompatFrameworkActivity) activity.context,
						R.id.fragmentChargingLayout);
			}
			return true;
		case R.id.navigation_home:
			if ((activity.currentFragment instanceof FragmentGetNearByMe) == false) {
				activity.currentFragment = FragmentGetNearByMe.attachTo(
						(AppCompatFrameworkActivity) activity.context,
						R.id.fragmentChargingLayout);
			}
			return true;
		default:
			break;
		}
		return false;
	}
}
