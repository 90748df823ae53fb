/*
 * Turns About Us server replies into version-update prompts. onSuccess handles two operation
 * codes: for 1001 it stores a download URL on the activity, chosen by AppConfig.autoUpdate; for
 * 1000 it posts the whole response to the handler with what set to that code. The 1000 case of
 * shouldHandle then reads element k(0) of the record value and shows an update dialog, or the
 * already-latest dialog. sendErrorMessage posts a what 999 message for a String errorCode and
 * otherwise defers to the superclass.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Message;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.message.ResponseHandler;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

import java.util.HashMap;

class VersionCheckCallback extends ResponseHandler {
  final AboutUsActivity activity;

  public VersionCheckCallback(AboutUsActivity ownerInstance, Context context) {
    super(context);
    activity = ownerInstance;
  }

  @Override
  public void sendErrorMessage(int operation, a_2 source) {
    try {
      Message message = new Message();
      // The 999 path is taken only when errorCode passes the am and k checks and its o value is a
      // String. The posted map holds errorCode and message as strings, and returning here skips
      // the superclass path, which runs only when these checks fail or c_2 is thrown.
      if (source.am("errorCode") && !source.k("errorCode") && source.o("errorCode") instanceof String) {
        message.what = 999;
        HashMap<String, String> payload = new HashMap<>();
        payload.put("errorCode", source.o("errorCode").toString());
        payload.put("message", source.o("message").toString());
        message.obj = payload;
        this.handler.sendMessage(message);
        return;
      }
    } catch (c_2 e) {
      e.printStackTrace();
    }
    super.sendErrorMessage(operation, source);
  }

  @Override
  public boolean shouldHandle(Message message) {
    // Only what 1000 gets its own handling here; every message, 1000 included, still goes on to
    // the superclass's shouldHandle, whose result is returned.
    switch (message.what) {
      /*版本号*/
      case 1000:
        a_2 response = (a_2) message.obj;
        try {
          d array = response.p("record");
          if (array.l() > 0) {
            a_2 userObj = (a_2) array.k(0);
            // If k(0) is null or any of the three am checks fails, no dialog is shown at all.
            if (userObj != null && userObj.am("version") && userObj.am("important") && userObj.am("url")) {
              // Any important value other than exactly "N" gives a one-button dialog whose only
              // action is ViewUrlCallback; "N" also adds an update-later button that runs
              // EmptyCallback.
              if (!userObj.o("important").toString().equals("N")) {
                new MessageDialog(activity.context,
                        activity.getString(R.string.title_version_update),
                        String.format(activity.getString(R.string.dialog_already_release_lastest_version_to_update),
                                userObj.o("version").toString()),
                        activity.getResources().getDrawable(R.drawable.img_042),
                        null,
                        0,
                        0,
                        activity.context.getString(R.string.btn_update_version_immediately),
                        new ViewUrlCallback(this, userObj)).show();
              } else {
                new MessageDialog(activity.context,
                        activity.getString(R.string.title_version_update),
                        String.format(activity.getString(R.string.dialog_already_release_lastest_version_to_update),
                                userObj.o("version").toString()),
                        activity.getResources().getDrawable(R.drawable.img_042),
                        null,
                        0,
                        0,
                        activity.context.getString(R.string.btn_update_version_immediately),
                        new ViewUrlCallbackCopy(this, userObj),
                        null,
                        null,
                        activity.context.getString(R.string.btn_i_will_update_version_by_myself),
                        new EmptyCallback(this)
                ).show();
              }
            }
          } else {
            // Reached when l() on the record value is not above zero; it shows the
            // already-latest-version dialog in place of an update prompt.
            activity.showDialog(
                    activity.getString(R.string.title_version_update),
                    activity.getString(R.string.dialog_already_app_lastest_version));
          }
        } catch (c_2 e) {
          e.printStackTrace();
        }
        break;
    }
    return super.shouldHandle(message);
  }

  @Override
  public void onSuccess(int operation, a_2 response) {
    Message message = new Message();
    // what is set to the operation code before the switch, so a 1000 reply arrives in
    // shouldHandle's 1000 case.
    message.what = operation;
    switch (operation) {
      case 1001:
        if (response != null && response.am("record")) {
          d array = null;
          try {
            array = (d) response.o("record");
            if (array != null && array.l() > 0) {
              a_2 version = (a_2) array.k(0);
              if (version != null && version.am("android_china") && version.am("android")) {
                // With AppConfig.autoUpdate true the android_china URL is stored, otherwise the
                // android one; both keys must pass am, and when either fails downloadUrl keeps its
                // previous value.
                activity.downloadUrl = AppConfig.autoUpdate ? version.o("android_china").toString() : version.o("android").toString();
              }
            }
          } catch (c_2 e) {
            e.printStackTrace();
          }
        }
        break;
      case 1000:
        /*----请注意：MessageWhat在这里被用作RequestCode-----------*/
        if (response != null && response.am("record")) {
          message.obj = response;
          activity.versionCheckCallback.handler.sendMessage(message);
        }
        break;
    }
  }
}
