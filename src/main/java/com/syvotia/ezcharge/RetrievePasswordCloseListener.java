/*
 * Closes the retrieve-password screen when the view is clicked, by calling finish on the activity
 * it was built with.
 */
package com.syvotia.ezcharge;

import android.view.View;

final class RetrievePasswordCloseListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;

    RetrievePasswordCloseListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
