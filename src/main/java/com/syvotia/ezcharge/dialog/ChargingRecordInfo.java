/*
 * Holds one charging record as BatteryInfo.parse fills it: every field is the row's text, "" when
 * the server sent none, and each getter returns its field unchanged.
 */
package com.syvotia.ezcharge.dialog;

/**
 * One charging record (UR0009): the charge and the shop it was taken at.
 */
public class ChargingRecordInfo {
    String shopName;
    String shopAddress;
    String deviceId;
    /**
     * From the row's "modifyt"; deviceId comes from "did".
     */
    String chargingDate;
    String batteryGain;
    String batteryHealth;
    String chargingTime;
    String shid;
    String coid;
    /**
     * Coordinates stay text here, unlike the doubles in CollectionRecord.
     */
    String targetLat;
    String targetLon;

    public String getShopName() { return shopName; }
    public String getShopAddress() { return shopAddress; }
    public String getDeviceId() { return deviceId; }
    public String getChargingDate() { return chargingDate; }
    public String getBatteryGain() { return batteryGain; }
    public String getBatteryHealth() { return batteryHealth; }
    public String getChargingTime() { return chargingTime; }
    public String getShid() { return shid; }
    public String getCoid() { return coid; }
    public String getTargetLat() { return targetLat; }
    public String getTargetLon() { return targetLon; }
}
