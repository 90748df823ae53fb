/*
 * Turns the login screen's server answers into stored session data and screen changes. onSuccess
 * wraps each non-null answer for request ids 1001, 1002 and 1003 in a Message whose what is that
 * id and posts it to the presenter's handler, and shouldHandle switches on what. The 1001 and 1003
 * branches copy account fields through appHelper, set AppConfig.loggedIn and open MainActivity.
 * The 1002 branch stores uid and guest type in preferences and then dispatches request 1003, so
 * that path reaches the main screen only through the 1003 branch. Before the screen is left, and
 * when an answer cannot be read, loadingDialog is dismissed and set to null.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;
import com.syvotia.ezcharge.page_main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.a.d;

/**
 * Relies on ResponseHandler for the handler field and for the default sendErrorMessage and
 * shouldHandle that each override here falls back to.
 */
class LoginHandler extends ResponseHandler {
    /**
     * The login screen whose inputs, dialog, helpers and presenter every branch reads or writes;
     * set once in the constructor.
     */
    final LoginActivity loginActivity;

    public LoginHandler(LoginActivity loginActivity, Context context) {
        super(context);
        this.loginActivity = loginActivity;
    }

    /**
     * Posts a map of errorCode and message with what 999 to this handler when the record passes
     * the am and k checks on errorCode and its o value is a String; any other record, or a c_2
     * thrown while reading it, goes to the superclass instead.
     */
    @Override
    public void sendErrorMessage(int responseId, org.a.a_2 record) {
        try {
            Message msg = new Message();
            if (record.am("errorCode") && !record.k("errorCode")) {
                if (record.o("errorCode") instanceof String) {
                    // Nulling the field after dismiss lets every later null check skip it, so the
                    // same dialog is never dismissed twice.
                    if (loginActivity.loadingDialog != null) {
                        this.loginActivity.loadingDialog.dismiss();
                        this.loginActivity.loadingDialog = null;
                    }
                    msg.what = 999;
                    Map<String, Object> map = new HashMap<>();
                    map.put("errorCode", record.o("errorCode").toString());
                    map.put("message", record.o("message").toString());
                    msg.obj = map;
                    this.handler.sendMessage(msg);
                    // Returning here skips the superclass handling, so the error is reported only
                    // once.
                    return;
                }
            }
        } catch (org.a.c_2 e) {
            e.printStackTrace();
        }
        // Reached for records whose errorCode fails the checks and after a caught c_2, leaving the
        // default error handling to ResponseHandler.
        super.sendErrorMessage(responseId, record);
    }

    /**
     * Runs for each Message posted to the handler; it acts only on what 1001, 1002 and 1003, and
     * every path ends by returning the superclass result, so other codes are left entirely to
     * ResponseHandler.
     */
    @Override
    public boolean shouldHandle(Message obj) {
        d records = new d();
        // sid stays empty unless the answer passes am("sid"), and that empty value is still
        // written to the sid key later.
        String sid = "";
        switch (obj.what) {
            // Account login answer: the first element of the record list supplies the account
            // fields, and the typed phone and password are saved before MainActivity opens.
            case 1001:
                try {
                    org.a.a_2 jsonObject = (org.a.a_2) obj.obj;
                    records = jsonObject.p("record");
                    if (jsonObject.am("sid")) {
                        sid = jsonObject.o("sid").toString();
                    }
                    // Nothing is stored and the screen is not left unless records.l() is above
                    // zero.
                    if (records.l() > 0) {
                        org.a.a_2 record = records.f(0);
                        // All seven am checks must pass before any field is copied; if one fails,
                        // the previously stored uid, mobile and other values stay in place while
                        // the login still goes ahead. type is copied without a check of its own.
                        if (record != null && record.am("uid") && record.am("mobile") && record.am("nickname") && record.am("account") && record.am("isalreadyupdateaccount") && record.am("key") && record.am("is_show_idcode")) {
                            loginActivity.appHelper.putString("uid", record.m("uid"));
                            loginActivity.appHelper.putString("mobile", record.m("mobile"));
                            loginActivity.appHelper.putString("nickname", record.m("nickname"));
                            loginActivity.appHelper.putString("account", record.m("account"));
                            loginActivity.appHelper.putString("isalreadyupdateaccount", record.m("isalreadyupdateaccount"));
                            loginActivity.appHelper.putString("type", record.m("type"));
                            loginActivity.appHelper.putString("sid_key", record.m("key"));
                            // showIdCode becomes true only for the exact string Y; any other
                            // value, including y, gives false.
                            AppConfig.showIdCode = record.o("is_show_idcode").toString().equals("Y");
                        }
                        // phone and pass come from the input fields, not from the answer, so they
                        // are saved even when the record checks fail; pass goes through
                        // appHelper.encode before it is stored.
                        loginActivity.appHelper.putString("phone", this.loginActivity.accountEdit.getText().toString());
                        loginActivity.appHelper.putString("pass", loginActivity.appHelper.encode(this.loginActivity.passwordEdit.getText().toString()));
                        this.loginActivity.savePreferences(this.loginActivity.accountEdit.getText().toString(), this.loginActivity.passwordEdit.getText().toString());
                        loginActivity.appHelper.putString("sid", sid);
                        AppConfig.loggedIn = true;
                        if (loginActivity.loadingDialog != null) {
                            this.loginActivity.loadingDialog.dismiss();
                            this.loginActivity.loadingDialog = null;
                        }
                        // Only this branch passes the typed account as an extra, and finish
                        // removes the login screen from the back stack.
                        Intent mainIntent = new Intent(loginActivity.context, MainActivity.class);
                        mainIntent.putExtra("account", this.loginActivity.accountEdit.getText().toString());
                        loginActivity.appHelper.putString("currentFragment", "FragmentGetNearByMe");
                        loginActivity.startActivity(mainIntent);
                        loginActivity.finish();
                    } else if (loginActivity.loadingDialog != null) {
                        // no account answered: the page stays usable
                        loginActivity.loadingDialog.dismiss();
                        loginActivity.loadingDialog = null;
                    }
                } catch (org.a.c_2 e) {
                    e.printStackTrace();
                    // an answer that can't be read still ends the wait
                    if (loginActivity.loadingDialog != null) {
                        this.loginActivity.loadingDialog.dismiss();
                        this.loginActivity.loadingDialog = null;
                    }
                    break;
                }
                break;
            // Guest login answer: with a non-empty list it saves uid and type under the guest key,
            // closes the dialog and chains request 1003 to finish the login.
            case 1002:
                try {
                    d guestRecords = ((org.a.a_2) obj.obj).p("record");
                    if (guestRecords.l() > 0) {
                        org.a.a_2 jsonObject = guestRecords.f(0);
                        if (jsonObject != null && jsonObject.am("uid") && jsonObject.am("type")) {
                            // commit writes before it returns, so uid and guest are in preferences
                            // before dispatchRequest(1003) runs.
                            SharedPreferences.Editor editor = this.loginActivity.preferences.edit();
                            editor.putString("uid", jsonObject.o("uid").toString());
                            editor.putString("guest", jsonObject.o("type").toString());
                            editor.commit();
                        }
                        if (loginActivity.loadingDialog != null) {
                            this.loginActivity.loadingDialog.dismiss();
                            this.loginActivity.loadingDialog = null;
                        }
                        loginActivity.appHelper.putString("currentFragment", "FragmentGetNearByMe");
                        loginActivity.dispatchRequest(1003);
                    }
                } catch (org.a.c_2 e) {
                    e.printStackTrace();
                    // an answer that can't be read still ends the wait
                    if (loginActivity.loadingDialog != null) {
                        this.loginActivity.loadingDialog.dismiss();
                        this.loginActivity.loadingDialog = null;
                    }
                    break;
                }
                break;
            // Second step of the guest path: like 1001 but without the is_show_idcode check,
            // without saving typed credentials and without the account extra; an empty list leaves
            // the dialog open and the screen in place.
            case 1003:
                try {
                    org.a.a_2 jsonObject = (org.a.a_2) obj.obj;
                    records = jsonObject.p("record");
                    if (jsonObject.am("sid")) {
                        sid = jsonObject.o("sid").toString();
                    }
                    if (records.l() > 0) {
                        org.a.a_2 record = records.f(0);
                        if (record != null && record.am("uid") && record.am("mobile") && record.am("nickname")
                                && record.am("account") && record.am("isalreadyupdateaccount") && record.am("key")) {
                            loginActivity.appHelper.putString("uid", record.m("uid"));
                            loginActivity.appHelper.putString("mobile", record.m("mobile"));
                            loginActivity.appHelper.putString("nickname", record.m("nickname"));
                            loginActivity.appHelper.putString("account", record.m("account"));
                            loginActivity.appHelper.putString("isalreadyupdateaccount", record.m("isalreadyupdateaccount"));
                            loginActivity.appHelper.putString("type", record.m("type"));
                            loginActivity.appHelper.putString("sid_key", record.m("key"));
                        }
                        // sid is written and the login completes even when the record checks above
                        // fail.
                        loginActivity.appHelper.putString("sid", sid);
                        if (loginActivity.loadingDialog != null) {
                            this.loginActivity.loadingDialog.dismiss();
                            this.loginActivity.loadingDialog = null;
                        }
                        AppConfig.loggedIn = true;
                        Intent mainIntent = new Intent(this.loginActivity.context, MainActivity.class);
                        loginActivity.appHelper.putString("currentFragment", "FragmentGetNearByMe");
                        loginActivity.startActivity(mainIntent);
                        loginActivity.finish();
                    }
                } catch (org.a.c_2 e) {
                    e.printStackTrace();
                    // an answer that can't be read still ends the wait
                    if (loginActivity.loadingDialog != null) {
                        this.loginActivity.loadingDialog.dismiss();
                        this.loginActivity.loadingDialog = null;
                    }
                    break;
                }
                break;
        }
        return super.shouldHandle(obj);
    }

    /**
     * Forwards non-null answers for 1001, 1002 and 1003 to loginPresenter's handler as a Message
     * whose what is the request id; a null answer or any other id posts nothing. The inner break
     * in 1002 and 1003 has the same effect as the outer one.
     */
    @Override
    public void onSuccess(int requestId, org.a.a_2 response) {
        Message msg = new Message();
        msg.what = requestId;
        switch (requestId) {
            case 1001:
                if (response != null) {
                    msg.obj = response;
                    this.loginActivity.loginPresenter.handler.sendMessage(msg);
                }
                break;
            case 1002:
                if (response != null) {
                    msg.obj = response;
                    this.loginActivity.loginPresenter.handler.sendMessage(msg);
                    break;
                }
                break;
            case 1003:
                if (response != null) {
                    msg.obj = response;
                    this.loginActivity.loginPresenter.handler.sendMessage(msg);
                    break;
                }
                break;
        }
    }
}
