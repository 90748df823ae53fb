package com.syvotia.ezcharge.page_main;

import android.view.View;

/**
 * Click handler that leaves the shop screen for its caller through activity.refresh.
 */
final class ShopInfoRefreshClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoRefreshClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
