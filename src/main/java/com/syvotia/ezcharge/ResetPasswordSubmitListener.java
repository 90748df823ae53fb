/*
 * Starts a reset attempt when the view is clicked, leaving every input check to the activity's
 * attemptReset.
 */
package com.syvotia.ezcharge;

import android.view.View;

final class ResetPasswordSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptReset();
    }
}
