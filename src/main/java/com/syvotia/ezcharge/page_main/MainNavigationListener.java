/*
 * Handles bottom navigation taps in MainActivity by swapping the fragment in
 * fragmentChargingLayout or by opening the QR scanner. The home and my-stuff tabs save the chosen
 * fragment's name under "currentFragment" in preferenceStore. They attach that fragment only when
 * a different one is current, so a repeated tap does nothing. The scan tab chooses its action from
 * ChargeFlags.getStatus. Known ids return true so the item shows as selected, and any other id
 * returns false.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_charge.FragmentUsingCharging;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;

final class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    final MainActivity activity;

    MainNavigationListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item)
    {
        Intent intent;
        switch(item.getItemId()) {
            case R.id.navigation_home:
                // instanceof is false for a null currentFragment, so the first home tap always
                // attaches FragmentGetNearByMe.
                if(!(this.activity.currentFragment instanceof FragmentGetNearByMe)) {
                    this.activity.preferenceStore.saveString("currentFragment", "FragmentGetNearByMe");
                    this.activity.currentFragment = FragmentGetNearByMe.attachTo((AppCompatFrameworkActivity)this.activity.context, R.id.fragmentChargingLayout);
                }
                return true;
            case R.id.qrscanning_charging:
                // A status of "off" opens QrScanningActivity. Any other value attaches
                // FragmentUsingCharging without checking the current fragment and without saving a
                // name. getStatus must not return null, since equals is called on its result.
                if(ChargeFlags.getStatus().equals("off")) {
                    intent = new Intent(this.activity.context, QrScanningActivity.class);
                    this.activity.startActivity(intent);
                }
                else{
                    this.activity.currentFragment = FragmentUsingCharging.addToActivity((AppCompatFrameworkActivity)this.activity.context, R.id.fragmentChargingLayout);
                }
                return true;
            case R.id.navigation_my_stuff:
                if(!(this.activity.currentFragment instanceof FragmentAboutMe)) {
                    this.activity.preferenceStore.saveString("currentFragment", "FragmentAboutMe");
                    this.activity.currentFragment = FragmentAboutMe.attachTo((AppCompatFrameworkActivity)this.activity.context, R.id.fragmentChargingLayout);
                }
                return true;
            default:
                return false;
        }
    }
}
