/*
 * On click, opens the activity's downloadUrl through an ACTION_VIEW intent, or shows a
 * connection-timeout notice when no URL has been set.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvotia.ezcharge.R;

final class AboutUsWebsiteClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsWebsiteClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null downloadUrl is never passed to Uri.parse, which rejects null; the user sees the
        // timeout notice instead.
        if (activity.downloadUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.downloadUrl));
            activity.startActivity(intent);
        } else {
            activity.showNotice(activity.getString(R.string.title_networking_error_for_connect_time_out));
        }
    }
}
