/*
 * Clicking wipes the nickname input by setting nicknameEditText to an empty string; no request is
 * made.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class UpdateNicknameClearListener implements View.OnClickListener {
    final UpdateNicknameActivity activity;

    UpdateNicknameClearListener(final UpdateNicknameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.nicknameEditText.setText("");
    }
}
