/*
 * Applies network replies for the collection list to MyCollectionActivity. onSuccess forwards a
 * 1000 reply to the presenter's handler. When shouldHandle gets a 1000 message, it parses the
 * reply, either replaces activity.records or appends to it depending on the page number, copies
 * the paging fields and calls showRecords. sendErrorMessage turns a reply whose errorCode is a
 * String into a 999 message carrying the code and the text, closing any loading dialog first, and
 * passes any other reply to the base class. A 999 message marks the list load as failed.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.a_2;
import org.a.c_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.Config;

class MyCollectionHandler extends ResponseHandler {

    final MyCollectionActivity activity;

    public MyCollectionHandler(MyCollectionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int action, a_2 response) {
        try {
            Message msg = new Message();
            // The 999 path runs only when these checks on errorCode pass and its value is a
            // String; any other reply, or a c_2 thrown while reading it, goes to the base class.
            if (response.am("errorCode") && !response.k("errorCode") && response.o("errorCode") instanceof String) {
                // The field is set to null after dismiss so that a later error does not dismiss
                // the same dialog again.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                // 999: show the server's error code and message
                msg.what = 999;
                Map<String, String> error = new HashMap<>();
                error.put("errorCode", response.o("errorCode").toString());
                // If a c_2 is thrown here, the dialog is already gone but no 999 is sent; the
                // catch below hands the reply to the base class.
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
    public boolean shouldHandle(Message msg) {
        switch (msg.what) {
            case 1000:
                // The list changes only when both "datalist" and "page" are present; otherwise
                // showRecords still runs and shows the old records.
                Map<String, Object> map = activity.listParser.parseRecords((a_2) msg.obj);
                if (map.get("datalist") != null && map.get("page") != null) {
                    try {
                        a_2 pageJson = (a_2) map.get("page");
                        // a later page adds to the rows shown; page 1 starts them anew
                        if (Integer.valueOf(pageJson.o("thispage").toString()) > 1) activity.records.addAll((List) map.get("datalist"));
                        else activity.records = (List) map.get("datalist");
                        // The records are merged before this check, but the paging fields are
                        // copied only when all four keys pass. For example, thispage 2, nextpage
                        // 3, previouspage 1 and totalpage 5 give page 2, maxPage 3, targetPage 1
                        // and pageCount 5.
                        if (pageJson.am("nextpage") && pageJson.am("thispage") && pageJson.am("previouspage") && pageJson.am("totalpage")) {
                            activity.maxPage = Integer.valueOf(pageJson.o("nextpage").toString());
                            activity.page = Integer.valueOf(pageJson.o("thispage").toString());
                            activity.targetPage = Integer.valueOf(pageJson.o("previouspage").toString());
                            activity.pageCount = Integer.valueOf(pageJson.o("totalpage").toString());
                        }
                    } catch (c_2 e) {
                        e.printStackTrace();
                    }
                }
                activity.showRecords();
                break;
            // a page that could not be had: the list stops loading and its footer says so
            case 999:
                activity.recyclerView.onLoadFail();
                break;
        }
        // Every message, whether handled above or not, is also passed to the base class, and that
        // result is returned.
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess(int action, a_2 response) {
        Message msg = new Message();
        // Only action 1000 is forwarded; for any other action the message is built but never sent.
        msg.what = action;
        switch (action) {
            case 1000:
                // The answer puts Config.includeCacheFlag back to true; a null response sends
                // nothing.
                Config.includeCacheFlag = true;
                if (response != null) {
                    msg.obj = response;
                    // The parsing happens later, when the presenter's handler delivers the
                    // message, not inside this callback.
                    activity.presenter.handler.sendMessage(msg);
                }
                break;
        }
    }
}
