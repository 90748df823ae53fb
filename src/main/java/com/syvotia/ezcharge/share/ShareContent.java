/*
 * Holds share texts fetched from the server for the current user: title, subject, content text and
 * app URL. init creates the ShareContentHandler, stores prefs and sends request 1001 with the
 * stored uid. The reply comes back through ShareCallback to that handler, whose shouldHandle
 * copies the first record's fields into this object. Until then every getter returns an empty
 * string.
 */
package com.syvotia.ezcharge.share;

import android.content.Context;

import app.net.ApiRequests;

import com.syvotia.ezcharge.dialog.PreferenceStore;

import org.a.a_2;

public class ShareContent {
    /**
     * The same literal 1001 is matched in dispatchRequest, requestUserData and
     * ShareContentHandler, so all of them must change together.
     */
    private final int requestCode = 1001;
    ShareContentHandler handler;
    PreferenceStore prefs;

    String title = "", subject = "", contentText = "", appUrl = "";

    public ShareContent () {}

    /**
     * handler and prefs must be set before dispatchRequest, because requestUserData reads uid from
     * prefs and ShareCallback reads owner.handler.
     */
    protected void init (Context context, PreferenceStore prefs){
        this.handler = new ShareContentHandler(this, context);
        this.prefs = prefs;
        dispatchRequest(requestCode);
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public String getSubject() {
        return subject;
    }

    private void requestUserData(int requestCode) {
        switch (requestCode) {
            case 1001:
                try {
                    a_2 postData = new a_2();
                    postData.s("uid", prefs.getString("uid"));

                    ApiRequests.sendSe0002(postData, new ShareCallback(this, requestCode));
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
            case 1001:
                requestUserData(requestCode);
                break;

            default:
                break;
        }
    }
}
