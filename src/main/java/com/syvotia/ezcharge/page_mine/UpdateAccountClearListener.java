/*
 * Empties the account input field on click by setting its text to an empty string; nothing else on
 * the screen changes.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class UpdateAccountClearListener implements View.OnClickListener {
    final UpdateAccountActivity activity;

    UpdateAccountClearListener(final UpdateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.accountEdit.setText("");
    }
}
