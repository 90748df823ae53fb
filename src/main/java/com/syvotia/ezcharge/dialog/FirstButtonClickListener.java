/*
 * On click, calls the builder's showCallback with the InviteCodeDialog instance. The callback is
 * read at click time, so one set after construction is used; when it is null nothing happens.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {

    final InviteCodeDialog instance;
    final InviteCodeDialogBuilder builder;

    FirstButtonClickListener(InviteCodeDialog instance, InviteCodeDialogBuilder builder) {
        this.instance = instance;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        if (builder.showCallback != null)
            builder.showCallback
                    .onResult(instance);
    }
}
