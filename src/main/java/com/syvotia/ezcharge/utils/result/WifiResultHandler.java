/*
 * Adds no behaviour: the two-argument constructor leaves rawResult null, keeping only the parsed
 * Wifi result for display.
 */
package com.syvotia.ezcharge.utils.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.syvotia.ezcharge.utils.ResultHandler;

/**
 * A scanned Wifi code.
 */
public final class WifiResultHandler extends ResultHandler {

    public WifiResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
