/*
 * Holds one favourite shop as BatteryInfo.parseRecords fills it, with text fields "" when absent.
 * The getters return fields unchanged, and several expose the same field under two names.
 */
package com.syvotia.ezcharge.dialog;

/**
 * One shop in my favourites (CT0003).
 */
public class CollectionRecord {
    String shopName;
    String shopAddress;
    String avgPrice;
    String phone;
    String availableDevice;
    String holdDevice;
    String openingHour;
    String closingHour;
    String promotion;
    /**
     * Filled from the row's "description".
     */
    String shopDescription;
    String cid;
    String shid;
    String coid;
    String status;
    /**
     * Parsed to numbers, 0 when the server sent no value.
     */
    double targetLat;
    double targetLon;

    public String getShopName() { return shopName; }
    public String getShopAddress() { return shopAddress; }
    public String getAvgPrice() { return avgPrice; }
    public String getPhone() { return phone; }
    public String getAvailableDevice() { return availableDevice; }
    public String getHoldDevice() { return holdDevice; }
    /**
     * Same value as getAvailableDevice; getDeviceCount likewise returns holdDevice.
     */
    public String getAvailableDeviceCount() { return availableDevice; }
    public String getDeviceCount() { return holdDevice; }
    public String getOpeningHour() { return openingHour; }
    public String getClosingHour() { return closingHour; }
    public String getPromotion() { return promotion; }
    public String getShopDescription() { return shopDescription; }
    public String getCid() { return cid; }
    public String getShid() { return shid; }
    /**
     * getShopId and getDetailId both return shid, the same value as getShid.
     */
    public String getShopId() { return shid; }
    public String getCoId() { return coid; }
    public String getDetailId() { return shid; }
    public String getStatus() { return status; }
    public double getTargetLat() { return targetLat; }
    public double getTargetLon() { return targetLon; }
}
