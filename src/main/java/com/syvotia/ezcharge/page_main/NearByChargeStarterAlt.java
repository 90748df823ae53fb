package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.batteryinfo.BatteryInfo;
import com.syvotia.ezcharge.dialog.BottomDialog;
import com.syvotia.ezcharge.dialog.ButtonClickListener;

/**
 * On the button click, opens the full popup when the power source is "1", also passing the
 * charging state. Otherwise it opens the basic popup. The target coordinates come from getLatitude
 * and getLongitude.
 */
final class NearByChargeStarterAlt implements ButtonClickListener {
    final FragmentGetNearByMe fragment;
    final BatteryInfo shop;

    NearByChargeStarterAlt(FragmentGetNearByMe fragment, BatteryInfo shop) {
        this.fragment = fragment;
        this.shop = shop;
    }

    @Override
    public void onClick(@NonNull BottomDialog dialog) {
        // equals is called on getCid, so a null value throws here.
        if (shop.getCid().equals("1")) {
            fragment.prefs.navigateTo(
                fragment.hostContext,
                String.valueOf(fragment.latitude),
                String.valueOf(fragment.longitude),
                String.valueOf(shop.getLatitude()),
                String.valueOf(shop.getLongitude()),
                shop.getShopName()
            );
        } else {
            fragment.prefs.navigateToCoordinates(
                fragment.hostContext,
                String.valueOf(fragment.latitude),
                String.valueOf(fragment.longitude),
                String.valueOf(shop.getLatitude()),
                String.valueOf(shop.getLongitude())
            );
        }
    }
}
