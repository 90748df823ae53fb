/*
 * Turns server replies to request 1001 into updates of a ShareContent. onSuccess posts a 1001
 * reply that carries a record as a message through the inherited handler. shouldHandle, on what
 * 1001, copies the first record's four texts into the owner and then delegates to ResponseHandler.
 * sendErrorMessage reports string error codes itself as message 999 and leaves every other error
 * to the superclass.
 */
package com.syvotia.ezcharge.share;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

class ShareContentHandler extends ResponseHandler {
    final ShareContent owner;

    public ShareContentHandler(ShareContent shareContent, Context context) {
        super(context);
        this.owner = shareContent;
    }

    @Override
    public void sendErrorMessage (int responseType, a_2 response) {
        try {
            Message msg = new Message();

            // A string errorCode is passed on as message 999 with the server's message
            if (response.am("errorCode") && !response.k("errorCode") && response.o("errorCode") instanceof String) {
                msg.what = 999;
                Map<String, String> obj = new HashMap<>();
                obj.put("errorCode", response.o("errorCode").toString());
                obj.put("message", response.o("message").toString());
                msg.obj = obj;

                handler.sendMessage(msg);
                // Returning here keeps super.sendErrorMessage from reporting the same error a
                // second time; the superclass is reached only when the check above fails or c_2 is
                // thrown.
                return;

            }
        } catch (c_2 e) {
            e.printStackTrace();
        }

        super.sendErrorMessage(responseType, response);
    }

    @Override
    public boolean shouldHandle (Message msg) {
        switch (msg.what) {
            case 1001:
                // The cast relies on msg.obj being the a_2 that onSuccess attached; a null obj
                // skips the copy.
                a_2 data = (a_2) msg.obj;
                if (data != null && data.am("record")) {
                    try {
                        // Copies the first record's share texts into the owner
                        d account = data.p("record");
                        if (account.l() > 0) {
                            a_2 classData = account.f(0);
                            // The four fields change together only when every check passes;
                            // otherwise the owner keeps its earlier values, which are empty
                            // strings before the first reply. owner is typed ShareContent, so for
                            // a WechatShare owner the inherited fields are set, not its own
                            // same-named ones.
                            if (classData != null && classData.am("title") && classData.am("subject") && classData.am("contentText") && classData.am("appUrl")){
                                owner.title = classData.o("title").toString();
                                owner.subject = classData.o("subject").toString();
                                owner.contentText = classData.o("contentText").toString();
                                owner.appUrl = classData.o("appUrl").toString();
                            }
                        }
                    } catch (c_2 e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess (int requestCode, a_2 response) {
        Message msg = new Message();
        msg.what = requestCode;

        switch (requestCode) {
            case 1001:
                // Other request codes, and replies without a record, post nothing.
                if (response != null && response.am("record")) {
                    msg.obj = response;
                    owner.handler.handler.sendMessage(msg);
                }
                break;

            default:
                break;
        }
    }
}
