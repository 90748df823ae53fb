/*
 * Turns server replies for the charging record list into list updates on the activity. A non-null
 * action 1000 reply is posted as message 1000; on that message the reply is parsed, the activity's
 * records are merged or replaced, and the list is refreshed. An error reply with a string
 * errorCode first dismisses any loading dialog and is then posted as message 999, on which the
 * recycler view shows a load failure. Every message then also goes to the base class shouldHandle.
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

class ChargingRecordHandler extends ResponseHandler {
    final ChargingRecordActivity activity;

    public ChargingRecordHandler(final ChargingRecordActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int action, a_2 response) {
        try {
            Message msg = new Message();
            // A string error code from the server is reported to the UI as message 999
            if (response.am("errorCode") && !response.k("errorCode") && response.o("errorCode") instanceof String) {
                // The dialog field is nulled after dismissal, so a second error does not dismiss
                // the same dialog again.
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                    this.activity.loadingDialog = null;
                }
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
        // Reached when the string errorCode test fails or c_2 is thrown, so the base class handles
        // every other error.
        super.sendErrorMessage(action, response);
    }

    @Override
    public boolean shouldHandle(Message msg) {
        switch (msg.what) {
            case 1000:
                Map<String, Object> parsedMap = this.activity.listParser.parse((a_2) msg.obj);
                if (parsedMap.get("datalist") != null && parsedMap.get("page") != null) {
                    try {
                        // Records change only when both datalist and page are present: a later
                        // page adds to the rows shown, page 1 starts them anew. The list is
                        // refreshed either way.
                        a_2 page = (a_2) parsedMap.get("page");
                        // Example: a thispage of "3" appends the new rows to those already held,
                        // while "1", or any value not above 1, replaces the list outright.
                        if (Integer.valueOf(page.o("thispage").toString()) > 1) this.activity.records.addAll((List) parsedMap.get("datalist"));
                        else this.activity.records = (List) parsedMap.get("datalist");
                        // The four page fields are copied only when page.am holds for all four
                        // names; otherwise they keep their previous values.
                        if (page.am("nextpage") && page.am("thispage") && page.am("previouspage") && page.am("totalpage")) {
                            this.activity.totalPages = Integer.valueOf(page.o("nextpage").toString());
                            this.activity.currentPage = Integer.valueOf(page.o("thispage").toString());
                            this.activity.refreshPage = Integer.valueOf(page.o("previouspage").toString());
                            this.activity.loadedPage = Integer.valueOf(page.o("totalpage").toString());
                        }
                    } catch (c_2 e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when parsing gave no datalist or page, so the list is redrawn from
                // whatever records are already held.
                this.activity.refreshList();
                break;
            // a page that could not be had: the list stops loading and its footer says so
            case 999:
                this.activity.recyclerView.onLoadFail();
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
                // A null reply is dropped and actions other than 1000 are ignored, so no message
                // reaches shouldHandle for them.
                if (response != null) {
                    msg.obj = response;
                    this.activity.chargingRecordHandler.handler.sendMessage(msg);
                }
                break;
        }
    }
}
