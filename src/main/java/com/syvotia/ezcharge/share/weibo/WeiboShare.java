/*
 * Builds Weibo share objects from the texts that ShareContent fetches with request 1001. The
 * constructor calls init, which sends that request. Until the reply has been handled, the getters
 * return empty strings, so both create methods fall back to built-in text and fixed URLs.
 */
package com.syvotia.ezcharge.share.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.share.ShareContent;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare extends ShareContent {

    Context context;
    /**
     * This prefs hides the inherited field; init stores the same object in ShareContent's copy,
     * which requestUserData reads.
     */
    PreferenceStore prefs;

    public WeiboShare (Context context, PreferenceStore prefs){
        this.context = context;
        this.prefs = prefs;

        init(context, prefs);

    }

    public String getShareText () {
        return getTitle().length() > 0 ? getContentText() : "易利充--让无线充电无处不在";
    }

    /**
     * 创建含有Text分享内容，用于分享普通TextObject文本内容。
     *
     * @return TextObject
     */
    public TextObject createTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = getShareText();
        // The title comes from the app_name string resource, not from a fetched value.
        textObject.title = context.getString(R.string.app_name);
        textObject.actionUrl = getAppUrl().length() > 0 ? getAppUrl() : "https://www.share-app.example/home/";

        return textObject;
    }

    /**
     * 创建含有网页信息的分享到内容，用于分享WebpageObject网页对象。
     */
    public WebpageObject createWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID from the SDK identifies each created object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = getTitle().length() > 0 ? getTitle() : "易利充--让无线充电无处不在";
        mediaObject.description = getSubject().length() > 0 ? getSubject() : "易利充--致力于提高您的生活体验，提供免费的无线充电服务，让您轻松享受前\n" +
                "沿科技生活，脱离传统束缚，让您的生活更自由。";

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_080);
        mediaObject.setThumbImage(bmp);
        // The fallback link here differs from the one createTextObject uses.
        mediaObject.actionUrl = getAppUrl().length() > 0 ? getAppUrl() : "https://download.share-app.example/download.php";
        mediaObject.defaultText = getContentText().length() > 0 ? getContentText() : "邀请您来体验不一样的无线充电 #易利充#";
        return mediaObject;
    }

}
