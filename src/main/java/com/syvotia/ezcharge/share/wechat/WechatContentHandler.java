/*
 * Does the same job as ShareContentHandler, but for request 1000 and a WechatShare owner. A
 * successful 1000 reply with a record is posted as a message. shouldHandle, on what 1000, copies
 * the first record's title, description, idcode and appUrl into the WechatShare's own fields,
 * which hide the same-named ShareContent fields. String error codes go out as message 999 with the
 * server message, and other errors go to ResponseHandler.
 */
package com.syvotia.ezcharge.share.wechat;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

class WechatContentHandler extends ResponseHandler {
    final WechatShare owner;

    public WechatContentHandler(WechatShare shareContent, Context context) {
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
                // Returning skips super.sendErrorMessage so the error is reported only once, as
                // 999; if the check fails or c_2 is thrown, the superclass reports it instead.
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
            case 1000:
                // The cast assumes msg.obj is the a_2 set in onSuccess; a null obj skips the copy.
                a_2 data = (a_2) msg.obj;
                if (data != null && data.am("record")) {
                    try {
                        // Copies the first record's share texts into the owner
                        d account = data.p("record");
                        if (account.l() > 0) {
                            a_2 classData = account.f(0);
                            // The key is idcode while the field is idCode. All four fields change
                            // only when every check passes; otherwise the earlier values, empty at
                            // first, remain.
                            if (classData != null && classData.am("title") &&
                                    classData.am("description")
                                    && classData.am("idcode") && classData.am("appUrl")){

                                owner.title = classData.o("title").toString();
                                owner.description = classData.o("description").toString();
                                owner.idCode = classData.o("idcode").toString();
                                owner.appUrl = classData.o("appUrl").toString();

                            }
                        }
                    } catch (c_2 e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // Every message, 1000 or not, still goes to the superclass, and its result is returned.
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess (int requestCode, a_2 response) {
        Message msg = new Message();
        msg.what = requestCode;

        switch (requestCode) {
            case 1000:
                if (response != null && response.am("record")) {
                    msg.obj = response;
                    // owner.handler is the handler made in the WechatShare constructor, so the
                    // message returns to this class's shouldHandle.
                    owner.handler.handler.sendMessage(msg);
                }
                break;

            default:
                break;
        }
    }
}
