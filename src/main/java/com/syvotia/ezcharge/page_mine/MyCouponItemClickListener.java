/*
 * Opens the coupon detail screen for a tapped coupon row. The position selects a ShareInfo record
 * from the activity's coupon adapter. Its fields are read, the dates are formatted and joined into
 * one validity string, and the flags are turned into text. Everything goes into the intent as
 * string extras before MyCouponInfoActivity is started.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ShareInfo;

final class MyCouponItemClickListener implements com.nordenix.www.easyrecyclerview.listener.OnItemClickListener {
    final MyCouponActivity activity;

    MyCouponItemClickListener(final MyCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        final ShareInfo record = this.activity.couponAdapter.getItem(position);
        final String shop_coupon_description = record.getCouponDescription();
        final String shop_coupon_qr = record.getCouponQr();
        final String shop_coupon_name = record.getCouponName();
        final String shop_coupon_condition = record.getUseManual();
        // Both dates go through the activity's userInfo.formatDate, so the displayed format is
        // decided there.
        final String start_date = this.activity.userInfo.formatDate(record.getStartDate());
        final String end_date = this.activity.userInfo.formatDate(record.getEndDate());
        // Flags become text through String.valueOf, so the receiving screen must read them as
        // string extras.
        final String is_available = String.valueOf(record.isAvailable());
        // Example: a start S and an end E give "S <to> E", where <to> is the localized
        // title_from_date_to_date text, with single spaces on each side.
        final String valid_date = start_date + " " + this.activity.context.getString(R.string.title_from_date_to_date) + " " + end_date;
        final String is_used = String.valueOf(record.getUsed());
        final String shop_coid = record.getShopCoid();
        final String shop_name = record.getShopName();
        // The record's available place fills the placeholder in the format string for the available place.
        final String available_place = String.format(this.activity.context.getString(R.string.description_coupon_available_place), record.getAvailablePlace());
        final String shop_appearence = record.getShopAppearance();
        Intent intent = new Intent(this.activity.context, MyCouponInfoActivity.class);
        intent.putExtra("shop_name", shop_name);
        intent.putExtra("shop_coupon_description", shop_coupon_description);
        intent.putExtra("shop_coupon_qr", shop_coupon_qr);
        intent.putExtra("shop_coupon_name", shop_coupon_name);
        intent.putExtra("shop_use_manual", shop_coupon_condition);
        intent.putExtra("shop_coid", shop_coid);
        intent.putExtra("coupon_is_available", is_available);
        intent.putExtra("coupon_valid_date", valid_date);
        intent.putExtra("coupon_available_place", available_place);
        intent.putExtra("coupon_is_used", is_used);
        intent.putExtra("shop_appearence", shop_appearence);
        // Unlike the collection listener, this one does not finish, so going back returns to the
        // coupon list.
        this.activity.startActivity(intent);
    }
}
