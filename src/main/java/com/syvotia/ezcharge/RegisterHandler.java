/*
 * Handles register screen answers. onSuccess posts a non-null 1000 answer that passes am("record")
 * to registerPresenter's handler with what 1000, and shouldHandle then starts a countdown unless
 * one is already running. A 1001 answer whose first record passes am("mobile") posts a what 995
 * notice map with a title and success text to this handler.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.a.d;

class RegisterHandler extends ResponseHandler {
    final RegisterActivity registerActivity;

    public RegisterHandler(RegisterActivity registerActivity, Context context) {
        super(context);
        this.registerActivity = registerActivity;
    }

    /**
     * Posts a what 999 map of errorCode and message when errorCode passes the am, k and String
     * checks; otherwise, or after a c_2, the superclass handles the error.
     */
    @Override
    public void sendErrorMessage(int responseId, org.a.a_2 record) {
        try {
            Message msg = new Message();
            if (record.am("errorCode") && !record.k("errorCode")) {
                if (record.o("errorCode") instanceof String) {
                    msg.what = 999;
                    Map<String, Object> map = new HashMap<>();
                    map.put("errorCode", record.o("errorCode").toString());
                    map.put("message", record.o("message").toString());
                    msg.obj = map;
                    this.handler.sendMessage(msg);
                    return;
                }
            }
        } catch (org.a.c_2 e) {
            e.printStackTrace();
        }
        super.sendErrorMessage(responseId, record);
    }

    @Override
    public boolean shouldHandle(Message obj) {
        switch (obj.what) {
            case 1000:
                // The null check keeps repeated 1000 messages from starting a second timer;
                // RegisterCountdownTimer.onFinish sets the field back to null.
                if (registerActivity.countDownTimer == null) {
                    registerActivity.verifyCodeEdit.requestFocus();
                    // CountDownTimer takes 60,000 ms total with 1,000 ms steps, so the label
                    // counts down for one minute, one second at a time.
                    registerActivity.countDownTimer = new RegisterCountdownTimer(RegisterHandler.this, 60000, 1000);
                    registerActivity.countDownTimer.start();
                }
                break;
            // Nothing changes on screen for 1001 here; its notice is posted from onSuccess.
            case 1001:
                break;
        }
        return super.shouldHandle(obj);
    }

    @Override
    public void onSuccess(int requestId, org.a.a_2 response) {
        Message msg = new Message();
        msg.what = requestId;
        switch (requestId) {
            case 1000:
                if (response != null && response.am("record")) {
                    msg.obj = response;
                    registerActivity.registerPresenter.handler.sendMessage(msg);
                }
                break;
            case 1001:
                try {
                    d records = response.p("record");
                    if (records.l() > 0) {
                        org.a.a_2 record = (org.a.a_2) records.k(0);
                        if (record != null && record.am("mobile")) {
                            Message info_msg = new Message();
                            info_msg.what = 995;
                            Map<String, Object> map = new HashMap<>();
                            map.put("title", registerActivity.getString(R.string.dialog_title_notice).toString());
                            map.put("message", registerActivity.getString(R.string.dialog_user_register_info_sucess));
                            info_msg.obj = map;
                            handler.sendMessage(info_msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
