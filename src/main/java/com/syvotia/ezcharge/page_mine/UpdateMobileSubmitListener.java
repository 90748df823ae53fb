/*
 * A click calls the mobile activity's submit method; this listener itself does no checking of the
 * input.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class UpdateMobileSubmitListener implements View.OnClickListener {
    final UpdateMobileActivity activity;

    UpdateMobileSubmitListener(final UpdateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
