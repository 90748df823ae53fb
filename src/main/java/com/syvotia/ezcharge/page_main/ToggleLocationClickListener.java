/*
 * Flips the fragment between its two map modes on each click: with useAmap set it calls
 * switchToGmsMap, otherwise resumeAmap, and in both cases it then restarts the location client.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

final class ToggleLocationClickListener implements View.OnClickListener {

    final FragmentGetNearByMe fragment;

    ToggleLocationClickListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.useAmap) {
            fragment.switchToGmsMap();
        } else {
            fragment.resumeAmap();
        }
        fragment.locationClient.startLocation();
    }
}
