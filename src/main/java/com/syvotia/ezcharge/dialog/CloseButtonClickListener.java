/*
 * Dismisses the InviteCodeDialog it was built with on any click, whichever view was clicked.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener {
    final InviteCodeDialog instance;

    CloseButtonClickListener(InviteCodeDialog instance) {
        this.instance = instance;
    }

    @Override
    public void onClick(View view) {
        instance.dismiss();
    }
}
