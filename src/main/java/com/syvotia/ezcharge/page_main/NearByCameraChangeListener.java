/*
 * Camera listener for the nearby map. Both of its methods are empty, so camera moves and their
 * completion trigger nothing, and the stored fragment is never read.
 */
package com.syvotia.ezcharge.page_main;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class NearByCameraChangeListener implements AMap.OnCameraChangeListener {
    final FragmentGetNearByMe fragment;

    NearByCameraChangeListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
}
