/*
 * Click listener whose only effect is setting fragment.warningLayout to GONE. Its one dependency
 * is the fragment reference.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

final class NearByMapHideClickListener implements View.OnClickListener {
    final FragmentGetNearByMe fragment;

    NearByMapHideClickListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Closes the warning bar; the map stays.
        fragment.warningLayout.setVisibility(View.GONE);
    }
}
