/*
 * Clicking the bound view triggers the account screen's submitAccount; this listener does no
 * checking or requesting of its own.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class UpdateAccountSubmitListener implements View.OnClickListener {
    final UpdateAccountActivity activity;

    UpdateAccountSubmitListener(final UpdateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitAccount();
    }
}
