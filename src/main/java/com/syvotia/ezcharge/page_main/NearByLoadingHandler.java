/*
 * Handler that runs the same teardown on any message: it hides fragment.textureMapView, removes it
 * from mapContainer, then calls onDestroy on it. The message's what and obj are ignored.
 */
package com.syvotia.ezcharge.page_main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NearByLoadingHandler extends Handler {
    final FragmentGetNearByMe fragment;

    NearByLoadingHandler(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    // hides and releases the loading view
    @Override
    public void handleMessage(Message msg) {

        fragment.textureMapView.setVisibility(View.GONE);

        fragment.mapContainer.removeView(fragment.textureMapView);
        if(fragment.textureMapView != null) {
            fragment.textureMapView.onDestroy();
        }
    }
}
