/*
 * Forwards every click to the nickname activity's submit method and does nothing else itself.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class UpdateNicknameSubmitListener implements View.OnClickListener {
    final UpdateNicknameActivity activity;

    UpdateNicknameSubmitListener(final UpdateNicknameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
