/*
 * Adds no behaviour: the two-argument constructor leaves rawResult null, keeping only the parsed
 * email result for display.
 */
package com.syvotia.ezcharge.utils.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.syvotia.ezcharge.utils.ResultHandler;

/**
 * A scanned EmailAddress code.
 */
public final class EmailAddressResultHandler extends ResultHandler {

    public EmailAddressResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
