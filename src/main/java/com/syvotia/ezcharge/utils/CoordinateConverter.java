package com.syvotia.ezcharge.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Turns a point into a map coordinate. The shops' markers are placed with their coordinates as
 * they come, so the bounds around them use the same coordinates.
 */
public class CoordinateConverter {

    public CoordinateConverter(Context context) {
    }

    public LatLng convert(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
