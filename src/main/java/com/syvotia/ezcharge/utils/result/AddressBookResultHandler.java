/*
 * Adds no behaviour: the two-argument constructor leaves rawResult null, keeping only the parsed
 * AddressBook result for display.
 */
package com.syvotia.ezcharge.utils.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.syvotia.ezcharge.utils.ResultHandler;

/**
 * A scanned AddressBook code.
 */
public final class AddressBookResultHandler extends ResultHandler {

    public AddressBookResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
