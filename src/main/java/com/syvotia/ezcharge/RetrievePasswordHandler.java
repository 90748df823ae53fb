/*
 * Handles retrieve-password answers. A non-null 1000 answer that passes am("record") goes to
 * retrievePresenter's handler with what 1000, and shouldHandle then starts a one-minute countdown
 * unless one is running. A 1001 answer opens ResetPasswordActivity with the typed phone number and
 * closes this screen. Errors become what 999 maps or go to ResponseHandler.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

class RetrievePasswordHandler extends ResponseHandler {
    final RetrievePasswordActivity activity;

    public RetrievePasswordHandler(RetrievePasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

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
    public boolean shouldHandle(Message message) {
        switch (message.what) {
            case 1000:
                // The null check stops a second timer from starting;
                // RetrievePasswordCountdownTimer.onFinish sets the field back to null.
                if (activity.countDownTimer == null) {
                    activity.verifyCodeEdit.requestFocus();
                    activity.countDownTimer = new RetrievePasswordCountdownTimer(this, 60000, 1000);
                    activity.countDownTimer.start();
                }
                break;
            case 1001:
                break;
        }
        return super.shouldHandle(message);
    }

    @Override
    public void onSuccess(int requestId, org.a.a_2 response) {
        Message msg = new Message();
        msg.what = requestId;
        switch (requestId) {
            case 1000:
                if (response != null && response.am("record")) {
                    msg.obj = response;
                    activity.retrievePresenter.handler.sendMessage(msg);
                }
                break;
            // The response content is not read, so any 1001 answer, even a null one, moves on to
            // the reset screen carrying the phone field's text as the mobile extra.
            case 1001:
                try {
                    Intent resetPasswordIntent = new Intent(activity.context, ResetPasswordActivity.class);
                    resetPasswordIntent.putExtra("mobile", activity.phoneEdit.getText().toString());
                    activity.startActivity(resetPasswordIntent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
