/*
 * Binds coupon records to rows inflated from the coupon_record_item layout. Each bind fills in the
 * shop, the coupon name, the date range and the shop icon, then styles the row from the record's
 * used and available flags.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.dialog.ShareInfo;
import com.nordenix.www.easyrecyclerview.adapter.CommonAdapter;

public class CouponRecordListAdapter extends CommonAdapter<ShareInfo, CouponRecordViewHolder> {

    private Context context;
    private PreferenceStore dataHelper;

    public CouponRecordListAdapter(@NonNull Context context, @NonNull PreferenceStore preferenceStore) {
        this.context = context;
        this.dataHelper = preferenceStore;
    }

    /**
     * Applies the same availability styling as applyExpiredStyle; the two differ only in the info
     * image they set.
     */
    private void applyValidStyle(CouponRecordViewHolder holder, ShareInfo item) {
        holder.invalidLayout.setVisibility(item.isAvailable() ? View.GONE : View.VISIBLE);
        // An unavailable coupon shows the invalid overlay and is drawn at 0.75 alpha; an available
        // one hides the overlay and is drawn at full alpha.
        holder.couponTicketLayout.setAlpha(item.isAvailable() ? 1f : 0.75f);
        holder.couponInfoImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.img_160));
    }

    private void applyExpiredStyle(CouponRecordViewHolder holder, ShareInfo item) {
        holder.invalidLayout.setVisibility(item.isAvailable() ? View.GONE : View.VISIBLE);
        holder.couponTicketLayout.setAlpha(item.isAvailable() ? 1f : 0.75f);
        holder.couponInfoImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.img_280));
    }

    @Override
    public void onBindItemViewHolder(CouponRecordViewHolder holder, ShareInfo item, int position) {
        holder.shopName.setText(item.getShopName());
        holder.shopAddress.setText(item.getShopAddress());
        holder.couponName.setText(item.getCouponName());
        // Both dates go through the store's formatDate and are joined as start, the range string
        // resource, then end, with one space between each.
        holder.validDate.setText(dataHelper.formatDate(item.getStartDate()) + " " + this.context.getString(R.string.title_from_date_to_date) + " " + dataHelper.formatDate(item.getEndDate()));
        // The icon is chosen from the shop's coid by the preference store.
        holder.shopIcon.setImageDrawable(dataHelper.getIconDrawable(context, item.getShopCoid()));
        // Set here and again inside whichever style helper runs below, with the same value both
        // times.
        holder.invalidLayout.setVisibility(item.isAvailable() ? View.GONE : View.VISIBLE);

        // A flagged coupon takes the img_280 style and returns before the enabled check. An
        // unflagged one gets img_160, with the alpha its enabled state gives, so a reused row
        // loses a faded or flagged look it showed before.
        if (item.getUsed()) {
            applyExpiredStyle(holder, item);
            return;
        }

        applyValidStyle(holder, item);
    }

    @Override
    public CouponRecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CouponRecordViewHolder(this, inflateView(R.layout.coupon_record_item, parent));
    }
}
