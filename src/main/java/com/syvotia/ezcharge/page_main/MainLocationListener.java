package com.syvotia.ezcharge.page_main;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.syvotia.ezcharge.AppConfig;

/**
 * The main page's GPS listener: the first fix decides, as the last known fix does at start,
 * whether the AMap region applies; then the updates stop.
 */
final class MainLocationListener implements LocationListener {
    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        AppConfig.autoUpdate = activity.preferenceStore.checkLocation(location.getLatitude(), location.getLongitude());
        activity.locationManager.removeUpdates(this);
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
