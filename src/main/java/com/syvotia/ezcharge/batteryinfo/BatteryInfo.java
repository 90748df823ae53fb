/*
 * Holds one charging shop's details as plain mutable fields: its map position, opening and closing
 * hours, average price, available and held device counts, promotion, phone, address, health text
 * and several id strings. Values pass through the accessors with no checks or conversions, so
 * whatever a caller stores comes back unchanged. An unset String reads as null and an unset
 * numeric field reads as zero.
 */
package com.syvotia.ezcharge.batteryinfo;

public class BatteryInfo {

    /**
     * Latitude and longitude are doubles that default to 0.0, so an unset record reads as the
     * point 0,0 rather than showing that it has no position.
     */
    private double latitude;
    private double longitude;

    /**
     * Device counts, price, hours and charge time are kept as the text they were given; nothing
     * here parses them to numbers.
     */
    private String availableDevice;
    private String avgPrice;
    private String closingHour;
    private String cid;
    private String description;
    private String coid;
    /**
     * diffMinutes is the only int besides index, so unlike the text fields it reads as 0 rather
     * than null before it is set.
     */
    private int diffMinutes;
    private String openingHour;
    private String chargeMinutes;
    private String promotion;
    private String batteryHealth;   // 电池健康状况
    private String shopName;
    private String shopAddress;
    private String shid;
    private String holdDevice;
    private String phone;

    /**
     * index is not derived from any other field here; it stays 0 until setIndex is called.
     */
    private int index;
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public double getLatitude() {
        return latitude;
    }
    public void setShopAddress(String shopAddress) {
        this.shopAddress=shopAddress;
    }
    public void setBatteryHealth(String batteryHealth) {
        this.batteryHealth = batteryHealth;
    }
    public void setCoid(String coid) {
        this.coid = coid;
    }
    public void setAvgPrice(String avgPrice) { this.avgPrice = avgPrice; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setCid(String cid) { this.cid = cid; }
    public void setChargeMinutes(String chargeMinutes) { this.chargeMinutes = chargeMinutes; }
    public void setShid(String shid) { this.shid = shid; }
    public void setDiffMinutes(int diffMinutes) { this.diffMinutes = diffMinutes; }
    public double getLongitude(){ return longitude; }
    public String getBatteryHealth(){ return batteryHealth; }
    public int getDiffMinutes(){return this.diffMinutes;}
    public String getPromotion(){return this.promotion;}
    public String getShopName(){ return shopName; }
    public String getShopAddress() {
        return shopAddress;
    }
    public String getCoid(){ return coid; }
    public String getOpeningHour(){return this.openingHour;}
    public String getClosingHour(){return this.closingHour;}
    public String getAvailableDevice() {
        return availableDevice;
    }
    public String getHoldDevice() {
        return holdDevice;
    }
    public String getCid(){ return cid; }
    public String getAvgPrice(){ return avgPrice; }
    public String getPhone(){ return phone; }
    public String getDescription(){ return description; }
    public String getShid(){ return shid; }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setShopName(String shopName){
        this.shopName = shopName;
    }
    public void setAvailableDevice(String availableDevice) {
        this.availableDevice = availableDevice;
    }
    public void setHoldDevice(String holdDevice) {
        this.holdDevice = holdDevice;
    }
    public void setOpeningHour(String openingHour){this.openingHour = openingHour;}
    public void setClosingHour(String closingHour){this.closingHour = closingHour;}
    public void setPromotion(String promotion){this.promotion = promotion;}
    public void setDescription(String description) {
        this.description = description;
    }

}
