/*
 * When an animation ends, takes the fragment's map view out of the layout and destroys it; if
 * mapView is null, nothing happens.
 */
package com.syvotia.ezcharge.page_main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class NearByOverlayRemover extends AnimatorListenerAdapter {
    final FragmentGetNearByMe fragment;

    NearByOverlayRemover(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.mapView != null) {
            fragment.mapView.setVisibility(View.GONE);
            fragment.mapContainer.removeView(fragment.mapView);
            // onDestroy comes after the view is hidden and removed from mapContainer, and the
            // mapView field keeps its reference afterwards.
            fragment.mapView.onDestroy();
        }
    }
}
