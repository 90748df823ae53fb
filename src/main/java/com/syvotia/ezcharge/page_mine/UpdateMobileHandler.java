/*
 * Drives the change-mobile flow from server replies. A non-null action 1000 reply that passes
 * am("record") is posted to verifyHelper's handler. Message 1000 here focuses the code input and
 * starts a 60 second countdown once. An action 1001 reply stores the returned mobile in userStore
 * and posts message 995 with a success notice. Error replies with a string errorCode go out as
 * message 999, and all other errors go to the base class.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.message.ResponseHandler;
import org.a.a_2;
import org.a.c_2;
import org.a.d;

import java.util.HashMap;
import java.util.Map;

class UpdateMobileHandler extends ResponseHandler {
    final UpdateMobileActivity activity;

    public UpdateMobileHandler(final UpdateMobileActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int action, a_2 response) {
        try {
            Message msg = new Message();
            // A string error code from the server is reported to the UI as message 999
            if (response.am("errorCode") && !response.k("errorCode") && response.o("errorCode") instanceof String) {
                msg.what = 999;
                Map<String, String> errorMessage = new HashMap<String, String>();
                errorMessage.put("errorCode", response.o("errorCode").toString());
                errorMessage.put("message", response.o("message").toString());
                msg.obj = errorMessage;
                handler.sendMessage(msg);
                return;
            }
        } catch (c_2 e) {
            e.printStackTrace();
        }
        // Any case that fails the string test, or that throws c_2, goes to the base class.
        super.sendErrorMessage(action, response);
    }

    @Override
    public boolean shouldHandle(Message msg) {
        switch (msg.what) {
            case 1000:
                // Start the 60 second countdown for the verification code
                if (this.activity.countDownTimer == null) {
                    this.activity.verificationCodeEditText.requestFocus();
                    this.activity.countDownTimer = new VerificationCountDownTimer(this, 60000, 1000);
                    this.activity.countDownTimer.start();
                }
                break;
        }
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess(int action, a_2 response) {
        Message msg = new Message();
        msg.what = action;
        switch (action) {
            case 1000:
                // Replies that are null or that fail am("record") are dropped.
                if (response != null && response.am("record")) {
                    msg.obj = response;
                    this.activity.verifyHelper.handler.sendMessage(msg);
                }
                break;
            case 1001:
                try {
                    d result = response.p("record");
                    // Only the first element of the record list is used, and only when the list is
                    // non-empty.
                    if (result.l() > 0) {
                        a_2 record = (a_2) result.k(0);
                        if (record != null && record.am("mobile")) {
                            this.activity.userStore.putString("mobile", record.o("mobile").toString());
                            Message msg2 = new Message();
                            msg2.what = 995;
                            Map<String, String> content = new HashMap<String, String>();
                            content.put("title", this.activity.getString(R.string.dialog_title_notice).toString());
                            content.put("message", this.activity.getString(R.string.dialog_user_update_info_sucess));
                            msg2.obj = content;
                            handler.sendMessage(msg2);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply, including a null response, is printed
                    // and swallowed, so no notice is shown.
                    e.printStackTrace();
                }
                break;
        }
    }
}
