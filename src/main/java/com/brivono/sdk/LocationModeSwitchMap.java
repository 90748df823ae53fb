/*
 * Maps each AMapLocationMode ordinal to a fixed case number from 1 to 3, so a switch can branch on
 * modes by ordinal; other slots stay 0.
 */
package com.brivono.sdk;

import com.amap.api.location.AMapLocationClientOption;

class LocationModeSwitchMap {

	// 定位模式的序号到switch分支的映射
	static final int[] caseByMode = new int[AMapLocationClientOption.AMapLocationMode.values().length];

	static {
		// Each entry is guarded separately, so a mode missing at run time leaves its slot 0
		// instead of failing class setup.
		try {
			caseByMode[AMapLocationClientOption.AMapLocationMode.Battery_Saving.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			caseByMode[AMapLocationClientOption.AMapLocationMode.Device_Sensors.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			caseByMode[AMapLocationClientOption.AMapLocationMode.Hight_Accuracy.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
