/*
 * Called when the about-us share dialog closes; it writes one debug log line under the tag
 * FragmentAboutMe and changes no state.
 */
package com.syvotia.ezcharge.page_mine;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syvotia.ezcharge.dialog.ShareDismissCallback;
import com.syvotia.ezcharge.dialog.ShareDialog;

final class ShareDismissListener implements ShareDismissCallback {

    final AboutUsShareClickListener owner;

    ShareDismissListener(AboutUsShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(@NonNull ShareDialog shareDialog) {
        Log.d("FragmentAboutMe", "onDismiss");
    }
}
