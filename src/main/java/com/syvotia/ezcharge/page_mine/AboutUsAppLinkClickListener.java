package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.view.View;

/**
 * Opens the share-with-me page with the app's download link (SE0001), "" while it has not come.
 */
final class AboutUsAppLinkClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsAppLinkClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, ShareWithMeActivity.class);
        intent.putExtra("url", activity.downloadUrl == null ? "" : activity.downloadUrl);
        activity.startActivity(intent);
    }
}
