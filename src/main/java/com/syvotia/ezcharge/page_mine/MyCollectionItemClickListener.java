/*
 * Opens the shop info screen for a tapped collection row. The clicked position picks the record
 * from the activity's adapter. The record's fields, the user's stored current coordinates and the
 * class name of the launching context are copied into the intent as extras, and the collection
 * screen then finishes.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotia.ezcharge.dialog.CollectionRecord;
import com.syvotia.ezcharge.page_main.ShopInfoActivity;

final class MyCollectionItemClickListener implements com.nordenix.www.easyrecyclerview.listener.OnItemClickListener {
    final MyCollectionActivity activity;

    MyCollectionItemClickListener(final MyCollectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        final CollectionRecord record = this.activity.recordAdapter.getItem(position);
        Intent intent;
        intent = new Intent(activity.context, ShopInfoActivity.class);
        intent.putExtra("shop_name", record.getShopName());
        intent.putExtra("avg_price", record.getAvgPrice());
        intent.putExtra("phone", record.getPhone());
        intent.putExtra("available_device", record.getAvailableDevice());
        intent.putExtra("hold_devcie", record.getHoldDevice());
        intent.putExtra("shop_addr", record.getShopAddress());
        intent.putExtra("opening_hour", record.getOpeningHour());
        intent.putExtra("closing_hour", record.getClosingHour());
        intent.putExtra("promotion", record.getPromotion());
        intent.putExtra("shop_description", record.getShopDescription());
        // The user's position comes from stored preferences, not from the record, and is passed as
        // text through toString.
        intent.putExtra("myLat", this.activity.userInfo.getPreference("myCurrentLatitude").toString());
        intent.putExtra("myLon", this.activity.userInfo.getPreference("myCurrentLongitude").toString());
        intent.putExtra("targetLat", record.getTargetLat());
        intent.putExtra("targetLon", record.getTargetLon());
        intent.putExtra("cid", record.getCid());
        intent.putExtra("shid", record.getShid());
        // Stores the class name of the activity's context under getCallingActivity, for the opened
        // screen to read.
        intent.putExtra("getCallingActivity", this.activity.context.getClass().getName());
        this.activity.startActivity(intent);
        // Finishing after the start leaves the shop info screen in place of the collection screen,
        // so going back skips the collection screen.
        this.activity.finish();
    }
}
