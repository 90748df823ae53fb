/*
 * Dismiss listener that calls fragment.clearAndRedraw whenever the BottomDialog closes, with the
 * same behaviour as NearByRefreshListener.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.BottomDialog;
import com.syvotia.ezcharge.dialog.DismissListener;

final class NearByRefreshListenerAlt implements DismissListener {
    final FragmentGetNearByMe fragment;

    NearByRefreshListenerAlt(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(@NonNull BottomDialog dialog) {
        fragment.clearAndRedraw();
    }
}
