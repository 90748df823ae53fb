/*
 * When the bottom dialog is cancelled, starts ShopInfoActivity with the held shop's details, the
 * fragment's coordinates as the start, the shop's as the target, and the host context's class
 * name. ShopInfoActivity loads by id only when both the shid and getCallingActivity extras are
 * present.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.syvotia.ezcharge.batteryinfo.BatteryInfo;
import com.syvotia.ezcharge.dialog.BottomDialog;
import com.syvotia.ezcharge.dialog.CancelListener;

final class NearByShopOpenerThird implements CancelListener {
    final FragmentGetNearByMe fragment;
    final BatteryInfo shop;

    NearByShopOpenerThird(FragmentGetNearByMe fragment, BatteryInfo shop) {
        this.fragment = fragment;
        this.shop = shop;
    }

    @Override
    public void onCancel(@NonNull BottomDialog dialog) {
        Intent intent = new Intent(fragment.hostContext, ShopInfoActivity.class);
        intent.putExtra("shop_name", shop.getShopName());
        intent.putExtra("avg_price", shop.getAvgPrice());
        intent.putExtra("phone", shop.getPhone());
        intent.putExtra("available_device", shop.getAvailableDevice());
        // The key is spelled hold_devcie; a reader needs that exact string to find the value.
        intent.putExtra("hold_devcie", shop.getHoldDevice());
        intent.putExtra("shop_addr", shop.getShopAddress());
        intent.putExtra("opening_hour", shop.getOpeningHour());
        intent.putExtra("closing_hour", shop.getClosingHour());
        intent.putExtra("promotion", shop.getPromotion());
        intent.putExtra("shop_description", shop.getDescription());

        // ShopInfoActivity.coordinate accepts these four only as a String or a Double; other types
        // turn into 0.0.
        intent.putExtra("myLat", fragment.latitude);
        intent.putExtra("myLon", fragment.longitude);
        intent.putExtra("targetLat", shop.getLatitude());
        intent.putExtra("targetLon", shop.getLongitude());
        intent.putExtra("cid", shop.getCid());
        intent.putExtra("shid", shop.getShid());
        // The fully qualified name is what ShopInfoActivity hands to Class.forName to rebuild the
        // calling class.
        intent.putExtra(
            "getCallingActivity", fragment.hostContext.getClass().getName()
        );

        fragment.startActivity(intent);
    }
}
