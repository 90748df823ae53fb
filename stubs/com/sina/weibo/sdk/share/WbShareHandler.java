// Stand-in for the Weibo SDK's share handler (the Weibo app and its servers can't be had): it hands
// the message to the Weibo app's share screen as an intent, and reads the app's answer, which comes
// back to the calling activity as a new intent, into the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
  public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
  public static final String EXTRA_RESULT = "_weibo_resp_errcode";
  public static final int RESULT_OK = 0;
  public static final int RESULT_CANCEL = 1;
  public static final int RESULT_FAIL = 2;

  private final Activity activity;
  private boolean registered;

  public WbShareHandler(Activity activity) {
    this.activity = activity;
  }

  public boolean registerApp() {
    registered = WbSdk.getAuthInfo() != null;
    return registered;
  }

  public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    if (!registered) return;
    Intent intent = new Intent(ACTION_SHARE).setPackage("com.sina.weibo")
        .putExtra("appKey", WbSdk.getAuthInfo().appKey)
        .putExtra("callerPackage", activity.getPackageName());
    if (message.textObject != null) {
      intent.putExtra("text", message.textObject.text).putExtra("title", message.textObject.title)
          .putExtra("actionUrl", message.textObject.actionUrl);
    }
    if (message.mediaObject != null) {
      intent.putExtra("webpageTitle", message.mediaObject.title).putExtra("webpageUrl", message.mediaObject.actionUrl);
    }
    activity.startActivity(intent);
  }

  public void doResultIntent(Intent intent, WbShareCallback callback) {
    if (intent == null || !intent.hasExtra(EXTRA_RESULT)) return;
    switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
      case RESULT_OK: callback.onWbShareSuccess(); break;
      case RESULT_CANCEL: callback.onWbShareCancel(); break;
      default: callback.onWbShareFail();
    }
  }
}
