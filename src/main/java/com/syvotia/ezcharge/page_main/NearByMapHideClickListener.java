package com.syvotia.ezcharge.page_main;

import android.view.View;

final class NearByMapHideClickListener implements View.OnClickListener {
    final FragmentGetNearByMe fragment;

    NearByMapHideClickListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // GONE takes the map out of layout; nothing here shows it again.
        fragment.mapContainer.setVisibility(View.GONE);
    }
}
