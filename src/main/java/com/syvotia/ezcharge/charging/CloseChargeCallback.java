/*
 * Receives the results of the two close requests. onSuccess forwards results that carry a record,
 * keyed 1000 or 1001, as messages to the handler of the callback that ChargeCloser.start created.
 * shouldHandle acts on them and then passes them to the base class. Code 1001 records a coupon
 * when its list is non-empty; code 1000 either leaves for the lock-device or login page on an
 * exceptional close, or opens the completion page with usage, shop and coupon details. An error
 * with a string errorCode becomes message 994 and a move to the lock-device page.
 */
package com.syvotia.ezcharge.charging;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.message.ResponseHandler;
import com.syvotia.ezcharge.page_charge.ChargerActivity;
import com.syvotia.ezcharge.page_charge.CompleteChargeActivity;
import com.syvotia.ezcharge.page_charge.LockDeviceActivity;
import com.syvotia.ezcharge.page_main.MainActivity;
import com.syvotia.ezcharge.page_mine.AboutUsActivity;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

import java.util.HashMap;

class CloseChargeCallback extends ResponseHandler {
    final ChargeCloser closer;

    // constructor
    public CloseChargeCallback(ChargeCloser closer, Context context) {
        super(context);
        this.closer = closer;
    }

    @Override
    public void sendErrorMessage(int what, a_2 result) {
        try {
            Message msg = new Message();
            // Only a string errorCode takes this path. It posts what 994 with the code and
            // message, opens the lock page and skips super. Other errors, and a c_2
            // raised here, fall through to super.
            if (result.has("errorCode") && !result.isNull("errorCode") && result.o("errorCode") instanceof String) {
                msg.what = 994;

                HashMap<String, String> errorContent = new HashMap<String, String>();
                errorContent.put("errorCode", result.o("errorCode").toString());
                errorContent.put("message", result.o("message").toString());
                msg.obj = errorContent;

                this.handler.sendMessage(msg);

                // Only a ChargerActivity caller leaves for the lock-device page; from other
                // contexts only the 994 message is sent.
                if (this.closer.context instanceof ChargerActivity) {
                    Intent intent = new Intent(this.closer.context, LockDeviceActivity.class);
                    this.closer.context.startActivity(intent);
                    ((ChargerActivity) this.closer.context).finish();
                }

                // do not send super error message url request callback
                return;
            }
        } catch (c_2 e) {
            e.printStackTrace();
        }

        super.sendErrorMessage(what, result);
    }

    /**
     * 處理關閉充電請求的結果
     */
    @Override
    public boolean shouldHandle(Message msg) {
        Intent intent;

        // The case numbers are ChargeCloser's startCode and stopCode; other codes go straight to
        // super.
        switch (msg.what) {
            case 1000:
                a_2 jsonObject = (a_2) msg.obj;

                // On an exceptional close the result body is not read and no completion page
                // opens, whatever the record holds.
                if (ChargeFlags.isExceptionClose()) {
                    // on an exceptional close go to the lock device page
                    if (this.closer.context instanceof ChargerActivity) {
                        intent = new Intent(this.closer.context, LockDeviceActivity.class);
                        this.closer.context.startActivity(intent);
                        ((ChargerActivity) this.closer.context).finish();
                    }

                    // From AboutUsActivity the user goes to login and the static
                    // ChargerActivity.activity and MainActivity.instance are finished too, so both
                    // must be set when this runs.
                    if (this.closer.context instanceof AboutUsActivity) {
                        intent = new Intent(this.closer.context, LoginActivity.class);
                        this.closer.context.startActivity(intent);
                        ChargerActivity.activity.finish();
                        MainActivity.instance.finish();
                        ((AboutUsActivity) this.closer.context).finish();
                    }

                    break;
                }

                try {
                    // The completion page needs record, rt.user and rt.shop all non-empty and
                    // every listed key present in their first entries; if anything is missing,
                    // nothing happens and the user stays on the current page.
                    if (jsonObject != null && jsonObject.has("record") && jsonObject.has("rt")) {
                        d record = jsonObject.p("record");
                        a_2 response = jsonObject.ah("rt");
                        d users = response.p("user");
                        d shops = response.p("shop");

                        if (record.length() > 0 && users.length() > 0 && shops.length() > 0) {
                            a_2 firstRecord = record.f(0);
                            a_2 firstUserRecord = users.f(0);
                            a_2 firstShop = shops.f(0);

                            if (firstRecord != null && firstRecord.has("using_minute") &&
                                    firstRecord.has("battery_health") && firstRecord.has("gain_percent") &&
                                    firstRecord.has("modifyt") && firstRecord.has("did") && firstUserRecord != null &&
                                    firstUserRecord.has("nickname") && firstUserRecord.has("photo") &&
                                    firstShop != null && firstShop.has("shid") && firstShop.has("shop_address") && firstShop.has("shop_name")) {
                                String health;

                                // A battery_health whose string form is "null" is replaced by
                                // ChargerActivity.batteryHealth. From other contexts the "null" string
                                // is passed on.
                                if (firstRecord.o("battery_health").toString().equals("null") && this.closer.context instanceof ChargerActivity) {
                                    health = ((ChargerActivity) this.closer.context).batteryHealth;
                                } else {
                                    health = firstRecord.o("battery_health").toString();
                                }

                                // goto completed charging page
                                intent = new Intent(this.closer.context, CompleteChargeActivity.class);
                                intent.putExtra("using_minute", firstRecord.o("using_minute").toString());
                                intent.putExtra("battery_health", health);
                                intent.putExtra("gain_percent", firstRecord.o("gain_percent").toString());
                                intent.putExtra("device_id", firstRecord.o("did").toString());
                                intent.putExtra("modifyt", firstRecord.o("modifyt").toString());
                                intent.putExtra("shop_name", firstShop.o("shop_name").toString());
                                intent.putExtra("shop_address", firstShop.o("shop_address").toString());
                                intent.putExtra("shid", firstShop.o("shid").toString());
                                // closeDone is read now, so it is "true" only if the 1001 result
                                // was handled before this 1000 result; otherwise the page gets
                                // "false".
                                intent.putExtra("isGetCoupon", this.closer.closeDone.toString());

                                this.closer.context.startActivity(intent);

                                // Only a ChargerActivity caller is finished after the completion
                                // page opens.
                                if (this.closer.context instanceof ChargerActivity) {
                                    ((ChargerActivity) this.closer.context).finish();
                                }
                            }
                        }
                    }
                } catch (c_2 je) {
                    je.printStackTrace();
                }
                break;
            case 1001:
                a_2 record = (a_2) msg.obj;
                try {
                    // A non-empty record list means a coupon was obtained; an empty list leaves
                    // closeDone false, as ChargeCloser.start set it.
                    d coupons = record.p("record");
                    if (coupons.length() > 0) {
                        closer.closeDone = true;
                    }
                } catch (c_2 je) {
                    je.printStackTrace();
                }
                break;
        }

        // Every code, including after a page switch, still reaches the base handler.
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess(int what, a_2 result) {
        Message message = new Message();
        message.what = what;

        switch (what) {
            case 1000:
                // A null result or one without record is dropped here, so shouldHandle never sees
                // it and no page opens.
                if (result != null && result.has("record")) {
                    message.obj = result;
                    // Posts through closer.closeCallback, the instance ChargeCloser.start built
                    // for this close.
                    this.closer.closeCallback.handler.sendMessage(message);
                }
                break;
            case 1001:
                if (result != null && result.has("record")) {
                    message.obj = result;

                    this.closer.closeCallback.handler.sendMessage(message);
                }
                break;
        }
    }
}
