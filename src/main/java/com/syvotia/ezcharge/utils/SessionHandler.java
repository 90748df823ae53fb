/*
 * Receives responses to the session keep-alive request, code 1001, sent by the keeper's loop.
 * Errors with a String errorCode are sorted into three message kinds and posted to the inherited
 * handler with the code and the message text. Any other error goes to the base class. On success
 * it reads the first record's time and stores a new encoded sid built from the stored sid_key, uid
 * and that time, which the next keep-alive request then sends.
 */
package com.syvotia.ezcharge.utils;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

import java.util.HashMap;

/**
 * Handles responses of the session keep-alive requests.
 */
class SessionHandler extends ResponseHandler {

    /**
     * Keeper whose prefs hold the sid; each request reads it and this handler rewrites it.
     */
    final SessionKeeper owner;

    /**
     * Constructor
     *
     * @param context Context
     */
    public SessionHandler(SessionKeeper keeper, Context context) {
        super(context);
        owner = keeper;
    }

    @Override
    public void sendErrorMessage(int requestCode, a_2 response) {
        try {
            Message message;
            // When these errorCode checks pass and the value is a String, the response is posted
            // here and the method returns; otherwise, or if a c_2 is thrown,
            // super.sendErrorMessage handles it.
            if (response.am("errorCode") && !response.k("errorCode") && ((response.o("errorCode") instanceof String))) {
                // EPT1000 and EUR0056 map to what 993, ENT0000 maps to 992, and any other code
                // maps to 999; each message carries a map with errorCode and message.
                if (response.o("errorCode").toString().equals("EPT1000") || response.o("errorCode").toString().equals("EUR0056")) {
                    message = new Message();
                    message.what = 993;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("errorCode", response.o("errorCode").toString());
                    map.put("message", response.o("message").toString());
                    message.obj = map;
                    handler.sendMessage(message);
                } else if (response.o("errorCode").toString().equals("ENT0000")) {
                    message = new Message();
                    message.what = 992;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("errorCode", response.o("errorCode").toString());
                    map.put("message", response.o("message").toString());
                    message.obj = map;
                    handler.sendMessage(message);
                } else {
                    message = new Message();
                    message.what = 999;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("errorCode", response.o("errorCode").toString());
                    map.put("message", response.o("message").toString());
                    message.obj = map;
                    handler.sendMessage(message);
                }
                // Returning here keeps the base handler from reporting the same error again.
                return;
            }
        } catch (c_2 e) {
            e.printStackTrace();
        }
        super.sendErrorMessage(requestCode, response);
    }

    @Override
    public void onSuccess(int requestCode, a_2 response) {
        // Only code 1001, the keep-alive request, updates state; any other request code is
        // ignored.
        switch (requestCode) {
            // sid
            case 1001:
                try {
                    d records = response.p("record");
                    // An empty record list leaves the stored sid unchanged.
                    if (records.length() > 0) {
                        a_2 rd;
                        rd = records.f(0);
                        // Only the first record is read, and only when it is non-null and both
                        // checks on uid and time pass.
                        if (null != rd && rd.am("uid") && rd.am("time")) {
                            // The new sid is the encoded form of sid_key + "_" + uid + "_" + time;
                            // e.g. sid_key K, uid 7 and time T give encode("K_7_T").
                            String time = rd.o("time").toString();
                            // Store new sid
                            owner.prefs.putString("sid", owner.prefs.encode(owner.prefs.getString("sid_key") + "_" + owner.prefs.getString("uid") + "_" + time));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the record is only logged, so the previous sid
                    // stays in use.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
