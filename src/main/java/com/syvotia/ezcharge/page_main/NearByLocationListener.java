/*
 * Location listener for the nearby fragment that stops location updates once a non-null fix
 * arrives. The fix itself is not stored. A null fix is only logged, and the status and provider
 * callbacks are empty.
 */
package com.syvotia.ezcharge.page_main;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

final class NearByLocationListener implements LocationListener {
    final FragmentGetNearByMe fragment;

    NearByLocationListener(FragmentGetNearByMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null){
            // This unregisters fragment.locationListener rather than this, so updates stop only
            // when that field refers to this listener.
            fragment.locationManager.removeUpdates(fragment.locationListener);
        }
        else{
            Log.d("FragmentGetNearByMe" , "Location is null");
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
