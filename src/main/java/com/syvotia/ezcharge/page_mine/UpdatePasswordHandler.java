/*
 * Handles server replies for the password update. Error replies whose errorCode passes the string
 * test are posted as message 999 with the code and message text; other errors go to the base
 * class. A successful action 1000 reply whose record passes l() > 0 posts message 995, carrying a
 * notice title and success text.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.message.ResponseHandler;
import org.a.a_2;
import org.a.c_2;

import java.util.HashMap;
import java.util.Map;

class UpdatePasswordHandler extends ResponseHandler {
    final UpdatePasswordActivity activity;

    public UpdatePasswordHandler(final UpdatePasswordActivity activity, final Context context) {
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
        // Also reached when c_2 is thrown while testing the reply.
        super.sendErrorMessage(action, response);
    }

    @Override
    public void onSuccess(int what, a_2 response) {
        // Only action 1000 is acted on; any other action is ignored.
        switch (what) {
            case 1000:
                try {
                    // Any returned record means the update went through; show a notice
                    if (response.p("record").l() > 0) {
                        Message msg = new Message();
                        msg.what = 995;
                        Map<String, String> content = new HashMap<String, String>();
                        content.put("title", this.activity.getString(R.string.dialog_title_notice).toString());
                        content.put("message", this.activity.getString(R.string.dialog_user_update_info_sucess));
                        msg.obj = content;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Failures such as a null reply are printed and swallowed, leaving no notice
                    // shown.
                    e.printStackTrace();
                }
                break;
        }
    }

}
