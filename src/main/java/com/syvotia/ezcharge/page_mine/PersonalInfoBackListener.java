/*
 * Click listener that finishes the personal info activity on any click of its view.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class PersonalInfoBackListener implements View.OnClickListener {
  final PersonalInfoActivity activity;

  PersonalInfoBackListener(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
