/*
 * Dismiss listener that calls fragment.reloadNearBy each time the BottomDialog closes, without
 * using the dialog it is given.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.BottomDialog;
import com.syvotia.ezcharge.dialog.DismissListener;

final class NearByReloadListener implements DismissListener {
    final FragmentGetNearByMe fragment;

    NearByReloadListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(@NonNull BottomDialog dialog) {
        fragment.reloadNearBy();
    }
}
