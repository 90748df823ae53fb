/*
 * Clears the mobile number input on click by writing an empty string into the activity's
 * mobileEditText.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class UpdateMobileClearInputListener implements View.OnClickListener {
    final UpdateMobileActivity activity;

    UpdateMobileClearInputListener(final UpdateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mobileEditText.setText("");
    }
}
