/*
 * Dialog action that reads the "url" value from the stored JSON and starts an ACTION_VIEW intent
 * for it through handler.activity.context. The JSON is fixed when the action is built.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.net.Uri;

import com.syvotia.ezcharge.dialog2.DialogCallback;

import org.a.a_2;
import org.a.c_2;

/**
 * Opens json's url with ACTION_VIEW from the activity's context.
 */
final class OpenFirstUrlAction implements DialogCallback
{
    final ApiErrorHandler handler;
    final a_2 json;

    OpenFirstUrlAction(ApiErrorHandler handler, a_2 json)
    {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void onAction()
    {
        try
        {
            // If c_2 is thrown here, the stack trace is printed and no intent is started.
            final String url = this.json.o("url").toString();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.handler.activity.context.startActivity(intent);
        }
        catch(c_2 e)
        {
            e.printStackTrace();
        }
    }
}
