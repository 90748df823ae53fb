/*
 * On click, calls the builder's dismissCallback with the InviteCodeDialog instance. The dialog
 * itself is not dismissed here, and a null callback makes the click do nothing.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
    final InviteCodeDialog instance;
    final InviteCodeDialogBuilder builder;

    SecondButtonClickListener(InviteCodeDialog instance, InviteCodeDialogBuilder builder) {
        this.instance = instance;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        if (builder.dismissCallback != null)
            builder.dismissCallback
                    .onResult(instance);

    }
}
