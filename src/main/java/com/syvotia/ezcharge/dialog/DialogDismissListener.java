/*
 * Relays the platform dismiss event by calling onEvent on the builder's listener with the
 * InviteCodeDialog instance; the DialogInterface argument is ignored, and a null listener makes it
 * a no-op.
 */
package com.syvotia.ezcharge.dialog;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InviteCodeDialog instance;
    final InviteCodeDialogBuilder builder;

    DialogDismissListener(InviteCodeDialog instance, InviteCodeDialogBuilder builder) {
        this.instance = instance;
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (builder.listener != null)
            builder.listener
                    .onEvent(instance);
    }
}
