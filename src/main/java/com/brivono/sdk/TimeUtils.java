package com.brivono.sdk;

/**
 * Whether a fix time is current: set, and within 30 s of now.
 */
class TimeUtils {

	static boolean isTimeValid(long time) {
		return time > 0 && Math.abs(LocationUtils.now() - time) <= 30000L;
	}
}
