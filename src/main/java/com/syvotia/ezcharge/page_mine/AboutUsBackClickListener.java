/*
 * Closes the about-us screen on click by finishing the activity it was given, which returns to
 * whatever screen lies below it.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class AboutUsBackClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsBackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
