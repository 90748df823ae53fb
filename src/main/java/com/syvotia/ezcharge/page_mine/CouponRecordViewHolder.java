/*
 * Holds one coupon row of the list. It finds the shop icon, coupon name, shop name and address,
 * valid date, two layouts and a coupon info image in the given view once, at construction.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.nordenix.www.easyrecyclerview.adapter.viewholder.BaseViewHolder;

class CouponRecordViewHolder extends BaseViewHolder {
    final CouponRecordListAdapter adapter;
    ImageView shopIcon;
    TextView couponName;
    TextView shopName;
    TextView shopAddress;
    TextView validDate;
    LinearLayout invalidLayout;
    LinearLayout couponTicketLayout;
    ImageView couponInfoImage;

    /**
     * The adapter reference is kept alongside the views; each lookup is cast to its widget type,
     * and an id absent from the row layout leaves that field null.
     */
    public CouponRecordViewHolder(CouponRecordListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.shopIcon = (ImageView) view.findViewById(R.id.iv_shop_icon);
        this.couponName = (TextView) view.findViewById(R.id.tv_coupon_name);
        this.shopName = (TextView) view.findViewById(R.id.tv_shop_name);
        this.shopAddress = (TextView) view.findViewById(R.id.tv_shop_address);
        this.validDate = (TextView) view.findViewById(R.id.tv_coupon_valid_date);
        this.invalidLayout = (LinearLayout) view.findViewById(R.id.layout_invalid);
        this.couponTicketLayout = (LinearLayout) view.findViewById(R.id.layout_coupon_ticket);
        this.couponInfoImage = (ImageView) view.findViewById(R.id.imgCouponInfo);
    }
}
