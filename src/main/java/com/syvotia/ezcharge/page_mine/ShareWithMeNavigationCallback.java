/*
 * Dialog action for the share-with-me screen: it finishes the activity held as its context, then
 * starts AboutUsActivity from the share-with-me activity. The cast requires that context to be an
 * AppCompatFrameworkActivity, or the action throws before anything starts.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;

import com.syvotia.ezcharge.dialog2.DialogCallback;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

final class ShareWithMeNavigationCallback implements DialogCallback {
  final ShareWithMeActivity activity;

  ShareWithMeNavigationCallback(ShareWithMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction() {
    ((AppCompatFrameworkActivity) activity.context).finish();
    Intent intent = new Intent(activity.context, AboutUsActivity.class);
    activity.startActivity(intent);
  }
}
