/*
 * Response handler for the nearby shop list. onSuccess posts a 1000 response to
 * fragment.responseHandler.handler. shouldHandle parses that message into fragment.shops, redraws
 * the markers and closes the loading dialog. sendErrorMessage turns an error whose errorCode
 * passes the am, k and o checks into a 999 message and calls fragment.showError. Other errors go
 * to the superclass.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.a_2;
import org.a.c_2;

import java.util.HashMap;
import java.util.Map;

class NearByResponseHandler extends ResponseHandler {
    final FragmentGetNearByMe fragment;

    public NearByResponseHandler(FragmentGetNearByMe fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean shouldHandle(Message msg){
        // Only 1000 has a case here. Every message, 1000 included, then continues to
        // super.shouldHandle, whose result is returned.
        switch (msg.what) {
            case 1000:
                final a_2 json = (a_2)msg.obj;
                fragment.shops = fragment.listParser.parseShopList(json);
                fragment.refreshMarkers();
                // Setting loadingDialog to null after dismissing it makes a later 1000 message
                // skip the dismiss.
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                    fragment.loadingDialog = null;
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
        msg.what = responseCode;
        switch(responseCode){
            case 1000:
                // A null body posts nothing, so the shop list, markers and loading dialog stay
                // unchanged.
                if(responseBody != null){
                    msg.obj = responseBody;
                    fragment.responseHandler.handler.sendMessage(msg);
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
            // The dialog is closed before the map is filled. If reading "message" throws c_2, the
            // dialog is already gone, no 999 is sent, and super.sendErrorMessage runs.
            if(response.am("errorCode") && !response.k("errorCode") && (response.o("errorCode") instanceof String)){
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                    fragment.loadingDialog = null;
                }
                msg.what = 999;
                final Map<String, String> param = new HashMap<>();
                param.put("errorCode" , response.o("errorCode").toString());
                param.put("message" , response.o("message").toString());
                msg.obj = param;
                handler.sendMessage(msg);
                fragment.showError();

                return;
            }
        }
        catch (c_2 e) {
            e.printStackTrace();
        }
        super.sendErrorMessage(code, response);
    }
}
