/*
 * Builds WeChat share requests from texts fetched from the server with the current user's uid, and
 * uses built-in fallbacks when a field is still empty. The constructor starts both server requests
 * and then registers an IWXAPI. The share methods wrap an image or a web page with a thumbnail in
 * a WXMediaMessage and send it to a chat or the timeline, depending on flag. shareWebpageToSession
 * reads this class's own fields, while shareWebpageToTimeline and the getDefault methods read the
 * inherited ones through the ShareContent getters.
 */
package com.syvotia.ezcharge.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.net.ApiRequests;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.share.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.a.a_2;

/**
 * Sends two requests. Request 1000 here fills title, description, idCode and appUrl, and request
 * 1001 through init fills the inherited texts. The private dispatchRequest and requestUserData
 * here do not override the parent's, so each class sends only its own code.
 */
public class WechatShare extends ShareContent {
    Context context;

    /**
     * prefs and handler hide ShareContent's fields of the same name, and init later sets the
     * parent's copies, so two handlers exist, one for each request code.
     */
    PreferenceStore prefs;
    WechatContentHandler handler;
    private final int requestCode = 1000;

    /**
     * These hide ShareContent's title and appUrl, so getTitle() and getAppUrl() return the 1001
     * values, not these.
     */
    public String title = "", description = "", idCode = "", appUrl = "";


    public IWXAPI api;
    public WechatShare (Context context, PreferenceStore prefs){
        this.context = context;
        this.prefs = prefs;

        // handler must exist before dispatchRequest, because WechatCallback reads owner.handler.
        // prefs is set first because requestUserData reads "uid" from it.
        this.handler = new WechatContentHandler(this, this.context);
        dispatchRequest(requestCode);
        // init runs after request 1000 has been sent, creating the second handler and sending
        // request 1001; initApi comes last, so api is assigned before the constructor returns.
        init(context, prefs);
        initApi();
    }

    public void shareImage(int flag) {
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_570);
        WXImageObject imgObj = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled from image before recycle, which frees the source bitmap's
        // pixels.
        Bitmap thumb = Bitmap.createScaledBitmap(image, 150, 150, true);
        msg.setThumbImage(thumb);
        image.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session; any other value, such as 1, posts to the timeline.
        req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void initApi () {
        // The same app id string goes to createWXAPI, with signature checking on, and to
        // registerApp.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public String getIdCode() {
        return idCode;
    }

    public String getDefaultDescription () {
        // Falls back to the built-in text when the inherited subject from request 1001 is empty;
        // the two getDefault methods below follow the same pattern for their fields.
        return getSubject().length() > 0 ? getSubject() : "易利充--致力于提高您的生活体验，提供免费的无线充电服务，让您轻松享受前\n" +
                "沿科技生活，脱离传统束缚，让您的生活更自由。";
    }

    public String getDefaultText () {
        return getContentText().length() > 0 ? getContentText() : "邀请您来体验不一样的无线充电 #易利充#";
    }

    public String getDefaultUrl () {
        return getAppUrl().length() > 0 ? getAppUrl() : "https://www.share-app.example/home/";
    }

    private void requestUserData(int requestCode) {
        switch (requestCode) {
            case 1000:
                try {
                    a_2 postData = new a_2();
                    postData.s("uid", prefs.getString("uid"));

                    ApiRequests.sendSe0003(postData, new WechatCallback(this, requestCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    private void dispatchRequest (int requestCode) {
        switch (requestCode) {
            case 1000:
                requestUserData(requestCode);
                break;

            default:
                break;
        }
    }

    public void shareWebpageToSession (int flag) {
        WXWebpageObject webPage = new WXWebpageObject();
        // Each field falls back to built-in text while its request 1000 value is still empty, for
        // example before the reply has been handled.
        webPage.webpageUrl = appUrl.length() > 0 ? appUrl : "https://www.share-app.example/home/";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title.length() > 0 ? title : "赶快下载易利充, 输入邀请码 ( ) 进行体验吧!";
        msg.description = description.length() > 0 ? description : "我用易利充体验无线充电好久啦, 邀请你来免费体验";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_080);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag==0 ? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        if (api != null) {
            api.sendReq(req);
        } else {
            android.util.Log.e("WechatShareContents", "WXAPIFactory.createWXAPI is null");
        }
    }

    public void shareWebpageToTimeline (int flag) {
        WXWebpageObject webPage = new WXWebpageObject();
        // As in shareWebpageToSession, flag alone chooses the scene; the texts and URL come from
        // the 1001 fields through the getDefault methods.
        webPage.webpageUrl = getDefaultUrl();

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = getDefaultText();
        msg.description = getDefaultDescription();
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_080);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        if (api != null) {
            api.sendReq(req);
        } else {
            Log.e("WechatShareContents", "WXAPIFactory.createWXAPI is null");
        }
    }

}
