package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.batteryinfo.BatteryInfo;
import com.syvotia.ezcharge.dialog.BottomDialog;
import com.syvotia.ezcharge.dialog.ButtonClickListener;

/**
 * On the button click, opens the full popup when the power source is "1", also passing the
 * charging state. Any other value opens the basic popup. The target coordinates come from
 * getBattery and getCapacity.
 */
final class NearByChargeStarter implements ButtonClickListener {
    final FragmentGetNearByMe fragment;
    final BatteryInfo b;

    NearByChargeStarter(FragmentGetNearByMe fragment, BatteryInfo b) {
        this.fragment = fragment;
        this.b = b;
    }

    @Override
    public void onClick(@NonNull BottomDialog dialog) {
        // equals is called on getPowerSource, so a null value throws here.
        if (b.getPowerSource().equals("1")) {
            fragment.prefs.navigateTo(
                fragment.hostContext,
                String.valueOf(fragment.latitude),
                String.valueOf(fragment.longitude),
                String.valueOf(b.getBattery()),
                String.valueOf(b.getCapacity()),
                b.getChargingState()
            );
        } else {
            fragment.prefs.navigateToCoordinates(
                fragment.hostContext,
                String.valueOf(fragment.latitude),
                String.valueOf(fragment.longitude),
                String.valueOf(b.getBattery()),
                String.valueOf(b.getCapacity())
            );
        }
    }
}
