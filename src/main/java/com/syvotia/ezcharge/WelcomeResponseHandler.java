/*
 * Handles the reply to WelcomeActivity's automatic login and starts the splash in each handled
 * outcome. onSuccess wraps the data for id 1001 in a Message and posts it through the activity's
 * responseHandler.handler. For what 1001, shouldHandle copies the first record's account fields
 * and the sid into PreferenceStore and marks the user logged in. sendErrorMessage treats a String
 * errorCode as a failed login and starts the splash without the base error path.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;
import org.a.a_2;
import org.a.c_2;
import org.a.d;

class WelcomeResponseHandler extends ResponseHandler {
    final WelcomeActivity activity;

    public WelcomeResponseHandler(WelcomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int errorId, a_2 response) {
        try {
            Message errorMsg = new Message();
            if (response.am("errorCode")) {
                if (!response.k("errorCode")) {
                    if (response.o("errorCode") instanceof String) {
                        activity.loggedIn = false;
                        activity.startSplash();
                        return;
                    }
                }
            }
        } catch (c_2 e) {
            e.printStackTrace();
        }
        super.sendErrorMessage(errorId, response);
    }

    @Override
    public boolean shouldHandle(Message message) {
        d records = new d();
        String sid = "";

        switch (message.what) {
            // 1001 matches WelcomeActivity's login request code.
            case 1001:
                try {
                    a_2 jobj = (a_2) message.obj;
                    records = jobj.p("record");
                    if (jobj.am("sid"))
                        sid = jobj.o("sid").toString();
                    if (records.l() > 0) {
                        a_2 child = records.f(0);
                        if (child != null) {
                            // Profile values are saved only when all seven keys are present; a
                            // record lacking any one still leads to sid being saved and the user
                            // counted as logged in below.
                            if (child.am("uid") && child.am("mobile") && child.am("nickname") &&
                                    child.am("account") && child.am("isalreadyupdateaccount") && child.am("key") && child.am("is_show_idcode")) {
                                activity.appHelper.putValue("uid", child.m("uid"));
                                activity.appHelper.putValue("mobile", child.m("mobile"));
                                activity.appHelper.putValue("nickname", child.m("nickname"));
                                activity.appHelper.putValue("account", child.m("account"));
                                activity.appHelper.putValue("isalreadyupdateaccount", child.m("isalreadyupdateaccount"));
                                activity.appHelper.putValue("type", child.m("type"));
                                activity.appHelper.putValue("sid_key", child.m("key"));
                                // Only the exact text Y sets showIdCode; any other value clears
                                // it.
                                AppConfig.showIdCode = (child.o("is_show_idcode").toString().equals("Y") ? true : false);
                            }
                        }
                        activity.appHelper.putValue("sid", sid);
                        AppConfig.loggedIn = true;
                        activity.loggedIn = true;
                        activity.startSplash();
                    } else {
                        // no account answered: the splash goes on to the login page
                        activity.startSplash();
                    }
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The base shouldHandle runs for every message, after the 1001 branch.
        return super.shouldHandle(message);
    }

    @Override
    public void onSuccess(int successId, a_2 data) {

        Message message = new Message();
        message.what = successId;
        switch (successId) {
            case 1001:
                // Null data posts no message.
                if (data != null) {
                    message.obj = data;
                    activity.responseHandler.handler.sendMessage(message);
                }
            default:
                break;
        }

    }

}
