/*
 * Goes from the account screen to the personal info screen. It starts PersonalInfoActivity from
 * the activity's context and then finishes the account screen, so going back does not return to
 * it.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Intent;
import android.view.View;

final class UpdateAccountToPersonalInfoListener implements View.OnClickListener {
    final UpdateAccountActivity activity;

    UpdateAccountToPersonalInfoListener(final UpdateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, PersonalInfoActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
