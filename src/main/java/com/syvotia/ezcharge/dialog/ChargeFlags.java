package com.syvotia.ezcharge.dialog;

/**
 * The charger in use (one instance per charger page) and the state of the charge, shared by every
 * page: the charger's switch ("on"/"off"), the step of the charge (ChargerState) and whether the
 * charge is being closed as an exception.
 */
public class ChargeFlags {
    private static String switchState = "off";
    private static String chargerState = ChargerState.ChargerStateIdle;
    private static boolean exceptionClose;

    final String deviceId;
    final String serial;
    final String deviceMac;
    final String wifiStatus;

    public ChargeFlags(String deviceId, String serial, String deviceMac, String wifiStatus, String switchState) {
        this.deviceId = deviceId;
        this.serial = serial;
        this.deviceMac = deviceMac;
        this.wifiStatus = wifiStatus;
        ChargeFlags.switchState = switchState;
    }

    public static String getSwitchState() {
        return switchState;
    }

    public static String getChargingState() {
        return switchState;
    }

    public static String getStatus() {
        return switchState;
    }

    public static void setSwitchState(String state) {
        switchState = state;
    }

    public static String getChargerState() {
        return chargerState;
    }

    public static void setChargerState(String state) {
        chargerState = state;
    }

    public static boolean isExceptionClose() {
        return exceptionClose;
    }

    public static void setExceptionClose(boolean exceptional) {
        exceptionClose = exceptional;
    }

    public static void setCharging(boolean exceptional) {
        setExceptionClose(exceptional);
    }

    public static void setState(boolean exceptional) {
        setExceptionClose(exceptional);
    }

    public static void setFinished(boolean exceptional) {
        setExceptionClose(exceptional);
    }
}
