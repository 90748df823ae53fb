/*
 * Forwards every click on its view to moveCameraToMyLocation on the fragment given at
 * construction, ignoring which view fired.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

final class ReLocateClickListener implements View.OnClickListener {

    final FragmentGetNearByMe fragment;

    ReLocateClickListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.moveCameraToMyLocation();
    }
}
