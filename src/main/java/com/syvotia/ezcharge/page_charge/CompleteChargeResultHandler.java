/*
 * Fills CompleteChargeActivity's summary views from a code-1000 reply and closes its loading
 * dialog. onSuccess passes a non-null 1000 reply to activity.chargePresenter.handler.
 * shouldHandle, given such a message, reads the record, user and shop entries and checks every key
 * it needs. It then sets percent gained, battery health, time used, date, device id, shop name,
 * address, coordinates, shop id, image and two click listeners. Error replies with a String
 * errorCode close the dialog and are repackaged under code 999, while others go to the superclass.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.d;
import org.a.c_2;
import org.a.a_2;

import java.util.HashMap;
import java.util.Map;

class CompleteChargeResultHandler extends ResponseHandler {
    final CompleteChargeActivity activity;

    public CompleteChargeResultHandler(CompleteChargeActivity context, Context ac) {
        super(ac);
        activity = context;
    }

    @Override
    public void sendErrorMessage(int what, a_2 obj) {
        try {
            Message msg = new Message();
            if (obj.has("errorCode") && !obj.isNull("errorCode")) {
                if (obj.o("errorCode") instanceof String) {
                    // Only this path closes the dialog; the fallback to super.sendErrorMessage
                    // leaves it as it is.
                    if (activity.loadingDialog != null) { activity.loadingDialog.dismiss(); }
                    msg.what = 999;
                    Map<String, String> data = new HashMap<>();
                    data.put("errorCode", obj.o("errorCode").toString());
                    data.put("message", obj.o("message").toString());
                    msg.obj = data;
                    super.handler.sendMessage(msg);
                    return;
                }
            }
        } catch (c_2 ex) {
            ex.printStackTrace();
        }
        super.sendErrorMessage(what, obj);
    }

     @Override
    public boolean shouldHandle(Message message) {
        switch (message.what) {
            case 1000:
                if (message.obj == null) break;
                a_2 data = (a_2) message.obj;
                if (data == null) break;

                try {
                    // A missing record or rt, an empty array or a missing key breaks out. In that
                    // case views stay unchanged, the dialog still closes, and super.shouldHandle
                    // still runs.
                    if (!data.has("record") || !data.has("rt")) break;

                    d record = data.p("record");
                    a_2 rt = data.ah("rt");
                    d users = rt.p("user");
                    d shops = rt.p("shop");
                    // Each of record, user and shop must have a nonzero length before f(0) is
                    // taken from it.
                    if (record.length() < 1 || users.length() < 1 || shops.length() < 1) break;

                    a_2 rRecord = record.f(0);
                    a_2 rUserData = users.f(0);
                    a_2 rShopData = shops.f(0);
                    // Every key read below is checked first, along with rUserData's nickname and
                    // photo, which are not read here.
                    if (rRecord == null || !rRecord.has("using_minute") || !rRecord.has("battery_health")
                            || !rRecord.has("gain_percent") || !rRecord.has("modifyt") || !rRecord.has("did")
                            || rUserData == null || !rUserData.has("nickname") || !rUserData.has("photo")
                            || rShopData == null || !rShopData.has("shid") || !rShopData.has("shop_address")
                            || !rShopData.has("shop_name") || !rShopData.has("latitiude")
                            || !rShopData.has("coid") || !rShopData.has("longitude")) break;

                    // When battery_health's text is the string null and activity.context is a
                    // ChargerActivity, that activity's batteryHealth is shown instead; otherwise
                    // the reply's value is used even if it reads null.
                    String batteryHealth = (rRecord.o("battery_health").toString().equals("null") && activity.context instanceof ChargerActivity) ? ((ChargerActivity) activity.context).batteryHealth : rRecord.o("battery_health").toString();

                    // A gain_percent of 12 shows as 12%.
                    activity.increasePercentText.setText(rRecord.o("gain_percent") + "%");
                    activity.batteryHealthText.setText(activity.prefs.formatBatteryHealth(activity.context, batteryHealth));

                    // Minutes are split into hours and minutes. For example, 135 gives 2h15min and
                    // 45 gives 0h45min. A non-numeric value throws NumberFormatException, which
                    // the catch below takes too.
                    int usingMins = Integer.valueOf(rRecord.o("using_minute").toString());
                    int usingHrs = (usingMins >= 60) ? usingMins / 60: 0;
                    usingMins = (usingMins >= 60) ? usingMins % 60 : usingMins;
                    activity.usingTimeText.setText(usingHrs+"h"+usingMins+"min");

                    activity.chargingDateText.setText(rRecord.o("modifyt").toString());
                    activity.deviceIdText.setText(activity.getString(R.string.device_id) + rRecord.o("did").toString());
                    activity.shopNameText.setText(rShopData.o("shop_name").toString());
                    activity.shopAddressText.setText(rShopData.o("shop_address").toString());

                    // Non-numeric coordinates make Double.valueOf throw NumberFormatException, so
                    // the views set above stay filled while shop id, image and listeners stay
                    // unset.
                    activity.targetLat = Double.valueOf(rShopData.o("latitiude").toString());
                    activity.targetLon = Double.valueOf(rShopData.o("longitude").toString());
                    activity.shopId = rShopData.o("shid").toString();

                    activity.shopImage.setImageDrawable(activity.prefs.getShopDrawable(activity.context, rShopData.o("coid").toString()));

                    // Both listeners are given this handler, not the activity.
                    activity.shopInfoLayout.setOnClickListener(new ChargingRetryClickListener(this));
                    activity.shopDetailLayout.setOnClickListener(new ChargingRefreshClickListener(this));

                } catch (c_2 | NumberFormatException ex) {
                    ex.printStackTrace();
                } finally {
                    // The dialog is dismissed whether or not the reply could be shown.
                    if (activity.loadingDialog != null) { activity.loadingDialog.dismiss(); }
                }

                break;
        }
        // super.shouldHandle runs for every message, including those that broke out early.
        return super.shouldHandle(message);
    }

    @Override
    public void onSuccess(int eventCode, a_2 message) {
        Message msg = new Message();
        msg.what = eventCode;
        switch (eventCode) {
            case 1000:
                // A null reply is dropped, and codes other than 1000 do nothing.
                if (message == null) return;
                msg.obj = message;
                activity.chargePresenter.handler.sendMessage(msg);
                break;
        }
    }
}
