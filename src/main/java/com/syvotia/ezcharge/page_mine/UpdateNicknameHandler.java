/*
 * Handles replies to the nickname update for UpdateNicknameActivity. On a 1000 success it copies
 * the first record's nickname into activity.userStore and sends a 995 message with a notice title
 * and success text to this handler. An error reply whose errorCode is a String becomes a 999
 * message carrying the code and the message; other error replies go to the base class.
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

class UpdateNicknameHandler extends ResponseHandler {

    final UpdateNicknameActivity activity;

    public UpdateNicknameHandler(UpdateNicknameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int action, a_2 response) {
        try {
            Message msg = new Message();
            // Only a reply that passes these checks on errorCode, with a String value, takes the
            // 999 path; a c_2 sends the reply to the base class.
            if (response.am("errorCode") && !response.k("errorCode") && response.o("errorCode") instanceof String) {
                // 999: show the server's error code and message
                msg.what = 999;
                Map<String, String> error = new HashMap<>();
                error.put("errorCode", response.o("errorCode").toString());
                error.put("message", response.o("message").toString());
                msg.obj = error;
                this.handler.sendMessage(msg);
                return;
            }
        } catch (c_2 e) {
            e.printStackTrace();
        }
        super.sendErrorMessage(action, response);
    }

    @Override
    public void onSuccess(int action, a_2 response) {
        switch (action) {
            case 1000:
                try {
                    // Any exception in this block is printed and swallowed, so neither the store
                    // update nor the 995 notice happens after it.
                    d recordArray = response.p("record");
                    // With no record entries, the nickname is left as it was and no message is
                    // sent.
                    if (recordArray.l() > 0) {
                        a_2 recordObject = (a_2) recordArray.k(0);
                        if (recordObject != null && recordObject.am("nickname")) {
                            activity.userStore.put("nickname", recordObject.o("nickname").toString());
                            Message msg = new Message();
                            msg.what = 995;
                            Map<String, String> showMessage = new HashMap<>();
                            showMessage.put("title", activity.getString(R.string.dialog_title_notice).toString());
                            showMessage.put("message", activity.getString(R.string.dialog_user_update_info_sucess));
                            msg.obj = showMessage;
                            this.handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e ) {
                    e .printStackTrace();
                }
                break;
        }
    }
}
