/*
 * Binds saved-shop records to rows inflated from the collection_record_item layout, filling shop
 * name, address and the two device counts from each record.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.CollectionRecord;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.nordenix.www.easyrecyclerview.adapter.CommonAdapter;

public class CollectionRecordListAdapter extends CommonAdapter<CollectionRecord, CollectionRecordViewHolder> {

    Context context;
    PreferenceStore dataHelper;

    public CollectionRecordListAdapter(@NonNull Context context, @NonNull PreferenceStore preferenceStore) {
        this.context = context;
        this.dataHelper = preferenceStore;
    }

    @Override
    public void onBindItemViewHolder(CollectionRecordViewHolder holder, CollectionRecord item, int positon) {
        holder.shopName.setText(item.getShopName());
        holder.shopAddress.setText(item.getShopAddress());
        // Each count is a string resource, a colon and the number with no space between them, so a
        // count of 3 ends in ":3".
        holder.availableDeviceCount.setText(this.context.getString(R.string.available_device_count) + ":" + item.getAvailableDeviceCount());
        holder.totalDeviceCount.setText(this.context.getString(R.string.device_count_in_shop) + ":" + item.getDeviceCount());
        // A new listener is made on every bind and holds that bind's item, so a recycled row's
        // navigation button acts on the record the row currently shows.
        holder.naviButton.setOnClickListener(new CollectionRecordClickListener(this, item));
    }

    @Override
    public CollectionRecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CollectionRecordViewHolder(this, inflateView(R.layout.collection_record_item, parent));
    }
}
