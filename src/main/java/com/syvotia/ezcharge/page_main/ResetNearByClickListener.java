package com.syvotia.ezcharge.page_main;

import android.view.View;

final class ResetNearByClickListener implements View.OnClickListener {

    final FragmentGetNearByMe fragment;

    ResetNearByClickListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Load flags, selection and search filters are cleared before the request, so the map
        // refresh starts from a clean state.
        fragment.shopsLoaded = false;
        fragment.markersLoaded = false;
        fragment.selectedShop = null;
        fragment.selectedMarker = null;

        fragment.searchKeyword = null;
        fragment.filterType = null;
        // searchMode is static, so this affects every fragment instance.
        FragmentGetNearByMe.searchMode = 2;
        fragment.sendRequest(1000);

        fragment.refreshMap();
    }
}
