/*
 * Turns the server's response data into the models the pages show. Every parser takes the rows
 * that rows() collects from the data's "record" list and reads each field through text() or
 * number(). It builds one model per row, in the same order. parseShopList returns the bare list,
 * while parse, parseRecords and parseCoupons wrap theirs with the data's "page" value through
 * page(). The parsers keep no state between calls, so one instance can serve any number of
 * responses.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Activity;
import android.view.View;

import org.a.a_2;
import org.a.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the lists the server sends (data.record, and data.page for the paged ones) into the
 * pages' models.
 */
public class BatteryInfo {

    /**
     * The object holds no fields, so either constructor gives an equivalent parser.
     */
    public BatteryInfo() {
    }

    public BatteryInfo(View view, Activity activity) {
    }

    /**
     * The value's text when both checks on the key pass, otherwise "", so a field the server left
     * out reads as an empty string.
     */
    private static String text(a_2 row, String key) {
        return row.am(key) && !row.k(key) ? row.o(key).toString() : "";
    }

    /**
     * Empty text gives 0; other text goes through Double.parseDouble, so "25.03" gives 25.03 and
     * non-numeric text throws NumberFormatException.
     */
    private static double number(a_2 row, String key) {
        String value = text(row, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /**
     * Copies the "record" entries, index 0 to l() - 1, into a list in that order.
     */
    private static List<a_2> rows(a_2 data) {
        List<a_2> rows = new ArrayList<a_2>();
        d record = data.p("record");
        for (int i = 0; i < record.l(); i++) {
            rows.add(record.f(i));
        }
        return rows;
    }

    /**
     * The paged result: the models under "datalist", and the data's "page" value under "page", or
     * null when the "page" check fails.
     */
    private static Map<String, Object> page(a_2 data, List<?> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("datalist", list);
        map.put("page", data.am("page") ? data.ah("page") : null);
        return map;
    }

    /** The nearby shops (UR0007) as map shop models. */
    public List<com.syvotia.ezcharge.batteryinfo.BatteryInfo> parseShopList(a_2 data) {
        List<com.syvotia.ezcharge.batteryinfo.BatteryInfo> shops = new ArrayList<com.syvotia.ezcharge.batteryinfo.BatteryInfo>();
        for (a_2 row : rows(data)) {
            com.syvotia.ezcharge.batteryinfo.BatteryInfo shop = new com.syvotia.ezcharge.batteryinfo.BatteryInfo();
            shop.setShopName(text(row, "shop_name"));
            shop.setShopAddress(text(row, "shop_address"));
            shop.setAvgPrice(text(row, "avg_price"));
            shop.setPhone(text(row, "phone"));
            shop.setAvailableDevice(text(row, "available_device"));
            shop.setHoldDevice(text(row, "hold_device"));
            shop.setOpeningHour(text(row, "opening_hour"));
            shop.setClosingHour(text(row, "closing_hour"));
            shop.setPromotion(text(row, "promotion"));
            shop.setDescription(text(row, "description"));
            // Map shops get numeric coordinates, 0 when absent.
            shop.setLatitude(number(row, "latitude"));
            shop.setLongitude(number(row, "longitude"));
            shop.setCid(text(row, "cid"));
            shop.setShid(text(row, "shid"));
            shop.setCoid(text(row, "coid"));
            // The index is taken before the add, so it equals the shop's position in the returned
            // list: 0, 1, 2, and so on.
            shop.setIndex(shops.size());
            shops.add(shop);
        }
        return shops;
    }

    /** My charging records (UR0009). */
    public Map<String, Object> parse(a_2 data) {
        List<ChargingRecordInfo> records = new ArrayList<ChargingRecordInfo>();
        for (a_2 row : rows(data)) {
            ChargingRecordInfo record = new ChargingRecordInfo();
            record.shopName = text(row, "shop_name");
            record.shopAddress = text(row, "shop_address");
            // The device id and the date come from "did" and "modifyt".
            record.deviceId = text(row, "did");
            record.chargingDate = text(row, "modifyt");
            record.batteryGain = text(row, "gain_percent");
            record.batteryHealth = text(row, "battery_health");
            record.chargingTime = text(row, "using_minute");
            record.shid = text(row, "shid");
            record.coid = text(row, "coid");
            // Charging records keep their coordinates as text.
            record.targetLat = text(row, "latitude");
            record.targetLon = text(row, "longitude");
            records.add(record);
        }
        return page(data, records);
    }

    /** My favourite shops (CT0003). */
    public Map<String, Object> parseRecords(a_2 data) {
        List<CollectionRecord> shops = new ArrayList<CollectionRecord>();
        for (a_2 row : rows(data)) {
            CollectionRecord shop = new CollectionRecord();
            shop.shopName = text(row, "shop_name");
            shop.shopAddress = text(row, "shop_address");
            shop.avgPrice = text(row, "avg_price");
            shop.phone = text(row, "phone");
            shop.availableDevice = text(row, "available_device");
            shop.holdDevice = text(row, "hold_device");
            shop.openingHour = text(row, "opening_hour");
            shop.closingHour = text(row, "closing_hour");
            shop.promotion = text(row, "promotion");
            // The row's "description" lands in shopDescription.
            shop.shopDescription = text(row, "description");
            shop.cid = text(row, "cid");
            shop.shid = text(row, "shid");
            shop.coid = text(row, "coid");
            shop.status = text(row, "status");
            // Unlike charging records, favourites hold coordinates as numbers, 0 when absent.
            shop.targetLat = number(row, "latitude");
            shop.targetLon = number(row, "longitude");
            shops.add(shop);
        }
        return page(data, shops);
    }

    /** My coupons (HS0002). */
    public Map<String, Object> parseCoupons(a_2 data) {
        List<ShareInfo> coupons = new ArrayList<ShareInfo>();
        for (a_2 row : rows(data)) {
            ShareInfo coupon = new ShareInfo();
            coupon.setShopName(text(row, "shop_name"));
            coupon.setShopAddress(text(row, "shop_address"));
            coupon.setCouponName(text(row, "shop_coupon_name"));
            coupon.setCouponDescription(text(row, "shop_coupon_description"));
            coupon.setCouponQr(text(row, "shop_coupon_qr"));
            coupon.setUseManual(text(row, "shop_use_manual"));
            coupon.setStartDate(text(row, "start_date"));
            coupon.setEndDate(text(row, "end_date"));
            coupon.setShopCoid(text(row, "shop_coid"));
            coupon.setAvailablePlace(text(row, "available_place"));
            coupon.setShopAppearance(text(row, "shop_appearence"));
            // Only the exact text "Y" counts as true; "N", "y", "" or a missing key all give
            // false.
            coupon.setAvailable("Y".equals(text(row, "is_available")));
            coupon.setUsed("Y".equals(text(row, "is_used")));
            coupons.add(coupon);
        }
        return page(data, coupons);
    }
}
