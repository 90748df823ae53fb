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

import org.jsonlib.JsonArray;
import org.jsonlib.JsonException;
import org.jsonlib.JsonObject;

import java.util.HashMap;

/**
 * Handles the close responses. 1001 marks whether a coupon was received. 1000 moves to the lock,
 * login or completion page.
 */
class CloseChargeCallback extends ResponseHandler {
    final ChargeCloser closer;

    // constructor
    public CloseChargeCallback(ChargeCloser closer, Context context) {
        super(context);
        this.closer = closer;
    }

    @Override
    public void sendErrorMessage(int what, JsonObject result) {
        try {
            Message msg = new Message();
            // Only a string errorCode takes this path. It posts what 994 with the code and
            // message, opens the lock page and skips super. Other errors, and a JsonException
            // raised here, fall through to super.
            if (result.has("errorCode") && !result.isNull("errorCode") && result.get("errorCode") instanceof String) {
                msg.what = 994;

                HashMap<String, String> errorContent = new HashMap<String, String>();
                errorContent.put("errorCode", result.get("errorCode").toString());
                errorContent.put("message", result.get("message").toString());
                msg.obj = errorContent;

                this.handler.sendMessage(msg);

                if (this.closer.context instanceof ChargerActivity) {
                    Intent intent = new Intent(this.closer.context, LockDeviceActivity.class);
                    this.closer.context.startActivity(intent);
                    ((ChargerActivity) this.closer.context).finish();
                }

                // do not send super error message url request callback
                return;
            }
        } catch (JsonException e) {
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

        switch (msg.what) {
            case 1000:
                JsonObject jsonObject = (JsonObject) msg.obj;

                // An exceptional close skips the summary. break leaves only the switch, so
                // super.shouldHandle still runs.
                if (ChargeFlags.isExceptionClose()) {
                    // on an exceptional close go to the lock device page
                    if (this.closer.context instanceof ChargerActivity) {
                        intent = new Intent(this.closer.context, LockDeviceActivity.class);
                        this.closer.context.startActivity(intent);
                        ((ChargerActivity) this.closer.context).finish();
                    }

                    if (this.closer.context instanceof AboutUsActivity) {
                        intent = new Intent(this.closer.context, LoginActivity.class);
                        this.closer.context.startActivity(intent);
                        // From AboutUsActivity, the static ChargerActivity and MainActivity
                        // instances are finished as well.
                        ChargerActivity.activity.finish();
                        MainActivity.instance.finish();
                        ((AboutUsActivity) this.closer.context).finish();
                    }

                    break;
                }

                try {
                    // Navigation needs non-empty record, user and shop arrays and every key listed
                    // below. Otherwise the current page stays.
                    if (jsonObject != null && jsonObject.has("record") && jsonObject.has("rt")) {
                        JsonArray record = jsonObject.getJsonArray("record");
                        JsonObject response = jsonObject.getJsonObject("rt");
                        JsonArray users = response.getJsonArray("user");
                        JsonArray shops = response.getJsonArray("shop");

                        if (record.length() > 0 && users.length() > 0 && shops.length() > 0) {
                            JsonObject firstRecord = record.getJsonObject(0);
                            JsonObject firstUserRecord = users.getJsonObject(0);
                            JsonObject firstShop = shops.getJsonObject(0);

                            if (firstRecord != null && firstRecord.has("using_minute") &&
                                    firstRecord.has("battery_health") && firstRecord.has("gain_percent") &&
                                    firstRecord.has("modifyt") && firstRecord.has("did") && firstUserRecord != null &&
                                    firstUserRecord.has("nickname") && firstUserRecord.has("photo") &&
                                    firstShop != null && firstShop.has("shid") && firstShop.has("shop_address") && firstShop.has("shop_name")) {
                                String health;

                                // A battery_health whose string form is "null" is replaced by
                                // ChargerActivity.tempValue. From other contexts the "null" string
                                // is passed on.
                                if (firstRecord.get("battery_health").toString().equals("null") && this.closer.context instanceof ChargerActivity) {
                                    health = ((ChargerActivity) this.closer.context).tempValue;
                                } else {
                                    health = firstRecord.get("battery_health").toString();
                                }

                                // goto completed charging page
                                intent = new Intent(this.closer.context, CompleteChargeActivity.class);
                                intent.putExtra("using_minute", firstRecord.get("using_minute").toString());
                                intent.putExtra("battery_health", health);
                                intent.putExtra("gain_percent", firstRecord.get("gain_percent").toString());
                                intent.putExtra("device_id", firstRecord.get("did").toString());
                                intent.putExtra("modifyt", firstRecord.get("modifyt").toString());
                                intent.putExtra("shop_name", firstShop.get("shop_name").toString());
                                intent.putExtra("shop_address", firstShop.get("shop_address").toString());
                                intent.putExtra("shid", firstShop.get("shid").toString());
                                // This is "true" or "false" from closeDone. It is "false" if no
                                // 1001 response with records has been handled yet.
                                intent.putExtra("isGetCoupon", this.closer.closeDone.toString());

                                this.closer.context.startActivity(intent);

                                if (this.closer.context instanceof ChargerActivity) {
                                    ((ChargerActivity) this.closer.context).finish();
                                }
                            }
                        }
                    }
                } catch (JsonException je) {
                    je.printStackTrace();
                }
                break;
            case 1001:
                JsonObject record = (JsonObject) msg.obj;
                try {
                    JsonArray r2 = record.getJsonArray("record");
                    // Only a non-empty record array counts as a coupon.
                    if (r2.length() > 0) {
                        closer.closeDone = true;
                    }
                } catch (JsonException je2) {
                    je2.printStackTrace();
                }
                break;
        }

        // Every message, handled or not, also goes to super.
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess(int what, JsonObject result) {
        Message message = new Message();
        message.what = what;

        // Only 1000 and 1001 results that have a "record" key become messages. Everything else is
        // dropped here.
        switch (what) {
            case 1000:
                if (result != null && result.has("record")) {
                    message.obj = result;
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
