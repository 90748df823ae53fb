package com.brivono.sdk;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

/**
 * Checks and measures on location fixes.
 */
class LocationUtils {

	static long now() {
		return System.currentTimeMillis();
	}

	/** A fix without error, with coordinates and a positive accuracy. */
	static boolean isValidLocation(AMapLocation fix) {
		return fix != null && fix.getErrorCode() == 0 && fix.getAccuracy() > 0
				&& (fix.getLatitude() != 0 || fix.getLongitude() != 0);
	}

	static boolean isValidServerLocation(AMapLocationServer fix) {
		return isValidLocation(fix);
	}

	/** Metres between two fixes. */
	static float distanceBetween(Location a, Location b) {
		return a.distanceTo(b);
	}
}
