/*
 * Response handler for the shop detail screen. onSuccess posts four codes to
 * activity.presenter.handler: 1003 for details, 1001 for the collection check, 1000 for add and
 * 1002 for remove. shouldHandle writes the results into the activity. For 1003 that means the
 * detail views, phone, shopId, cid and target coordinates. For the other three it means collected
 * and the collect icon. Add and remove also post a 998 notice carrying a title and a message.
 * Errors whose errorCode passes the am, k and o checks become a 999 message. Other errors go to
 * the superclass.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

import java.util.HashMap;
import java.util.Map;

class ShopInfoResponseHandler extends ResponseHandler {
    final ShopInfoActivity activity;

    public ShopInfoResponseHandler(ShopInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean shouldHandle(Message msg){
        // Each case casts msg.obj to a_2, so these codes must only be posted with that kind of
        // object. Every message then also goes to super.shouldHandle, whose result is returned.
        switch (msg.what) {
            // shop details
            case 1003:
                final a_2 json = (a_2)msg.obj;
                // A null object, or one without "record", skips the whole branch, loading-dialog
                // dismiss included.
                if(json != null && json.am("record")){
                    try {
                        final a_2 shop = (a_2)((d)json.o("record")).k(0);
                        // The views are filled only when all twelve names here pass am. If one is
                        // missing, the screen stays unchanged, but the loading dialog is still
                        // dismissed below.
                        if (shop != null && shop.am("shop_name") && shop.am("shop_address") && shop.am("phone") && shop.am("shid") && shop.am("available_device") && shop.am("hold_device")
                                && shop.am("avg_price") && shop.am("opening_hour") && shop.am("closing_hour") && shop.am("description") && shop.am("promotion") && shop.am("coid")) {
                            activity.shopNameTextView.setText(shop.o("shop_name").toString());
                            activity.addressView.setText(shop.o("shop_address").toString());
                            // phone and shopId are kept on the activity for later clicks.
                            // ShopInfoCallClickListener dials this phone value.
                            activity.phone = shop.o("phone").toString();
                            activity.shopId = shop.o("shid").toString();
                            // Each count is the label string, then " : ", then the value. For
                            // example, an available_device of 3 shows the label followed by " :
                            // 3".
                            activity.availableDeviceView.setText(activity.getString(R.string.available_device_count) + " : " + shop.o("available_device").toString());
                            activity.holdDeviceView.setText(activity.getString(R.string.device_count_in_shop) + " : " + shop.o("hold_device").toString());
                            // No separators are added: for an avg_price of 5, the 5 sits directly
                            // between the coin_type and avg_price_unit strings.
                            activity.avgPriceView.setText(activity.getString(R.string.coin_type) + shop.o("avg_price").toString() + activity.getString(R.string.avg_price_unit));
                            // Both hours pass through userPrefs.formatTime and are joined by "-",
                            // opening first.
                            activity.openingTimeView.setText(activity.userPrefs.formatTime(shop.o("opening_hour").toString()) + "-" + activity.userPrefs.formatTime(shop.o("closing_hour").toString()));
                            activity.descriptionView.setText(shop.o("description").toString());
                            activity.shopImageView.setImageDrawable(activity.userPrefs.getCompanyIcon(activity.activityContext, shop.o("coid").toString()));
                            // cid is optional. When absent, activity.cid keeps its previous value,
                            // which ShopInfoNavigateClickListener compares with "1".
                            if (shop.am("cid")) activity.cid = shop.o("cid").toString();
                            // the route goes to the shop as the record places it
                            activity.targetLat = Double.valueOf(shop.o("latitude").toString());
                            // latitude and longitude are not among the names checked above. Their
                            // text is parsed with Double.valueOf, so "31.2" becomes 31.2.
                            activity.targetLon = Double.valueOf(shop.o("longitude").toString());
                            // An empty promotion string leaves the tag container and its colours
                            // untouched. Otherwise, splitToList turns the string into tags.
                            if(shop.o("promotion").toString().length() > 0){
                                activity.tagContainer.setTags(activity.splitToList(shop.o("promotion").toString()));
                                activity.tagContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                                activity.tagContainer.setTagBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                                activity.tagContainer.setTagBorderColor(activity.getResources().getColor(R.color.colorBlack));
                            }
                        }
                        // The dismiss runs whether or not the twelve-name check passed, but an
                        // exception thrown earlier in the try skips it. loadingDialog is not
                        // cleared afterwards.
                        if(activity.loadingDialog != null){
                            activity.loadingDialog.dismiss();
                        }
                    }
                    catch (c_2 e) {
                        e.printStackTrace();
                    }
                }
                break;
            // check whether the shop is collected
            case 1001:
                final a_2 checkResult = (a_2)msg.obj;
                try {
                    // A null object, a missing "record", or l() returning zero all count as not
                    // collected.
                    if(checkResult != null && checkResult.am("record") && ((d)checkResult.o("record")).l() > 0){
                        activity.collected = true;
                        // img_015 marks the shop as collected, here and in case 1000; img_008
                        // marks it as not collected, here and in case 1002.
                        activity.collectIcon.setImageDrawable(activity.activityContext.getResources().getDrawable(R.drawable.img_015));
                    }
                    else{
                        activity.collected = false;
                        activity.collectIcon.setImageDrawable(activity.activityContext.getResources().getDrawable(R.drawable.img_008));
                    }
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            // add the shop to the collection
            case 1000:
                final a_2 addResult = (a_2)msg.obj;
                if(addResult != null && addResult.am("record")){
                    try {
                        // Re-reads msg.obj, the same object as addResult.
                        final d array = (d)((a_2)msg.obj).o("record");
                        // A null or empty record leaves collected unchanged and posts no notice,
                        // so the next click sends 1000 again.
                        if(array != null && array.l() > 0){
                            activity.collected = true;
                            activity.collectIcon.setImageDrawable(activity.activityContext.getResources().getDrawable(R.drawable.img_015));
                            Message alert_msg = new Message();
                            // This switch has no 998 case, so if such a message arrives here it
                            // goes only to super.shouldHandle.
                            alert_msg.what = 998;
                            Map<String, String> param = new HashMap<>();
                            param.put("title" , activity.getString(R.string.announce));
                            param.put("message" , activity.getString(R.string.dialog_already_add_in_collection));
                            alert_msg.obj = param;
                            handler.sendMessage(alert_msg);
                        }
                    }
                    catch (c_2 e) {
                        e.printStackTrace();
                    }
                }
                break;
            // remove the shop from the collection
            case 1002:
                final a_2 removeResult = (a_2)msg.obj;
                // Unlike 1000, removal does not check what the record holds: any non-null result
                // with "record" clears collected.
                if(removeResult != null && removeResult.am("record")){
                    activity.collected = false;
                    activity.collectIcon.setImageDrawable(activity.activityContext.getResources().getDrawable(R.drawable.img_008));
                    Message alert_msg = new Message();
                    alert_msg.what = 998;
                    Map<String, String> param = new HashMap<>();
                    param.put("title" , activity.getString(R.string.announce));
                    param.put("message" , activity.getString(R.string.dialog_already_remove_collection));
                    alert_msg.obj = param;
                    handler.sendMessage(alert_msg);
                }
                break;
            default:
                break;
        }
        return super.shouldHandle(msg);
    }

    @Override
    public void onSuccess(int responseCode, a_2 responseBody) {
        final Message msg = new Message();
        // what is set to the response code itself, so the codes in shouldHandle match these codes
        // one for one.
        msg.what = responseCode;
        switch(responseCode){
            // 1003, 1002 and 1001 are posted for any non-null body. A null body posts nothing, and
            // the screen, loading dialog included, stays as it was.
            case 1003:
                if(responseBody != null){
                    msg.obj = responseBody;
                    activity.presenter.handler.sendMessage(msg);
                }
                break;
            case 1002:
                if(responseBody != null){
                    msg.obj = responseBody;
                    activity.presenter.handler.sendMessage(msg);
                }
                break;
            case 1001:
                if(responseBody != null){
                    msg.obj = responseBody;
                    activity.presenter.handler.sendMessage(msg);
                }
                break;
            case 1000:
                // Only 1000 also requires "record" before it is posted.
                if(responseBody != null && responseBody.am("record")){
                    msg.obj = responseBody;
                    activity.presenter.handler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sendErrorMessage(int code, a_2 response){
        try {
            final Message msg = new Message();
            // The 999 path needs errorCode to pass all three checks. If any check fails, or c_2 is
            // thrown, the response goes to super.sendErrorMessage instead.
            if(response.am("errorCode") && !response.k("errorCode") && (response.o("errorCode") instanceof String)){
                // The dialog is closed before the map is filled. If reading "message" throws c_2,
                // the dialog is gone but no 999 is posted, and the super path runs.
                if(activity.loadingDialog != null){
                    activity.loadingDialog.dismiss();
                }
                msg.what = 999;
                final Map<String, String> param = new HashMap<>();
                param.put("errorCode" , response.o("errorCode").toString());
                param.put("message" , response.o("message").toString());
                msg.obj = param;
                handler.sendMessage(msg);
                // Returning here keeps super.sendErrorMessage from also handling this error.
                return;
            }
        }
        catch (c_2 e) {
            e.printStackTrace();
        }
        super.sendErrorMessage(code, response);
    }
}
