/*
 * Turns a raw ZXing decode result into an action handler. ResultParser classifies the decoded
 * text, and the parsed type selects one handler class bound to the given activity. ISBN, product
 * and the fallback text handler also receive the raw Result, while the others get only the parsed
 * form. Any type without its own case falls through to TextResultHandler.
 */
package com.syvotia.ezcharge.utils;

import android.app.Activity;

import com.syvotia.ezcharge.utils.result.AddressBookResultHandler;
import com.syvotia.ezcharge.utils.result.CalendarResultHandler;
import com.syvotia.ezcharge.utils.result.EmailAddressResultHandler;
import com.syvotia.ezcharge.utils.result.GeoResultHandler;
import com.syvotia.ezcharge.utils.result.ISBNResultHandler;
import com.syvotia.ezcharge.utils.result.ProductResultHandler;
import com.syvotia.ezcharge.utils.result.SMSResultHandler;
import com.syvotia.ezcharge.utils.result.TelResultHandler;
import com.syvotia.ezcharge.utils.result.TextResultHandler;
import com.syvotia.ezcharge.utils.result.URIResultHandler;
import com.syvotia.ezcharge.utils.result.WifiResultHandler;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class ResultHandlerFactory {

    /**
     * Not instantiable; only the static factory method is meant to be used.
     */
    private ResultHandlerFactory() {
    }

    /**
     * Every path returns a new handler, and the default branch covers each parsed type that has no
     * case, plain text included.
     */
    public static ResultHandler createHandler(Activity activity, Result result) {
        ParsedResult parsedResult = parseResult(result);
        switch (parsedResult.getType()) {
            case ADDRESSBOOK:
                return new AddressBookResultHandler(activity, parsedResult);
            case CALENDAR:
                return new CalendarResultHandler(activity, parsedResult);
            case EMAIL_ADDRESS:
                return new EmailAddressResultHandler(activity, parsedResult);
            case GEO:
                return new GeoResultHandler(activity, parsedResult);
            case ISBN:
                // ISBN and product handlers get the raw Result as well, so they can reach data
                // beyond the parsed fields.
                return new ISBNResultHandler(activity, parsedResult, result);
            case PRODUCT:
                return new ProductResultHandler(activity, parsedResult, result);
            case SMS:
                return new SMSResultHandler(activity, parsedResult);
            case TEL:
                return new TelResultHandler(activity, parsedResult);
            case URI:
                return new URIResultHandler(activity, parsedResult);
            case WIFI:
                return new WifiResultHandler(activity, parsedResult);
            default:
                return new TextResultHandler(activity, parsedResult, result);
        }
    }

    /**
     * Delegates to ResultParser, which tries its known formats in turn and falls back to a text
     * result when none matches.
     */
    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

}
