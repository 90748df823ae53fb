/*
 * On click, asks the about-us activity to load its data again by calling loadData with the action
 * code 1000.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class AboutUsRefreshClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsRefreshClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData(1000);
    }
}
