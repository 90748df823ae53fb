package com.syvotia.ezcharge.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.page_main.ShopInfoActivity;

import codec.AesCipher;
import codec.Base64Util;

/**
 * The app's key/value store (one SharedPreferences file behind every getter and setter name; a
 * missing key reads as "") and the small helpers the pages share: the codecs, permission checks,
 * text lengths and formats, shop icons and navigation.
 */
public class PreferenceStore {
    private final Context context;
    private final SharedPreferences store;

    public PreferenceStore(Context context) {
        this.context = context;
        this.store = context.getApplicationContext().getSharedPreferences("ezcharge", Context.MODE_PRIVATE);
    }

    public PreferenceStore(View view, Activity activity) {
        this(activity);
    }

    // ---- storage ----

    public String getString(String key) {
        return store.getString(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getPreference(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        store.edit().putString(key, value).commit();
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    // ---- codecs ----

    private static AesCipher cipher() {
        return new AesCipher("YOUR_AES_KEY_16B", 128, "YOUR_AES_IV_16B_");
    }

    /** The stored password and the refreshed session id: AES, then Base64 text. */
    public String encode(String plain) {
        return cipher().encryptString(plain);
    }

    /** The inverse of encode; "" when nothing is stored. */
    public String decodePassword(String encoded) {
        return encoded.isEmpty() ? "" : cipher().decryptBase64(encoded);
    }

    /** A charger id as the server knows it (device_mac): Base64 of the id, upper-cased if asked. */
    public String encodeValue(String value, boolean upperCase) {
        return Base64Util.encodeString(upperCase ? value.toUpperCase() : value);
    }

    /** The inverse of encodeValue: a charger's serial or id as the server sends it. */
    public String decodeValue(String value) {
        return Base64Util.decodeString(value);
    }

    /** The MQTT secret the server hands out (MC0001 auth_info), Base64 as the server encodes it. */
    public String decodeAuthInfo(String authInfo) {
        return Base64Util.decodeString(authInfo);
    }

    // ---- device and permissions ----

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationPermissionGranted(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean hasLocationPermission(Context context) {
        return isLocationPermissionGranted(context);
    }

    public boolean isCameraPermissionGranted(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public boolean isPhonePermissionGranted(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasCallPermission(Context context) {
        return granted(context, Manifest.permission.CALL_PHONE);
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a position lies in the region the AMap map and the China download serve. */
    public Boolean checkLocation(Double latitude, Double longitude) {
        return latitude >= 3.86 && latitude <= 53.55 && longitude >= 73.66 && longitude <= 135.05;
    }

    // ---- text ----

    public int getMobileNumberLength(Context context) {
        return Integer.valueOf(context.getString(R.string.title_china_mobile_number_length));
    }

    public int getMobileLength(Context context) {
        return getMobileNumberLength(context);
    }

    /** Display length: a character beyond Latin-1 (Chinese, say) counts twice. */
    public int getTextLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    public int getCharLength(String text) {
        return getTextLength(text);
    }

    public boolean matchesPattern(String text, String pattern) {
        return text.matches(pattern);
    }

    /** "08:00:00" or "08:00" as "08:00". */
    public String formatTime(String time) {
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    /** "2026-12-16 10:00:00" as "2026/12/16". */
    public String formatDate(String date) {
        return (date.length() > 10 ? date.substring(0, 10) : date).replace('-', '/');
    }

    /** The text for a battery health code as the battery receiver writes it (GOOD, COLD, ...). */
    public String getBatteryHealthText(Context context, String health) {
        switch (health) {
            case "GOOD": return "良好";
            case "COLD": return "過冷";
            case "DEAD": return "電池損壞";
            case "OVERHEAT": return "過熱";
            case "OVER_VOLTAGE": return "電壓過高";
            case "UNSPECIFIED_FAILURE": return "故障";
            default: return "未知";
        }
    }

    public String formatBatteryHealth(Context context, String health) {
        return getBatteryHealthText(context, health);
    }

    // ---- shop icons (no per-company art ships with the app: one shop placeholder) ----

    public Drawable getIconDrawable(Context context, String coid) {
        return ContextCompat.getDrawable(context, R.drawable.img_257);
    }

    public Drawable getCompanyIcon(Context context, String coid) {
        return getIconDrawable(context, coid);
    }

    public Drawable getShopImage(Context context, String coid) {
        return getIconDrawable(context, coid);
    }

    public Drawable getShopDrawable(Context context, String coid) {
        return getIconDrawable(context, coid);
    }

    public Drawable getImage(Context context, String powerType) {
        return getIconDrawable(context, powerType);
    }

    // ---- navigation ----

    /** Route from my position to the target in the phone's map app, the target labelled. */
    public void navigateTo(Context context, String myLat, String myLon, String targetLat, String targetLon, String name) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + myLat + "," + myLon
                + "&daddr=" + targetLat + "," + targetLon + "(" + Uri.encode(name) + ")")));
    }

    public void navigateToCoordinates(Context context, String myLat, String myLon, String targetLat, String targetLon) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + myLat + "," + myLon
                + "&daddr=" + targetLat + "," + targetLon)));
    }

    /** The shop's page, where its route starts. */
    public void navigateToShop(Context context, String myLat, String myLon, String shopId, String coId) {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        intent.putExtra("shid", shopId);
        intent.putExtra("coid", coId);
        intent.putExtra("getCallingActivity", context.getClass().getName());
        intent.putExtra("myLat", myLat.isEmpty() ? 0 : Double.valueOf(myLat));
        intent.putExtra("myLon", myLon.isEmpty() ? 0 : Double.valueOf(myLon));
        context.startActivity(intent);
    }

    public void navigateToShopDetail(Context context, String myLat, String myLon, String shopId, String coId, String detailId) {
        navigateToShop(context, myLat, myLon, shopId, coId);
    }
}
