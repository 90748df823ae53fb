/*
 * Click listener that starts image picking on the personal info screen by calling the activity's
 * pickImage.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class PersonalInfoActionListener implements View.OnClickListener {
  final PersonalInfoActivity activity;

  PersonalInfoActionListener(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.pickImage();
  }
}
