package com.syvotia.ezcharge.dialog;

/**
 * The steps of a charge, kept by ChargeFlags. Each value is its own name.
 */
public class ChargerState {
    public static final String ChargerStateIdle = "ChargerStateIdle";
    public static final String ChargerStateWaitToCharge = "ChargerStateWaitToCharge";
    public static final String ChargerStateOpenCharge = "ChargerStateOpenCharge";
    public static final String ChargerStateCloseCharge = "ChargerStateCloseCharge";
}
