/*
 * Closes the terms-of-use screen when the view is clicked, by calling finish on the activity.
 */
package com.syvotia.ezcharge;

import android.view.View;

final class TermsOfUseCloseListener implements View.OnClickListener {
    final TermsOfUseActivity activity;

    TermsOfUseCloseListener(TermsOfUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
