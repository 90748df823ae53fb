/*
 * Holds one collected-shop row of the list. The constructor looks up the name, the address, two
 * device-count text views and the navigation button once, and keeps them in fields for later use.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.nordenix.www.easyrecyclerview.adapter.viewholder.BaseViewHolder;

class CollectionRecordViewHolder extends BaseViewHolder {
    final CollectionRecordListAdapter adapter;
    TextView shopName;
    TextView shopAddress;
    TextView availableDeviceCount;
    TextView totalDeviceCount;
    LinearLayout naviButton;

    /**
     * Each lookup casts the found view to its widget type; an id missing from the row layout
     * leaves that field null.
     */
    public CollectionRecordViewHolder(CollectionRecordListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.shopName = (TextView) view.findViewById(R.id.tv_shopname);
        this.shopAddress = (TextView) view.findViewById(R.id.tv_shopaddress);
        this.availableDeviceCount = (TextView) view.findViewById(R.id.tv_availableDeviceCount);
        this.totalDeviceCount = (TextView) view.findViewById(R.id.tv_totalDeviceCount);
        this.naviButton = (LinearLayout) view.findViewById(R.id.lbtn_navi);
    }
}
