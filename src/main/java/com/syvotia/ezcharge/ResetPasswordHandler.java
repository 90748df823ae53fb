/*
 * Reports reset-password results through this handler's own Message queue. A 1000 answer posts a
 * what 995 notice with a title and the update-success text. sendErrorMessage posts a what 999 map
 * built from errorCode and message, or defers to ResponseHandler when errorCode fails the am, k
 * and String checks or a c_2 is thrown. shouldHandle is not overridden, so ResponseHandler deals
 * with the posted messages.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordHandler extends ResponseHandler {
    final ResetPasswordActivity activity;

    public ResetPasswordHandler(ResetPasswordActivity activity, Context context) {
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
    public void onSuccess(int requestId, org.a.a_2 response) {
        // The response is never read, so even a null answer for 1000 posts the notice; other ids
        // post nothing.
        switch (requestId) {
            case 1000:
                Message info_msg = new Message();
                info_msg.what = 995;
                Map<String, Object> map = new HashMap<>();
                map.put("title", activity.getString(R.string.dialog_title_notice).toString());
                map.put("message", activity.getString(R.string.dialog_user_update_info_sucess));
                info_msg.obj = map;
                handler.sendMessage(info_msg);
                break;
        }
    }
}
