/*
 * Dismiss listener that passes the owning BottomDialog to holder.dismissListener on each
 * dismissal. It does nothing when that listener is null.
 */
package com.syvotia.ezcharge.dialog;

import android.content.DialogInterface;

final class ShareDialogDismissListener implements DialogInterface.OnDismissListener {

    final BottomDialog owner;
    final BottomDialogBuilder holder;

    ShareDialogDismissListener(BottomDialog owner, BottomDialogBuilder holder) {

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (holder.dismissListener != null) {
            holder.dismissListener.onDismiss(owner);
        }
    }
}
