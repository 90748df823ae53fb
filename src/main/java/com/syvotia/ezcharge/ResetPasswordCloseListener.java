/*
 * Closes the reset-password screen when the view is clicked, by calling finish on the activity it
 * was built with.
 */
package com.syvotia.ezcharge;

import android.view.View;

final class ResetPasswordCloseListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordCloseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
