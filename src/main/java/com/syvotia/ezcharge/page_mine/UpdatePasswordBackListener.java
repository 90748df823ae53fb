/*
 * Back click for the password screen: it explicitly starts PersonalInfoActivity and then finishes
 * the password activity, instead of only finishing it.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.view.View;

final class UpdatePasswordBackListener implements View.OnClickListener {
  final UpdatePasswordActivity activity;

  UpdatePasswordBackListener(UpdatePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.context, PersonalInfoActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
