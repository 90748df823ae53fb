/*
 * Passes each reply to the mobile screen's verifyHelper.handleResponse along with the position
 * fixed at construction; it behaves the same as UpdateMobileRequestCallbackAlt.
 */
package com.syvotia.ezcharge.page_mine;

import app.net.ResponseCallback;
import org.a.a_2;

final class UpdateMobileRequestCallback implements ResponseCallback {
    final UpdateMobileActivity activity;
    final int position;

    UpdateMobileRequestCallback(final UpdateMobileActivity activity, final int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(a_2 response) {
        this.activity.verifyHelper.handleResponse(this.position, response);
    }
}
