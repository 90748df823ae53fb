/*
 * Registered by ShareDialog on its Dialog. On each dismissal it passes the ShareDialog wrapper,
 * not the DialogInterface, to the builder's dismissListener if one is set. It reads the builder at
 * that moment, so a listener set after creation is still used.
 */
package com.syvotia.ezcharge.dialog;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener {

    final ShareDialog share;
    final ShareDialogBuilder holder;

    ShareDismissListener(ShareDialog share, ShareDialogBuilder holder) {

        this.share = share;
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (holder.dismissListener != null) {
            holder.dismissListener.onDismiss(share);
        }
    }
}
