/*
 * On click, opens TermsOfUseActivity with the activity's downloadUrl as its "url" extra, then
 * closes the about-us screen.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.view.View;

import com.syvotia.ezcharge.TermsOfUseActivity;

final class AboutUsTermsClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsTermsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, TermsOfUseActivity.class);
        intent.putExtra("url", activity.downloadUrl);
        activity.startActivity(intent);
        // The screen is finished after the new one starts, so pressing back on the terms page does
        // not come back here.
        activity.finish();
    }
}
