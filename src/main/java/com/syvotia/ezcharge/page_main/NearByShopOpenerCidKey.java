package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.syvotia.ezcharge.batteryinfo.BatteryInfo;
import com.syvotia.ezcharge.dialog.BottomDialog;
import com.syvotia.ezcharge.dialog.ButtonClickListener;

/**
 * Opens ShopInfoActivity on a button click, with the same extras as the other openers except for
 * the power-source key.
 */
final class NearByShopOpenerCidKey implements ButtonClickListener {
    final FragmentGetNearByMe fragment;
    final BatteryInfo b;

    NearByShopOpenerCidKey(FragmentGetNearByMe fragment, BatteryInfo b) {
        this.fragment = fragment;
        this.b = b;
    }

    @Override
    public void onClick(@NonNull BottomDialog dialog) {
        Intent intent = new Intent(fragment.hostContext, ShopInfoActivity.class);
        intent.putExtra("shop_name", b.getChargingState());
        intent.putExtra("avg_price", b.getTotalTime());
        intent.putExtra("phone", b.getChargeStatus());
        intent.putExtra("available_device", b.getTemperature());
        intent.putExtra("hold_devcie", b.getBatteryStatus());
        intent.putExtra("shop_addr", b.getCharging());
        intent.putExtra("opening_hour", b.getDiffHours());
        intent.putExtra("closing_hour", b.getPerPercentTime());
        intent.putExtra("promotion", b.getRemainingTime());
        intent.putExtra("shop_description", b.getVoltage());

        // ShopInfoActivity reads these four with getDoubleExtra, so they must be put as doubles.
        // Any other type makes it fall back to 0.0.
        intent.putExtra("myLat", fragment.latitude);
        intent.putExtra("myLon", fragment.longitude);
        intent.putExtra("targetLat", b.getBattery());
        intent.putExtra("targetLon", b.getCapacity());
        intent.putExtra("cid", b.getPowerSource());
        intent.putExtra("shid", b.getChargeType());
        intent.putExtra(
            "getCallingActivity", fragment.hostContext.getClass().getName()
        );

        fragment.startActivity(intent);
    }
}
