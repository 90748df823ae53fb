/*
 * Groups one mutable status string with five fixed Boolean switches that other classes read, such
 * as skipLengthCheck in RegisterPhoneWatcher.
 */
package com.syvotia.ezcharge;

public class AppFlags {
    public static String statusText = "";

    public static final Boolean enabled = true;
    public static final Boolean legacyMode = false;
    public static final Boolean skipLengthCheck = false;
    public static final Boolean debugMode = false;
    public static final Boolean offlineMode = false;
}
