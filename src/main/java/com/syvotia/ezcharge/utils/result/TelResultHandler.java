/*
 * Adds no behaviour: the two-argument constructor leaves rawResult null, keeping only the parsed
 * Tel result for display.
 */
package com.syvotia.ezcharge.utils.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.syvotia.ezcharge.utils.ResultHandler;

/**
 * A scanned Tel code.
 */
public final class TelResultHandler extends ResultHandler {

    public TelResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
