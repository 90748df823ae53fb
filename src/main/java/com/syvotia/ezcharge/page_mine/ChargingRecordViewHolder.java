/*
 * Holds the four text views of one charging-record row, looked up once by id so that the code
 * filling the row can set their text without searching again.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.nordenix.www.easyrecyclerview.adapter.viewholder.BaseViewHolder;

class ChargingRecordViewHolder extends BaseViewHolder {

    /**
     * The list adapter this holder was made for.
     */
    final ChargingRecordListAdapter adapter;
    TextView deviceIdView;
    TextView dateView;
    TextView shopNameView;
    TextView shopAddressView;

    public ChargingRecordViewHolder(ChargingRecordListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById returns null for an id the row layout lacks, so with another layout any of
        // these fields can be null.
        dateView = (TextView) itemView.findViewById(R.id.tv_chargingdate);
        deviceIdView = (TextView) itemView.findViewById(R.id.tv_deviceid);
        shopNameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
        shopAddressView = (TextView) itemView.findViewById(R.id.tv_shop_address);
    }
}
