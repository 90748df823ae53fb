// Stand-in for the Weibo SDK (not served): install keeps the app's AuthInfo for the share handler.
package com.sina.weibo.sdk;

import android.content.Context;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
  static AuthInfo authInfo;

  public static void install(Context context, AuthInfo info) {
    authInfo = info;
  }

  public static AuthInfo getAuthInfo() {
    return authInfo;
  }
}
