/*
 * Applies network replies for the coupon list to MyCouponActivity. A 1000 success reply is sent to
 * the presenter's handler. When shouldHandle receives that message, it parses the coupons, either
 * restarts activity.coupons or appends to it depending on the page number, copies the paging
 * numbers and calls showCoupons. A reply whose errorCode is a String becomes a 999 message
 * carrying the code and the text, after any loading dialog is closed; a 999 message marks the list
 * load as failed, and every other reply goes to the base class.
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

class MyCouponHandler extends ResponseHandler {

    final MyCouponActivity activity;

    public MyCouponHandler(MyCouponActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void sendErrorMessage(int action, a_2 response) {
        try {
            Message msg = new Message();
            // Only a String errorCode that passes these checks leads to 999; otherwise, or on a
            // c_2, the base class handles the reply.
            if (response.am("errorCode") && !response.k("errorCode") && response.o("errorCode") instanceof String) {
                // The field is cleared after dismiss so that a second error finds no dialog to
                // dismiss.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                // 999: show the server's error code and message
                msg.what = 999;
                Map<String, String> error = new HashMap<>();
                error.put("errorCode", response.o("errorCode").toString());
                // A c_2 here skips the 999 message after the dialog has already closed, and the
                // reply then falls to the base class.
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
                // If either "datalist" or "page" is missing, the coupons stay as they are, but
                // showCoupons is still called.
                Map<String, Object> couponMap = activity.listParser.parseCoupons((a_2) msg.obj);
                if (couponMap.get("datalist") != null && couponMap.get("page") != null) {
                    try {
                        a_2 pageJson = (a_2) couponMap.get("page");
                        // a later page adds to the rows shown; page 1 starts them anew
                        if (Integer.valueOf(pageJson.o("thispage").toString()) > 1) activity.coupons.addAll((List) couponMap.get("datalist"));
                        else activity.coupons = (List) couponMap.get("datalist");
                        // Paging is copied only when all four keys pass, while the coupon merge
                        // above has already happened. For example, thispage 1, nextpage 2,
                        // previouspage 0 and totalpage 4 give page 1, maxPage 2, targetPage 0 and
                        // pageCount 4.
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
                activity.showCoupons();
                break;
            // a page that could not be had: the list stops loading and its footer says so
            case 999:
                activity.recyclerView.onLoadFail();
                break;
        }
        // The base class also sees every message, and its result is what this method returns.
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess(int action, a_2 response) {
        Message msg = new Message();
        // Only action 1000 reaches the presenter; a null response, or any other action, sends
        // nothing.
        msg.what = action;
        switch (action) {
            case 1000:
                if (response != null) {
                    msg.obj = response;
                    activity.presenter.handler.sendMessage(msg);
                }
                break;
        }
    }
}
