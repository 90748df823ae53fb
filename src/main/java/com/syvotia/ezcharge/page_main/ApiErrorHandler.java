/*
 * Handles responses for the main screen. onSuccess forwards results tagged 1000 and 1001 to
 * activity.startupTasks.handler, and shouldHandle acts on messages with what 1000 and 1001 before
 * passing every message on to the superclass. For 1000 it sets AppConfig.rememberLogin and may
 * show an update MessageDialog. For 1001 it rebuilds AppConfig.appVersion from the shop_icon
 * record. sendErrorMessage turns an error whose errorCode holds a String into a what 999 message
 * and leaves every other case to the superclass.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.message.ResponseHandler;
import com.syvotia.ezcharge.dialog2.MessageDialog;

import java.util.HashMap;

class ApiErrorHandler extends ResponseHandler {
    final MainActivity activity;

    public ApiErrorHandler(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int tag, org.a.a_2 params) {
        try {
            Message m = new Message();

            // All three conditions must hold: am passes, k fails and o returns a String. If any of
            // them fails, or if c_2 is thrown, control falls through to super.sendErrorMessage.
            if (params.am("errorCode") && (!params.k("errorCode")) && params.o("errorCode") instanceof String) {
                m.what = 999;
                HashMap<String, String> bundle = new HashMap<>();

                // The receiver gets a HashMap with the keys errorCode and message, both as
                // strings, under what 999.
                bundle.put("errorCode", params.o("errorCode").toString());
                bundle.put("message", params.o("message").toString());
                m.obj = bundle;

                handler.sendMessage(m);
                // Returning here keeps the superclass from also handling this error; only this
                // branch skips it.
                return;
            }
        } catch (org.a.c_2 jsonE) {
            jsonE.printStackTrace();
            // ignore
        }

        super.sendErrorMessage(tag, params);
    }

    @Override
    public boolean shouldHandle(Message message) {
        switch (message.what) {
            // app version record
            case 1000 : {
                // message.obj is cast without a check, so the sender must put the response object
                // there, as onSuccess does.
                org.a.a_2 result = (org.a.a_2) message.obj;
                try {
                    org.a.d record = result.p("record");
                    // Only the record at index 0 is examined; when there are none, the else branch
                    // sets rememberLogin to false.
                    if (record.l() > 0) {
                        org.a.a_2 rr = (org.a.a_2) record.k(0);
                        if (rr != null) {
                            if (rr.am("version") && rr.am("important") && rr.am("url")) {
                                // rememberLogin becomes true only when the first record passes all
                                // three field checks; a null record or a missing field leaves it
                                // unchanged.
                                AppConfig.rememberLogin = true;
                                // An important value of N gives a two-button dialog whose second
                                // button runs NoOpAction; any other value gives a single button
                                // that runs OpenFirstUrlAction.
                                if (rr.o("important").toString().equals("N")) {
                                    new MessageDialog(
                                        activity.context,
                                        activity.getString(R.string.title_version_update),
                                        String.format(
                                            activity.getString(R.string.dialog_already_release_lastest_version_to_update)
                                            , rr.o("version").toString()
                                        ),
                                        activity.getResources().getDrawable(R.drawable.img_042),
                                        null,
                                        0,
                                        0,
                                        activity.context.getString(R.string.btn_update_version_immediately),
                                        new OpenSecondUrlAction(this, rr)
                                        ,null
                                        ,null
                                        ,activity.context.getString(R.string.btn_i_will_update_version_by_myself)
                                        ,new NoOpAction(this)
                                    ).show();
                                } else {
                                    new MessageDialog(
                                        activity.context,
                                        activity.getString(R.string.title_version_update),
                                        String.format(
                                            activity.getString(R.string.dialog_already_release_lastest_version_to_update)
                                            , rr.o("version").toString()
                                        ),
                                        activity.getResources().getDrawable(R.drawable.img_042),
                                        null,
                                        0,
                                        0,
                                        activity.context.getString(R.string.btn_update_version_immediately),
                                        new OpenFirstUrlAction(this, rr)
                                    ).show();
                                }
                            }
                        }
                    }else{
                        AppConfig.rememberLogin = false;
                    }
                } catch (org.a.c_2 e) {
                    e.printStackTrace();
                }
                break;
            }
            // loading addresses, of which the shop icon one is kept
            case 1001 : {
                org.a.a_2 result = (org.a.a_2) message.obj;
                try {
                    org.a.d record = result.p("record");
                    if (record.l() > 0) {
                        // Every record is scanned, so when several have type shop_icon the last
                        // one wins; records that fail a field check are skipped.
                        for(int i=0; i<record.l(); i++) {
                            org.a.a_2 rr = (org.a.a_2) record.k(i);
                            if (rr.am("type") && rr.am("protocol") && rr.am("domain") && rr.am("loading_address") ){
                                if(rr.o("type").toString().equals("shop_icon")){
                                    AppConfig.appVersion = rr.o("protocol").toString()+"://"+rr.o("domain").toString()+rr.o("loading_address").toString();
                                }
                            }
                        }
                    }
                } catch (org.a.c_2 e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }

        // The superclass still sees every message, including 1000 and 1001, and its result is the
        // one returned.
        return super.shouldHandle(message);
    }

    @Override
    public void onSuccess(int tag, org.a.a_2 params) {
        Message m = new Message();
        m.what = tag;

        switch (tag) {
            case 1000 : {
                // A null response, or one that fails the record check, posts nothing; what equals
                // the tag so the receiver can switch on it.
                if (params != null && params.am("record")) {
                    m.obj = params;
                    activity.startupTasks.handler.sendMessage(m);
                }

                break;
            }
            case 1001 : {
                if (params != null && params.am("record")) {
                    m.obj = params;
                    activity.startupTasks.handler.sendMessage(m);
                }
                break;
            }

            // Tags other than 1000 and 1001 are dropped without posting a message.
            default:
                break;
        }
    }
}
