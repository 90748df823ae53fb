package com.syvotia.ezcharge.utils;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned code's content as the page shows it; one subclass per kind of content.
 */
public abstract class ResultHandler {
    protected final Activity activity;
    protected final ParsedResult result;
    protected final Result rawResult;

    protected ResultHandler(Activity activity, ParsedResult result) {
        this(activity, result, null);
    }

    protected ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }

    /** The content as text, without carriage returns. */
    public CharSequence getDisplayContents() {
        return result.getDisplayResult().replace("\r", "");
    }
}
