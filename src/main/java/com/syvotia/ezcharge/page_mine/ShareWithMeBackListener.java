/*
 * Click listener that finishes the share-with-me activity on any click of its view.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class ShareWithMeBackListener implements View.OnClickListener {
  final ShareWithMeActivity activity;

  ShareWithMeBackListener(ShareWithMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
