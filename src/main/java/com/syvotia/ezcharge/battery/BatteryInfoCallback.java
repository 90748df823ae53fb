/*
 * Single-method interface through which BatteryInfoReceiver hands each assembled battery report to
 * its listener.
 */
package com.syvotia.ezcharge.battery;

public interface BatteryInfoCallback {

    void onBatteryInfo(org.a.a_2 data);
}
