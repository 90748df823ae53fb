/*
 * Holds one coupon's details as plain strings: shop name, address and appearance, coupon name and
 * description, place, QR, usage text and start and end dates, with getters and setters. Values are
 * stored as given; no date parsing or format checks happen. available and used are boxed Booleans
 * that start as false, so both read false until a setter runs. Each setter replaces the field
 * directly, with no validation or side effects.
 */
package com.syvotia.ezcharge.dialog;

// One of my coupons, as the HS0002 list gives it
public class ShareInfo {

    String shopAddress;
    String shopAppearance;
    String couponName;
    String availablePlace;
    String couponDescription;
    String couponQr;
    String useManual;
    /**
     * Kept as raw strings; comparing or sorting them orders by text, not by date.
     */
    String endDate;
    String startDate;
    String shopName;
    String shopCoid;
    /**
     * Starts false rather than null, so isAvailable returns false on a fresh object.
     */
    Boolean available = false;
    /**
     * Starts false, so getUsed returns false, not null, until setUsed is called.
     */
    Boolean used = false;

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getShopCoid() {
        return shopCoid;
    }

    /**
     * Unboxes the Boolean, so after setAvailable(null) this throws NullPointerException.
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * Returns the boxed value, which can be null after setUsed(null).
     */
    public Boolean getUsed() {
        return used;
    }

    public String getShopAppearance() {
        return shopAppearance;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getAvailablePlace() {
        return availablePlace;
    }

    public String getCouponQr() {
        return couponQr;
    }

    public String getUseManual() {
        return useManual;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopCoid(String shopCoid) {
        this.shopCoid = shopCoid;
    }

    public void setShopAppearance(String shopAppearance) {
        this.shopAppearance = shopAppearance;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setAvailablePlace(String availablePlace) {
        this.availablePlace = availablePlace;
    }

    public void setCouponQr(String couponQr) {
        this.couponQr = couponQr;
    }

    public void setUseManual(String useManual) {
        this.useManual = useManual;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
