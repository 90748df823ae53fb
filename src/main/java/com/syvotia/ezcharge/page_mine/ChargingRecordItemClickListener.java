/*
 * Opens ChargingRecordDetailActivity for a tapped charging record: it reads the record at the
 * clicked position from the activity's adapter and copies each of its fields into the launch
 * intent as an extra.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotia.ezcharge.dialog.ChargingRecordInfo;

final class ChargingRecordItemClickListener implements com.nordenix.www.easyrecyclerview.listener.OnItemClickListener {
  final ChargingRecordActivity activity;

  ChargingRecordItemClickListener(ChargingRecordActivity ownerInstance) {
    activity = ownerInstance;
  }

  @Override
  public void onItemClick(RecyclerView parent, int position, View view) {
    // position indexes the adapter directly, so the adapter's data must still match the rows on
    // screen when the click arrives.
    ChargingRecordInfo record = activity.adapter.getItem(position);
    Intent intent = new Intent(activity.context, ChargingRecordDetailActivity.class);
    // These key strings are what the detail screen must read; renaming one here without renaming
    // the matching read leaves that value unset there.
    intent.putExtra("battery_gain", record.getBatteryGain());
    intent.putExtra("battery_health", record.getBatteryHealth());
    intent.putExtra("charging_time", record.getChargingTime());
    intent.putExtra("charging_date", record.getChargingDate());
    intent.putExtra("device_id", record.getDeviceId());
    intent.putExtra("shop_name", record.getShopName());
    intent.putExtra("shop_address", record.getShopAddress());
    intent.putExtra("shid", record.getShid());
    intent.putExtra("coid", record.getCoid());
    intent.putExtra("targetLat", record.getTargetLat());
    intent.putExtra("targetLon", record.getTargetLon());
    activity.startActivity(intent);
  }
}
