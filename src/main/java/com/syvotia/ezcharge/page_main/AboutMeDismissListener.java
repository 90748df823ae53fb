/*
 * Dismiss callback for a ShareDialog tied to an AboutMePopupClick: it only writes a debug line
 * under the FragmentAboutMe tag and never reads the popup it stores.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.dialog.ShareDismissCallback;

final class AboutMeDismissListener implements ShareDismissCallback {
    final AboutMePopupClick popup;

    AboutMeDismissListener(AboutMePopupClick popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss(@NonNull ShareDialog dialog) {
        Log.d("FragmentAboutMe", "onDismiss");
    }
}
