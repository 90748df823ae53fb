/*
 * Binds charging records to rows inflated from the charging_record_item layout. Each bind sets the
 * shop name, the address and the date, and puts the device id after a localized label read through
 * the context given at construction.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ChargingRecordInfo;
import com.nordenix.www.easyrecyclerview.adapter.CommonAdapter;

public class ChargingRecordListAdapter extends CommonAdapter<ChargingRecordInfo, ChargingRecordViewHolder> {
    private Context context;

    public ChargingRecordListAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onBindItemViewHolder(ChargingRecordViewHolder holder, ChargingRecordInfo item, int positon) {
        holder.shopNameView.setText(item.getShopName());
        holder.shopAddressView.setText(item.getShopAddress());
        holder.deviceIdView.setText(this.context.getString(R.string.device_id) + item.getDeviceId());
        holder.dateView.setText(item.getChargingDate());
    }

    @Override
    public ChargingRecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter along with the inflated row view.
        return new ChargingRecordViewHolder(this, inflateView(R.layout.charging_record_item, parent));
    }
}
