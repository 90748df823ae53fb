package com.syvotia.ezcharge.page_main;

import android.view.View;

final class ResetNearByClickListener implements View.OnClickListener {

    final FragmentGetNearByMe fragment;

    ResetNearByClickListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The marker flags and the location overlays are cleared before the request, so the map
        // refresh starts from a clean state.
        fragment.amapMarkerAdded = false;
        fragment.gmsMarkerAdded = false;
        fragment.locationMarker = null;
        fragment.locationCircle = null;

        fragment.gmsMarker = null;
        fragment.gmsCircle = null;
        // refreshState is static, so this affects every fragment instance.
        FragmentGetNearByMe.refreshState = 2;
        fragment.handleRequestCode(1000);

        fragment.reloadNearBy();
    }
}
