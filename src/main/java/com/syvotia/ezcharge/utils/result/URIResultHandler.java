/*
 * Adds no behaviour: the two-argument constructor leaves rawResult null, keeping only the parsed
 * URI result for display.
 */
package com.syvotia.ezcharge.utils.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.syvotia.ezcharge.utils.ResultHandler;

/**
 * A scanned URI code.
 */
public final class URIResultHandler extends ResultHandler {

    public URIResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
